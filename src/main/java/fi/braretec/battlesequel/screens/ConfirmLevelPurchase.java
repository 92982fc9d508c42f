package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.Texts;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.screen.ClickAction;
import fi.braretec.utils.IntPoint;

/**
 * Pays for the level in the info panel out of the saved resources, then selects its buildable.
 */
final class ConfirmLevelPurchase implements ClickAction {
    final BuildMenuScreen screen;
    final ItemInfoPanel2 levelInfo;

    ConfirmLevelPurchase(BuildMenuScreen screen, ItemInfoPanel2 info) {
        this.screen = screen;
        this.levelInfo = info;
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onClick() {
        // Does nothing at all while the build screen is in tutorial mode.
        if (!this.screen.tutorial) {
            // The two saved fields are combined through IntPoint.decode into one count, so the
            // price can be compared and subtracted as a single number.
            int resourceCount = IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2);
            // When there are too few resources, only a message is shown and the save is left
            // untouched.
            if (resourceCount < this.levelInfo.bonus) {
                TopBarHud.resetTextColor();
                this.screen.infoPanel.setText(Texts.get(726), 350.0f);
            } else {
                // The check above keeps this difference at zero or more; the remainder is split
                // back into the two saved fields.
                IntPoint resources = IntPoint.encode(resourceCount - this.levelInfo.bonus);
                Battlestation.saveGame.m1 = resources.x;
                Battlestation.saveGame.m2 = resources.y;
                // The new selection is assigned before the menu closes, so its result flag sees it.
                BuildMenuScreen.selectedBuildable = this.levelInfo.buildable;
                this.screen.close(false);
                FloatingTextManager.clearAll();
            }
        }
    }
}
