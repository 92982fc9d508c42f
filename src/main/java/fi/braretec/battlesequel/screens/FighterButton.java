/*
 * Ship-panel button for one fighter. Toggling it on attaches an EntityOutline to the fighter, and
 * toggling it off detaches the outline; clicks go to FighterButtonClick. When the fighter is
 * disabled, an extra "H" is drawn over the button in the accent color.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.graphics.Fonts;

final class FighterButton extends ShipPanelAction {
    public final BattleEntity fighter;
    /**
     * One outline per button, reused each time the button is toggled on.
     */
    private final EntityOutline fighterMenu;
    final ShipPanel shipPanel;

    public FighterButton(ShipPanel panel, String name, BattleEntity entity) {
        super(panel, name, ShipPanel.Type.Ship);
        this.shipPanel = panel;
        this.fighter = entity;
        this.fighterMenu = new EntityOutline();
        this.box.setClickAction(new FighterButtonClick(this, panel));
    }

    @Override
    public void refresh() {
        // A refresh only clears the outline; it never shows it.
        onToggle(false);
    }

    @Override
    protected void onToggle(boolean enabled) {
        if (enabled) {
            this.fighterMenu.attach(this.fighter);
        } else {
            this.fighterMenu.detach();
        }
    }

    @Override
    protected void draw(SpriteBatch batch) {
        super.draw(batch);
        if (this.fighter.isDisabled()) {
            Fonts.main.setColor(StationScreen.accentColor);
            // The offsets of 13 and 30 from the box's x and y place the letter on the button.
            Fonts.main.draw(batch, "H", this.box.getX() + 13.0f, this.box.getY() + 30.0f);
        }
    }

    @Override
    public void update(float dt) {
        super.update(dt);
    }
}
