/*
 * A list row that offers a free play token: a message on the left, and on the right a "free"
 * button wired to FreeTokenAdListener, which rewrites this row's message and labelWidth. Each
 * update recentres the layout on the row's bounds and advances the button. The touch methods press
 * and release the button, and draw paints the panel, the button and the wrapped message. A click
 * fires only on touchUp, after touchDown or touchDragged left the button consumed.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.ExpandableItem;

final class FreeTokenItem extends ExpandableItem {
    /**
     * Wrap width for the message; starts at 150 and is widened by the click action.
     */
    float labelWidth;
    String message;
    final SelectLevelPopup popup;
    private TextButton tokenButton;
    private float labelY;
    private float labelX;
    private final Color textColor;

    public FreeTokenItem(SelectLevelPopup popup) {
        super(1.0F, 1.0F);
        this.labelWidth = 150.0F;
        this.message = "Get free play Token";
        this.textColor = StationPopup.textColor;
        this.popup = popup;
        this.tokenButton = new TextButton(0.0F, 0.0F, "free");
        this.tokenButton.setClickAction(new FreeTokenAdListener(this, popup));
        this.tokenButton.setAnchor(0.5F, 0.5F);
    }

    public final void touchDown(float screenX, float screenY, int pointer, int button) {
        if (this.tokenButton != null) {
            // A press inside the button marks it consumed with time 0.5; a press outside clears
            // both, so a later touchUp does nothing.
            if (this.tokenButton.hitTest(screenX, screenY)) {
                this.tokenButton.setTime(0.5F);
                this.tokenButton.setConsumed(true);
            } else {
                this.tokenButton.setTime(0.0F);
                this.tokenButton.setConsumed(false);
            }
        }
    }

    public final void touchDragged(float screenX, float screenY, int pointer) {
        if (this.tokenButton != null) {
            // Dragging off the button cancels the press, and dragging back onto it restores the
            // press.
            if (this.tokenButton.hitTest(screenX, screenY)) {
                this.tokenButton.setTime(0.5F);
                this.tokenButton.setConsumed(true);
            } else {
                this.tokenButton.setTime(0.0F);
                this.tokenButton.setConsumed(false);
            }
        }
    }

    public final void touchUp(float screenX, float screenY, int pointer, int button) {
        if (this.tokenButton != null) {
            // Consumed is cleared before click, so one press cannot fire again on a later touchUp.
            if (this.tokenButton.isConsumed()) {
                this.tokenButton.setConsumed(false);
                this.tokenButton.setTime(0.5F);
                this.tokenButton.click();
            }
        }
    }

    protected final void draw(SpriteBatch spriteBatch) {
        // The sprite batch is ended around the panel fill so the shape pass runs on its own, then
        // begun again for the button and text.
        spriteBatch.end();
        SelectLevelPopup.graphics.shapes.begin();
        SelectLevelPopup.graphics.shapes.fillRect(this.bounds, StationPopup.panelColor);
        SelectLevelPopup.graphics.shapes.end();
        spriteBatch.begin();
        if (this.tokenButton != null) {
            this.tokenButton.draw(0.0F, 0.0F, spriteBatch);
        }

        // Text starts 150 left of the row centre and 30 above it, wrapped to labelWidth.
        TextRenderer.drawText(this.message, this.labelX - 150.0F, this.labelY + 30.0F, this.labelWidth, Fonts.main, this.textColor);


    }

    public final void update(final float deltaTime) {
        // Example: bounds at x 0 with width 400 put labelX at 200, the button centre at 330 and
        // the message start at 50.
        this.labelX = this.bounds.position.x + this.bounds.width / 2.0F;
        this.labelY = this.bounds.position.y + this.bounds.height / 2.0F;
        this.tokenButton.setPosition(this.labelX + 130.0F, this.labelY);
        // The button advances by Gdx's frame delta, not by the deltaTime argument.
        this.tokenButton.act(Gdx.graphics.getDeltaTime());
        // While the button is held and has an updater, that updater runs on every update.
        if (this.tokenButton.isConsumed() && this.tokenButton.updater != null) {
            this.tokenButton.updater.update();
        }

    }

    public final void onExpand(int index, int size) {
    }

    public final void onCollapse(int index) {
    }
}
