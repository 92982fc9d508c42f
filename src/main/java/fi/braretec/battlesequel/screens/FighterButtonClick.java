/*
 * Handles a tap on a fighter button. Tapping the fighter whose CommandPanel is already open closes
 * that panel and brings back the play buttons. Any other tap selects the button and opens a panel
 * next to it: a CommandPanel when the fighter is disabled, otherwise a DefendPanel.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickAction;

final class FighterButtonClick implements ClickAction {
    final FighterButton button;
    final ShipPanel panel;

    FighterButtonClick(FighterButton button, ShipPanel shipPanel) {
        this.button = button;
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        // While the hud is active the tap goes to ShipPanel.toggleSelection instead.
        if (!this.button.shipPanel.hudActive) {
            // Closing needs all three conditions: a menu exists, it is a CommandPanel, and it
            // belongs to this fighter. A DefendPanel, or another fighter's panel, falls to the
            // else branch and is replaced.
            if (this.button.shipPanel.activeMenu != null && (this.button.shipPanel.activeMenu instanceof CommandPanel) && ((CommandPanel) this.button.shipPanel.activeMenu).ship == this.button.fighter) {
                // onEnter runs on the old panel while it is still referenced; only then is the
                // field cleared.
                this.button.shipPanel.activeMenu.onEnter();
                this.button.shipPanel.activeMenu = null;
                PlayScreen.gameOver = false;
                this.button.refresh();
                StationScreen.getInstance().showPlayButtons();
                this.button.onRelease();
            } else {
                this.button.activate();
                this.button.onToggle(true);
                if (this.button.fighter.isDisabled()) {
                    this.button.shipPanel.activeMenu = new CommandPanel(this.button.shipPanel, this.button.fighter);
                    // The command panel is placed at x = 238 minus viewportX and centered on the
                    // button's y plus 30. For example, a button y of 200 and a panel height of 100
                    // give 200 - 50 + 30 = 180.
                    this.button.shipPanel.activeMenu.topicBox.setPosition(238 - Settings2.viewportX, (int) ((this.button.box.getY() - (this.button.shipPanel.activeMenu.topicBox.getHeight() / 2.0f)) + 30.0f));
                } else {
                    this.button.shipPanel.activeMenu = new DefendPanel(this.button.shipPanel, this.button.fighter);
                    Vector2 pos = this.button.shipPanel.getIconPosition(this.button.fighter);
                    // A defend panel is placed at the fighter's icon position, truncated to whole
                    // pixels.
                    this.button.shipPanel.activeMenu.topicBox.setPosition((int) pos.x, (int) pos.y);
                }
            }
        } else {
            this.button.shipPanel.toggleSelection(this.button);
        }
    }
}
