package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.ClickAction;

/**
 * Opens, closes or forwards a fighter's menu depending on the hud state and the menu already open.
 */
final class FighterButtonClick implements ClickAction {
    final FighterButton button;
    final ShipPanel panel;

    FighterButtonClick(FighterButton button2, ShipPanel shipPanel) {
        this.button = button2;
        this.panel = shipPanel;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        // While the hud is active the tap goes to ShipPanel.toggleSelection instead.
        if (!this.button.panel2.hudActive) {
            // A second tap on the fighter whose CommandPanel is open closes it, resets the button
            // and restores the play buttons.
            if (this.button.panel2.activeMenu != null && (this.button.panel2.activeMenu instanceof CommandPanel) && ((CommandPanel) this.button.panel2.activeMenu).ship == this.button.fighter) {
                this.button.panel2.activeMenu.onEnter();
                this.button.panel2.activeMenu = null;
                PlayScreen.gameOver = false;
                this.button.refresh();
                StationScreen.getInstance().showPlayButtons();
                this.button.onRelease();
            } else {
                this.button.activate();
                this.button.onToggle(true);
                // Disabled fighters get a CommandPanel centred vertically on the button, 30
                // higher. Others get a DefendPanel at the fighter's position.
                if (this.button.fighter.isDisabled()) {
                    this.button.panel2.activeMenu = new CommandPanel(this.button.panel2, this.button.fighter);
                    this.button.panel2.activeMenu.topicBox.setPosition(238 - Settings2.viewportX, (int) ((this.button.box.getY() - (this.button.panel2.activeMenu.topicBox.getHeight() / 2.0f)) + 30.0f));
                } else {
                    this.button.panel2.activeMenu = new DefendPanel(this.button.panel2, this.button.fighter);
                    Vector2 pos = this.button.panel2.getIconPosition(this.button.fighter);
                    this.button.panel2.activeMenu.topicBox.setPosition((int) pos.x, (int) pos.y);
                }
            }
        } else {
            this.button.panel2.toggleSelection(this.button);
        }
    }
}
