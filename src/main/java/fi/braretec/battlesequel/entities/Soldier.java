package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.animation.Animation;

public final class Soldier {
    /**
     * Animation to draw while unit is in battle.
     */
    Animation idleAnimation;


    /**
     * Animation to draw while unit is dying.
     */
    Animation dyingAnimation;

    /**
     * Position in local group formation.
     */
    public int posX, posY, stance, health;

    public boolean visible;


    private float fadeAlpha;
    private boolean dyingStarted;


    /**
     * Whether the unit is still shown; false once the death fade has finished.
     */
    private boolean alive;


    /**
     * Construct a new soldier.
     * 
     * @param health
     *            the soldiers starting health.
     */
    public Soldier(int health) {
        this.health = health;
        this.alive = true;
        this.fadeAlpha = 1;
    }


    /**
     * Advance the death fade of the unit.
     * 
     * @param delta
     *            time since last frame.
     */
    public void update(float delta) {
        // Fade out, remove after fade.
        if (alive && health <= 0) {
            // At 2.5 per second each pass takes about 0.4 s. The first cross-fades idle into
            // dying, the second fades dying out: about 0.8 s in all.
            fadeAlpha -= 2.5f * delta;
            if (fadeAlpha <= 0) {
                if (!dyingStarted) {
                    dyingStarted = true;
                } else {
                    alive = false;
                }
                // Reset so the second pass starts fully opaque; once alive is false, update
                // changes nothing more.
                fadeAlpha = 1;
            }
        }

    }

    /**
     * True as soon as health reaches zero, while isAlive stays true until both fade passes end.
     */
    public boolean isDead() {
        return health <= 0;
    }

    public boolean isAlive() {
        return alive;
    }


    public void draw(float centerX, float centerY, SpriteBatch batch) {
        // Before the second pass, idle and dying are drawn with alphas summing to one; after it,
        // only dying fades out.
        if (health <= 0) {
            if (!dyingStarted) {
                batch.setColor(1, 1, 1, fadeAlpha);
                idleAnimation.drawScaled(0, posX + centerX, posY + centerY, 1.5f, 1.5f, 0, batch);
                batch.setColor(1, 1, 1, 1 - fadeAlpha);
                dyingAnimation.drawScaled(0, posX + centerX, posY + centerY, 1.5f, 1.5f, 0, batch);
                // Restore the tint so later draws on the batch are opaque.
                batch.setColor(1, 1, 1, 1);
            } else {
                batch.setColor(1, 1, 1, fadeAlpha);
                dyingAnimation.drawScaled(0, posX + centerX, posY + centerY, 1.5f, 1.5f, 0, batch);
                batch.setColor(1, 1, 1, 1);
            }
        } else {
            idleAnimation.drawScaled(0, posX + centerX, posY + centerY, 1.5f, 1.5f, 0, batch);
        }
    }


}
