/*
 * Actor component that draws the menu screen's flag animation at the actor's position in white,
 * passing 0.8 as the size argument and no rotation; update does nothing.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.framework.screen.ActorComponent;

final class FlagRenderer implements ActorComponent {
    final MainMenuScreen2 screen;

    FlagRenderer(MainMenuScreen2 mainMenuScreen2) {
        this.screen = mainMenuScreen2;
    }

    @Override
    public final void update(float delta) {
    }

    @Override
    public final void render(SpriteBatch batch, float x, float y) {
        batch.setColor(Color.WHITE);
        // flagAnimation is read from the screen on every draw, so a reload by loadFlagAnimation
        // shows on the next frame.
        this.screen.flagAnimation.drawSized(0.0f, x, y, 0.8f, 0.0f, batch);
    }
}
