/*
 * Base for widgets that draw a TextMesh background centred on an anchor point. setPosition moves
 * the anchor and the mesh together; setSize2 resizes the mesh and rebuilds a bounds rectangle
 * centred on the anchor and widened by the padding. loadAnimation fetches the named animation once
 * and then sets the bounds through updateBounds.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Rectangle;

/**
 * A GUI widget whose size has fixed dimensions.
 *
 */
public abstract class SizedWidget extends Actor {

    protected int marginX;
    protected int marginY;
    protected float width;
    protected float height;
    protected final TextMesh label;
    protected int padX = 0;
    protected int padY = 0;
    protected float anchorX;
    protected float anchorY;

    public SizedWidget(float x, float y, String text, int padd) {
        super(x, y, null);
        setPressDuration(0.3f);
        label = new TextMesh(text, padd, padd, padd, padd);
        this.anchorX = x;
        this.anchorY = y;
        // The mesh position is truncated to whole pixels.
        label.setPosition((int) x, (int) y);
    }

    @Override
    protected void updateBounds() {
        if (bounds == null) {
            // A widget with no size gets 50×50, so its bounds are never empty; this runs only
            // while bounds is null.
            if (this.width <= 1 && this.height <= 1) {
                this.width = 50;
                this.height = 50;
            }
            setSize2(width, height);
        }

    }

    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
        this.anchorX = x;
        this.anchorY = y;
        label.setPosition((int) x, (int) y);
    }

    public final void setSize2(float w, float h) {
        this.width = w;
        this.height = h;
        label.setSize((int) (width), (int) (height));
        // Example: anchor (100,100), size 50×50 and no padding give a rectangle at (75,75) with
        // size 50×50.
        bounds = new Rectangle(this.anchorX - (width / 2) - (padX / 2),
                this.anchorY - (height / 2) - (padY / 2), (width) + (padX),
                (height) + (padY));

        // Re-applies the current position so the anchor and the mesh match it.
        this.setPosition(this.position.x, position.y);

    }

    public void setMargins(int x, int y) {
        this.marginY = y;
        this.marginX = x;

    }

    @Override
    public void loadAnimation() {
        if (!loaded) {
            // A name that is the string "null" skips the asset lookup and leaves animation unset.
            if (!"null".equals(name)) {
                animation = Game.assets.getAnimation(name);
            }
            loaded = true;
            updateBounds();
        }
    }

    @Override
    public final void unloadAnimation() {
        super.unloadAnimation();
    }

}
