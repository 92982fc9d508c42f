/*
 * Holds the state of one decorative ring drawn at the menu centre. A non-pulsing ring only rotates
 * at 45 degrees per second, and growing picks the direction. The pulsing ring moves pulse between
 * 0.2 and 1 at 0.5 per second and eases alpha toward it. The screen's touch handlers set pressed,
 * scale, alpha and selected to interrupt the pulse.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;

final class MenuCircle {
    public boolean pressed;
    public boolean selected;
    private float pulse;
    private boolean pulsing;
    private float rotation;
    private boolean growing;
    private Animation animation;
    final MainMenuScreen2 owner;
    float alpha;
    float scale;

    public MenuCircle(MainMenuScreen2 menuScreen, String animationName, boolean growing, boolean pulsing) {
        this.owner = menuScreen;
        this.animation = Game.assets.getAnimation(animationName);
        this.alpha = 1.0f;
        this.growing = growing;
        this.pulsing = pulsing;
    }

    public final void draw(SpriteBatch batch) {
        batch.setColor(1.0f, 1.0f, 1.0f, this.alpha);
        this.animation.drawSized(0.0f, 240.0f, 520.0f, 1.0f, this.rotation, batch);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
    }

    /**
     * While pressed, the ring changes only after selected is set. From scale 0.2 and 0.02 s steps,
     * pressed ends after about 0.2 s, and growing is left false so the pulse resumes going down.
     * The alpha easing closes delta times the gap each step, for example 2% at 0.02 s.
     */
    public final void update(float delta) {
        float delta2 = delta * 1.0f;
        if (this.pulsing) {
            if (this.pressed) {
                if (this.selected) {
                    this.growing = false;
                    this.scale -= delta;
                    if (this.scale < 0.0f) {
                        this.pressed = false;
                    }
                }
            } else {
                if (this.growing) {
                    this.pulse += 0.5f * delta2;
                    if (this.pulse >= 1.0f) {
                        this.pulse = 1.0f;
                        this.growing = !this.growing;
                    }
                } else {
                    this.pulse -= 0.5f * delta2;
                    if (this.pulse < 0.2f) {
                        this.growing = !this.growing;
                    }
                }
                this.alpha += (this.pulse - this.alpha) * delta;
            }
        } else if (this.growing) {
            this.rotation += 45.0f * delta2;
        } else {
            this.rotation -= 45.0f * delta2;
        }
    }
}
