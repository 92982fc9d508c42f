/*
 * Steers the boss entity each frame as a state handler. Normally it bobs the boss vertically and
 * holds it near y 1050. While retreating it drives toward y 1600 at a higher speed and removes the
 * ship once it passes 1450 or five seconds go by. The distance bands at the end pick a speed from
 * how far the current y is from the goal, and exit turns auto-aim back on for the entity's
 * steering body.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import fi.braretec.framework.state.StateHandler;

final class BossFightController implements StateHandler {
    /**
     * Accumulates only while the boss is retreated and is not reset in this class, so the
     * five-second limit counts total retreat time across frames.
     */
    private float timer;
    final UnknownBoss boss;


    BossFightController(UnknownBoss unknownBoss) {
        this.boss = unknownBoss;
        this.timer = 0;
    }


    @Override
    public void exit(Object obj) {
        ((BattleEntity) obj).getBody().setAutoAim(true);
    }

    @Override
    public void update(Object obj, float delta) {
        int speed = 20;
        float distance;
        BattleEntity entity = (BattleEntity) obj;

        float dist = entity.getY();

        if (boss.retreated) {
            speed = 50;
            distance = 1600;
            timer += delta;

            // Past 1450, or after 5 seconds of retreat, the boss is removed from the spawner;
            // between 1100 and 1450, setRetreating(false) is called instead.
            if (dist > 1450 || timer > 5) {
                PlayScreen.spawner.removeShip(boss);
            } else if (dist > 1100) {
                boss.setRetreating(false);
            }

        } else {
            distance = 1050;
            //Adjust vertical position.
            boss.position.y += MathUtils.sinDeg(boss.stateTime * 30) * 5;
        }

        FighterSteering steering = entity.getBody();
        // Bands relative to the goal: above it, move toward (240, distance) at full speed; less
        // than 15 below it, half speed; less than 50 below, stop and recenter; further below,
        // reverse at -speed. For example, with goal 1050 and y 1040, 1055 > 1050 gives a speed of
        // 10.
        if (dist > distance) {
            steering.setSpeed(speed);
            steering.setTarget(240, distance);
        } else if (dist + 15 > distance) {
            steering.setSpeed((int) (speed * 0.5));
        } else if (dist + 50 > distance) {
            steering.setRecentering(true);
            steering.setSpeed(0);
        } else {
            steering.setRecentering(false);
            steering.setSpeed(-speed);
        }
    }
}
