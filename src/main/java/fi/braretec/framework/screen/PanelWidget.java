/*
 * Draws a panel: a TextMesh background built from text, then any shape overlays, then the
 * animation named by image. Setting name to image lets the inherited loadAnimation fetch that
 * animation from the assets, and draw loads it on the first draw that finds it missing.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.Renderer;

/**
 * Frame panel
 *
 */
public final class PanelWidget extends SizedWidget {

    private boolean imageVisible;

    public PanelWidget(float x, float y, String text, int fontID, String image) {
        super(0, 0, text, 16);
        this.name = image;
        this.setButtonName(image);
        imageVisible = true;

    }

    @Override
    public final void draw(float dT, float scrollY, SpriteBatch batch) {
        if (visible) {
            // loadAnimation does nothing once loaded is set, so this loads at most once.
            if (animation == null) {
                loadAnimation();
            }

            label.update();

            batch.setColor(tint);
            label.draw(batch);

            if (overlays != null) {
                // The batch is ended for the shape renderer and begun again afterwards.
                batch.end();

                Renderer ren = GraphicsContext.current.shapes;
                // GL_BLEND
                Gdx.gl.glEnable(GL20.GL_BLEND);
                ren.begin();

                for (ShapeOverlay overlay : overlays) {
                    overlay.draw(ren,
                            position.x + 0, position.y + 0);
                }

                ren.end();
                batch.begin();
            }
            if (imageVisible) {
                animation.drawScaled(time, position.x + 0,
                        position.y + 0, scaleX, scaleY, rotation, batch);
            }

            // Resets the batch colour set from tint.
            batch.setColor(1f, 1f, 1f, 1f);

        }
    }

    public void hide(boolean b) {
        // Clears only imageVisible; the mesh and the overlays are still drawn.
        this.imageVisible = false;

    }
}
