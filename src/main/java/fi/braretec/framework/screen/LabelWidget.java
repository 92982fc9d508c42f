/*
 * Shows a text label over a TextMesh background whose size follows the measured text plus margins.
 * setText measures the text with the font, then rebuilds the bounds and resizes the mesh; the
 * constructor, setMargins and updateBounds all call it, so size changes stay in step. draw paints
 * the mesh with tint, then the text with tint6 and the text offset, then any shape overlays.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.library.TextMeasure;

/**
 * Text label drawn over a sized mesh background.
 *
 */
public final class LabelWidget extends SizedWidget {

    /**
     * Text colour, kept apart from tint, which colours the background mesh.
     */
    private Color tint6;
    private float offsetY;

    private float offsetX;
    private final BitmapFont font;

    public LabelWidget(float x, float y, String image, int fontID, BitmapFont font, String text) {
        // The background is built at the origin from image, with padding 16.
        super(0, 0, image, 16);
        this.font = font;
        setText(text);
        this.tint6 = new Color(Color.WHITE);

    }

    public final void setTint(Color c) {
        this.tint6 = new Color(c);
    }

    private void setText(String text) {
        this.name = text;

        TextMeasure dimensions = TextMeasure.
                measureText(font, this.name);

        width = dimensions.width;
        height = dimensions.height;

        // Example: text measuring 100×20 with margins 10 and 6 gives w 110 and h 26; with no
        // padding the bounds span anchorX-55 to anchorX+55.
        float w = width + marginX;
        float h = height + marginY;

        bounds = new Rectangle(this.anchorX - (w / 2) - (padX / 2),
                this.anchorY - (h / 2) - (padY / 2), (w) + (padX),
                (h) + (padY));

        // The int cast drops the fraction, so 110.7 becomes 110.
        this.label.setSize((float) (int) (w * 1.0f),
                (float) (int) (h * 1.0f));

    }

    @Override
    public final void setMargins(int x, int y) {
        super.setMargins(x, y);
        // Measuring again makes the new margins reach the bounds and the mesh.
        setText(name);
    }

    @Override
    protected final void updateBounds() {
        setText(name);

    }

    @Override
    public final void loadAnimation() {
        if (!loaded) {
            loaded = true;
            updateBounds();
        }

    }

    @Override
    public final void draw(float dT, float scrollY, SpriteBatch batch) {
        if (visible) {
            label.update();

            // Half the measured size centres the text on position, since libGDX draws text
            // downward from the given y.
            float xi = width / 2;
            float yi = height / 2;

            batch.setColor(tint);
            label.draw(batch);
            // Colours are reset so later draws in the batch are not tinted.
            batch.setColor(1, 1, 1, 1);

            final BitmapFont font = this.font;

            font.setColor(tint6);
            font.draw(batch,
                    this.name, position.x - xi + offsetX, position.y
                    + yi + offsetY);
            font.setColor(1, 1, 1, 1);

            if (overlays != null) {
                // The batch is ended before the shape renderer starts and begun again afterwards,
                // leaving it open for the caller.
                batch.end();
                Renderer ren = GraphicsContext.current.shapes;
                ren.begin();

                for (ShapeOverlay overlay : overlays) {
                    overlay.draw(ren,
                            position.x + 0, position.y + 0);
                }

                ren.end();
                batch.begin();

            }
        }
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /** Moves the text off the centre, as setOffset. */
    public final void setTextOffset(float x, float y) {
        setOffset(x, y);
    }

    /** Space round the text inside the box, as setMargins. */
    public final void setPadding(int x, int y) {
        setMargins(x, y);
    }
}
