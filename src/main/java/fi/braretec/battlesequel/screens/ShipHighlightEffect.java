/*
 * Overlay placed on the ship currently chosen in ShipSelectScreen; it draws the screen's
 * ship-select animation at the position and scale it was given. Its payload "i" is the tag
 * clearMarkers looks for when it removes highlights.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.entities.Overlay;

import fi.braretec.framework.graphics.Renderer;

final class ShipHighlightEffect implements Overlay
{
    final ShipSelectScreen screen;
    final Vector2 position;
    final float scale;
    
    ShipHighlightEffect(final ShipSelectScreen shipSelectScreen, final Vector2 position, final float scale) {
        super();
        this.screen = shipSelectScreen;
        this.position = position;
        this.scale = scale;
    }
    
    @Override
    public final Object getPayload() {
        // The same literal is compared by reference in clearMarkers.
        return "i";
    }
    
    @Override
    public final void draw(final Renderer renderer) {
        renderer.drawScaled(this.screen.shipAnimation, 0.0f, this.position.x, this.position.y, this.scale, this.scale, 0.0f);
    }
}
