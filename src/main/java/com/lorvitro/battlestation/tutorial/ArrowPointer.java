/*
 * Draws the "arrow1" animation at a set position, rotation and scale, with a bob that pulses the
 * scale. update advances the animation time and swings bobOffset between about −0.2 and 0.2, which
 * render adds to the scale; with animating off, both freeze.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;

public final class ArrowPointer {
    private final Animation arrowAnim = Game.assets.getAnimation("arrow1");
    private float rotation, posX, posY, time, bobOffset;
    private boolean bobbingUp, animating;
    private float scale;

    public ArrowPointer() {
        scale = 1.0F;
        animating = true;
    }

    public final void render(SpriteBatch batch) {
        this.arrowAnim.drawSized(this.time, this.posX, this.posY, this.scale + this.bobOffset, this.rotation, batch);
    }

    public final void setPosition(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final void update(float delta) {
        if(this.animating) {
            this.time += delta;
            if(this.bobbingUp) {
                this.bobOffset += delta;
                // The flip comes only after crossing a bound, so the offset can overshoot by up to
                // one delta; bobbing starts downward from 0 because bobbingUp begins false.
                if(this.bobOffset > 0.2F) {
                    this.bobbingUp = !this.bobbingUp;
                }
            } else {
                this.bobOffset -= delta;
                if(this.bobOffset < -0.2F) {
                    this.bobbingUp = !this.bobbingUp;
                }
            }
        }

    }

    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }

}
