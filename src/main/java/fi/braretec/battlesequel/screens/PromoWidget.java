/*
 * Creates the hex button actor on the given screen, attaches a SmoothMover that eases it to the
 * target point, and installs a PromoRenderer that reads animation and scale on every draw. update
 * has to be called each frame to move the button and to poll promoIcon. A click opens the
 * PromoDialog through PromoClickListener.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.BaseScreen;

/**
 * Button that slides in from off-screen left. It shows the "kickStarterButton" animation at 0.7
 * scale until promoIcon loads successfully, then switches to that animation at full scale.
 */
public final class PromoWidget {
    private float timer;
    /**
     * Latches once the downloaded icon is in use, so the swap happens only once.
     */
    private boolean promoReady;
    final BaseScreen stage;
    private Actor hexButton;
    private SmoothMover layout;
    Animation animation;
    float scale;

    public PromoWidget(BaseScreen screen) {
        // By default the target is 90 right of and 110 above the viewport origin.
        this(screen, Settings2.viewportX + 90, Settings2.viewportY + 110);
    }

    public PromoWidget(BaseScreen screen, float targetX, float targetY) {
        this.stage = screen;
        this.hexButton = new Actor(-200.0F, 150.0F, "hexButton1");
        this.hexButton.setClickAction(new PromoClickListener(this));
        this.hexButton.setAnimLooping(true);
        this.layout = new SmoothMover();
        this.layout.target = this.hexButton;
        this.layout.targetX = targetX;
        this.layout.targetY = targetY;
        // The mover starts 300 left of the viewport origin at the target height, so the button
        // only slides horizontally.
        this.layout.x = Settings2.viewportX - 300;
        this.layout.y = this.layout.targetY;
        screen.addActor(this.hexButton);
        this.animation = Game.assets.getAnimation("kickStarterButton");
        this.hexButton.setListener(new PromoRenderer(this));
        this.scale = 0.7F;
    }

    public final void update(float delta) {
        this.layout.step(delta);
        this.timer += delta;
        if (this.timer > 2.0F) {
            this.timer = 0.0F;
        }

        if (!this.promoReady && Battlestation.promoIcon != null && Battlestation.promoIcon.isDone()
                && Battlestation.promoIcon.isSuccessful()) {
            this.animation = Battlestation.promoIcon.getAnimation();
            this.scale = 1.0F;
            this.promoReady = true;
        }

    }
}
