package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.screens.Callback;
import fi.braretec.battlesequel.screens.StationScreen;

/**
 * Screen <code>Callback</code> attached to the {@linkplain UnknownBoss}.
 * 
 */
final class BossScreenListener implements Callback {
    /**
     * The {@linkplain UnknownBoss} this listener is attached to.
     */
    final UnknownBoss boss;


    /**
     * See {@linkplain BossScreenListener}.
     * @param unknownBoss
     */
    BossScreenListener(UnknownBoss unknownBoss) {
        this.boss = unknownBoss;
    }

    @Override
    public void onFinish() {
        StationScreen.getInstance().showPlayButtons();
        PlayScreen.gameOver = false;
    }

    @Override
    public void onReset() {
        // Marks the game over and hides the panels; onFinish clears the flag again and shows the
        // play buttons.
        PlayScreen.gameOver = true;
        StationScreen.getInstance().setPanelsHidden(true);
    }
}
