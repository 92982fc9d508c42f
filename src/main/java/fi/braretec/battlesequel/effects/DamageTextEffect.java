/*
 * Shows a fading score popup and adds the same points to the saved score, after scaling the value
 * down by episode difficulty.
 */
package fi.braretec.battlesequel.effects;

import com.lorvitro.battlestation.managers.ScorePopupManager;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.utils.IntPoint;

public final class DamageTextEffect extends ScorePopupManager {

    @Override
    public final void spawnScore(float x, float y, int value) {
        // On Easy, values over 1000 lose 200 and are then multiplied by 0.75; otherwise they lose
        // 400 and are multiplied by 0.5, truncated. For example, 1200 gives 750 on Easy and 400
        // otherwise, and 1000 gives 750 or 500.
        int points;
        if (Gameplay.currentEpisode.getDifficulty() == NewWave.Difficulty.Easy) {
            if (value > 1000) value = value - 200;
            points = (int) (value * 0.75f);
        } else {
            if (value > 1000) value = value - 400;
            points = (int) (value * 0.5f);
        }
        Particle particle = particles.obtain();
        particle.setPosition(x + 30, y - 5);
        particle.value = points;
        particle.view.alpha = 1;
        particle.setBehavior(fadeUpBehavior);

        // The saved score is kept in two int fields; add the points to their combined value.
        int current = IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2);
        IntPoint newScore = IntPoint.encode(current + points);

        Battlestation.saveGame.m1 = newScore.x;
        Battlestation.saveGame.m2 = newScore.y;

    }
}
