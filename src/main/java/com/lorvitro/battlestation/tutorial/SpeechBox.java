/*
 * Draws a nine-patch box with a title, a head animation on one side and wrapped text, all fading
 * with one alpha. setText measures the text and either grows the box or, for a fixed-size box,
 * decides whether the text is shifted, clipped and scrolled. layout places head, text and title
 * from the box's centre and size, so it must run again after the box height changes. draw uses
 * those positions and, while clipping, a GL scissor around the text area. Touch input reaches a
 * TouchInputHandler only while the text is clipped, and its listener moves scrollOffset.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.Texts.Font;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.input.GameInput;
import fi.braretec.framework.input.InputListener;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.TextMesh;
import fi.braretec.utils.TouchInputHandler;

public class SpeechBox implements InputListener {
    protected final TextMesh box;
    protected final String title;
    protected final Animation head;
    protected float headX;
    protected float textX;
    protected float headY;
    protected float textY;
    protected float titleX;
    protected float titleY;
    protected Color textColor;
    protected String text;
    protected float wrapWidth;
    protected TextMeasure textMeasure;
    private Color backdropColor;
    private BitmapFont textFont;
    private BitmapFont titleFont;
    private float textLineHeight;
    private float titleLineHeight;
    private Color boxColor;
    private float alpha;
    private boolean fixedSize;
    float minScroll;
    protected float scrollOffset;
    private HeadPosition headPosition;
    private boolean clipText;
    private TouchInputHandler scrollHandler;
    protected float headScaleX;

    public SpeechBox(String headName, String title, Color textColor, HeadPosition headPosition) {
        super();
        this.textColor = textColor;
        // refreshFonts runs before box is assigned, so its null check skips layout; all positions
        // stay 0 until layout is called.
        this.refreshFonts();
        this.backdropColor = new Color(Color.WHITE);
        this.backdropColor.a = 0.95F;
        this.textColor = new Color(StationScreen.accentColor);
        this.boxColor = Side.makeColor(0, 180, 255, 255);
        this.head = Game.assets.getAnimation(headName);
        this.box = new TextMesh("topicBox9", 34, 34, 34, 34);
        this.title = title;
        this.headPosition = headPosition;
        this.headScaleX = 1.0F;
        if(headPosition == HeadPosition.Right) {
            this.headScaleX = -1.0F;
        }

        this.alpha = 1.0F;
    }

    /**
     * Only the mirroring changes; layout still places the head by headPosition.
     */
    public final void flipHead() {
        this.headScaleX = -this.headScaleX;
    }

    public final void refreshFonts() {
        this.textFont = Texts.instance.getFont(Texts.Font.Font2);
        this.titleFont = Texts.instance.getFont(Texts.Font.Font1);
        this.textLineHeight = Texts.instance.getFontMetrics(Texts.Font.Font2).y;
        this.titleLineHeight = Texts.instance.getFontMetrics(Texts.Font.Font1).y;
        // Text and title Y depend on line height, so the box is laid out again at its current
        // position.
        if(this.box != null) {
            this.layout(this.box.getX(), this.box.getY());
        }

    }

    public final void setFixedSize(float width, float height) {
        this.fixedSize = true;
        // Later setText calls no longer grow the box.
        this.box.setSize(width + 15.0F, height + 10.0F);
    }

    public final void setText(String text) {
        this.setText(text, this.wrapWidth);
    }

    public final void releaseFixedSize(boolean flag) {
        this.fixedSize = false;
    }

    /** The box keeps its size while locked; unlocked, it grows to fit the text set next. */
    public final void setLocked(boolean locked) {
        this.fixedSize = locked;
    }

    /** Fixes the box at this size, as setFixedSize. */
    public final void setSize(float width, float height) {
        this.setFixedSize(width, height);
    }

    /** Back to no text, unscrolled and fully opaque. */
    public final void reset() {
        this.text = null;
        this.scrollOffset = 0.0F;
        this.clipText = false;
        this.scrollHandler = null;
        this.setAlpha(1.0F);
    }

    public final void setText(String text, float wrapWidth) {
        this.wrapWidth = wrapWidth;
        this.text = text;
        this.textMeasure = TextMeasure.measureWrapped(this.textFont, text, this.wrapWidth);
        // The text height plus 34 is needed, but at least the head frame width plus 34.
        float height = this.textMeasure.height + 34.0F;
        height = Math.max(this.head.getFrameWidth(0.0F) + 34.0F, height);
        if(!this.fixedSize) {
            // The box only grows and keeps its width: text 100 high with an 80-wide head gives
            // 134, then 159, so a 170-high box stays 170. Positions aren't updated here, so layout
            // must follow.
            float boxWidth = this.box.getWidth();
            height = Math.max(this.box.getHeight(), height + 25.0F);
            this.box.setSize(boxWidth, height);
        } else if(Game.locale == Locale.EN) {
            // In English nothing is clipped: overflowing text is raised 8 units, since draw
            // subtracts the offset. clipText and scrollHandler are left as they were.
            if(this.textMeasure.height > this.box.getHeight() - 60.0F) {
                this.scrollOffset = -8.0F;
            } else {
                this.scrollOffset = 0.0F;
            }
        } else if(this.textMeasure.height > this.box.getHeight() - 60.0F) {
            // Text too tall for the fixed box: clip it and allow scrolling
            this.scrollOffset = 0.0F;
            this.clipText = true;
            // minScroll is the lowest offset, the one that brings the last line into view: a
            // 170-high box and 150 of text give 110 − 150 = −40.
            this.minScroll = this.box.getHeight() - 60.0F - this.textMeasure.height;
            // An overflow under 5 units is left unclipped and unscrollable.
            if(this.minScroll > -5.0F) {
                this.clipText = false;
                this.scrollHandler = null;
            } else {
                this.scrollHandler = new TouchInputHandler(new SpeechBoxScrollListener(this));
            }
        } else {
            this.scrollOffset = 0.0F;
            this.clipText = false;
            this.scrollHandler = null;
        }

    }

    /**
     * x and y act as the box centre. With the head on the left, a 435-wide box at x=240 and head
     * frame height 100 give headX = 240 − 217.5 + 50 + 15 = 87.5 and textX = 147.5. On the right,
     * text starts at the left edge plus half the frame height minus 10.
     */
    public final void layout(float x, float y) {
        this.box.setPosition((int)x, (int)y);
        if(this.headPosition == HeadPosition.Left) {
            this.headX = x - this.box.getWidth() / 2.0F + this.head.getFrameHeight(0.0F) / 2.0F + 15.0F;
            this.textX = this.headX + this.head.getFrameHeight(0.0F) / 2.0F + 10.0F;
        } else {
            this.headX = this.box.getWidth() / 2.0F + x - this.head.getFrameHeight(0.0F) / 2.0F - 15.0F;
            this.textX = x - this.box.getWidth() / 2.0F + this.head.getFrameHeight(0.0F) / 2.0F - 10.0F;
        }

        this.headY = y - 10.0F;
        this.textY = this.box.getHeight() / 2.0F + y - 34.0F + this.textLineHeight;
        this.titleX = x - TextMeasure.measureText(this.titleFont, this.title).width / 2.0F;
        this.titleY = y + this.box.getHeight() / 2.0F - 4.0F + this.titleLineHeight;
    }

    public final void draw(SpriteBatch batch) {
        batch.setColor(this.boxColor.r, this.boxColor.g, this.boxColor.b, this.boxColor.a);
        this.box.draw(batch);
        // The head gets only the alpha, then white resets the batch so font colours alone set the
        // text colour.
        batch.setColor(1.0F, 1.0F, 1.0F, this.alpha);
        this.head.drawScaled(0.0F, this.headX, this.headY, this.headScaleX, 1.0F, 0.0F, batch);
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        this.textFont.setColor(this.boxColor);
        this.titleFont.setColor(this.boxColor);
        this.titleFont.draw(batch, this.title, this.titleX, this.titleY);
        if(this.text != null) {
            this.textFont.setColor(this.textColor);
            float boxX = this.box.getX();
            float boxWidth = this.box.getWidth();
            // The text area is the box height minus 37, centred 9 below the box centre: a 170 box
            // gives clipHeight 133, clipY at y − 75.5 and a 130-high scissor.
            float clipHeight = this.box.getHeight() - 37.0F;
            float clipY = this.box.getY() - clipHeight / 2.0F - 9.0F;
            float scissorHeight = clipHeight - 3.0F;
            if(this.clipText) {
                // Ending the batch flushes earlier sprites unclipped before the scissor starts;
                // glScissor takes pixels, hence the viewport offset and toPixels.
                batch.end();
                Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
                Gdx.gl.glScissor((int)GameInput.toPixelsX(boxX - boxWidth / 2.0F - Settings2.viewportX), (int)GameInput.toPixelsY(clipY - Settings2.viewportY), (int)GameInput.toPixelsX(boxWidth), (int)GameInput.toPixelsY(scissorHeight));
                batch.begin();
            }

            // Subtracting scrollOffset moves the text while the scissor stays fixed. The text is
            // left-aligned, and wrapping is on.
            this.textFont.draw(batch, this.text, this.textX, this.textY - this.scrollOffset, this.wrapWidth, Align.left, true);
            if(this.clipText) {
                // This flush draws the clipped text before the scissor is turned off.
                batch.end();
                Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
                batch.begin();
            }
        }

    }

    /**
     * Alpha is written into the Color objects; boxColor may be the instance given to
     * setBackgroundColor, so that Color changes too.
     */
    public final void setAlpha(float alpha) {
        this.textColor.a = alpha;
        this.backdropColor.a = alpha;
        this.boxColor.a = alpha;
        this.alpha = alpha;
    }

    public final float getAlpha() {
        return this.alpha;
    }

    /** The colour of the box and its text, as setBackgroundColor. */
    public final void setColor(Color color) {
        this.setBackgroundColor(color);
    }

    public final void setBackgroundColor(Color color) {
        this.boxColor = color;
        this.textColor = new Color(this.boxColor);
    }

    @Override
    public final void touchDragged(float x, float y, int pointer) {
        // Touches reach the handler only while text is clipped; otherwise, like keys and mouse
        // moves, they are ignored.
        if(this.scrollHandler != null) {
            this.scrollHandler.touchDragged(x, y, pointer);
        }

    }

    @Override
    public final void keyDown(int keycode) {
    }

    @Override
    public final void touchDown(float x, float y, int pointer, int button) {
        if(this.scrollHandler != null) {
            this.scrollHandler.touchDown(x, y, pointer, button);
        }

    }

    @Override
    public final void touchUp(float x, float y, int pointer, int button) {
        if(this.scrollHandler != null) {
            this.scrollHandler.touchUp(x, y, pointer, button);
        }

    }

    @Override
    public final void mouseMoved(int x, int y) {
    }

    /** The side of the box the head is drawn on; Right mirrors it. */
    public enum HeadPosition {
        Left, Right
    }
}
