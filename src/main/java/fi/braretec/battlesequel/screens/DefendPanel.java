/*
 * Extends the command menu with a defend button and, on each update, lays all five buttons out on
 * a two-column grid. The defend button is registered and given the same greenish glow as the
 * others, and onEnter removes it after the base teardown.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.screen.HighlightComponent;
import fi.braretec.framework.screen.PanelWidget;

final class DefendPanel extends CommandPanel {
    final ShipPanel shipPanel;
    private PanelWidget defendButton;

    public DefendPanel(ShipPanel panel, BattleEntity ship) {
        super(panel, ship);
        shipPanel = panel;
        this.defendButton = new PanelWidget(0.0F, 0.0F, "button29", 16, "defendButton");
        defendButton.setClickAction(new DefendListener(this, panel));
        panel.addButton(defendButton);
        defendButton.setSize2(98.0F, 50.0F);
        Color greenish = Side.makeColor(195, 240, 255, 255);
        HighlightComponent glow = new HighlightComponent(defendButton, new Color(topicColor));
        glow.setColor(greenish);
        defendButton.addOverlay(glow);
        defendButton.updater = glow;
    }

    @Override
    public final void update(float dt) {
        // Runs after super.update so these positions override the deployed-ship position set
        // there. The left column at x - 70 holds move, action and defend; the right column at x +
        // 70 holds launch and retract. Rows are 60 px apart starting at y + 55, e.g. y 300 gives
        // rows 355, 295 and 235.
        super.update(dt);
        float xx = topicBox.getX();
        int topY = (int)(55 + topicBox.getY());
        moveButton.setPosition(xx - 70.0F, (float)topY);
        actionButton.setPosition(xx - 70.0F, (float)(topY - 60));
        this.launchButton.setPosition(xx + 70.0F, (float)(topY - 60));
        retractButton.setPosition(xx + 70.0F, (float)(topY - 120));
        defendButton.setPosition(xx - 70.0F, (float)(topY - 120));
    }

    @Override
    public final void draw(SpriteBatch batch) {
        super.draw(batch);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        shipPanel.removeButton(this.defendButton);
        defendButton.unloadAnimation();
    }
}
