/*
 * A nine-patch button with a centred text label, tinted by currentColor. The constructor maps
 * known English keys to localized text from Texts and picks a target colour for some keys.
 * setLabel measures the text and sizes the bounds and background to it plus padding. Each act
 * eases currentColor toward buttonColor, and the ColorResetListener installed as updater can lift
 * the colour channels to full so that easing brings them back. setPosition and resize keep posX,
 * posY and the background in step with the actor's position.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.TextMesh;

public final class TextButton extends Actor
{
    /**
     * The live tint for background and label; it is package-visible so ColorResetListener can
     * write to it.
     */
    Color currentColor;
    private Color baseColor = SHADOW_COLOR;
    private static final Color SHADOW_COLOR = makeColor(0, 0, 0, 170);

    private static final Color ACCENT_COLOR = makeColor(25, 171, 224, 255);

    /**
     * Divides each 0–255 channel by 256, so 255 gives about 0.996 rather than 1.
     */
    private static Color makeColor(int r, int g, int b, int a) {
        return new Color((float) r/256, (float) g/256, (float) b/256,
                (float)a/256);
    }

    /**
     * The target tint that act eases toward; labels without a colour branch keep this default.
     */
    private Color buttonColor = makeColor(76, 186, 255, 255);

    private TextMesh background;
    private BitmapFont font;
    private float textHeight;
    private float textOffsetY;
    private float textWidth;
    private String label;
    private float posX;
    private float posY;

    public TextButton(float x, float y, String label) {
        super(x, y, "uiBoxCorner");
        this.baseColor = new Color(Color.LIGHT_GRAY);

        font = Texts.getFont(Texts.Font.Font1, Game.locale);
        textOffsetY = Texts.getFontMetrics(Texts.Font.Font1, Game.locale).y;
        // English replaces the font metric with a fixed 4-unit text offset.
        if (Game.locale == Locale.EN)
            textOffsetY = 4;

        posX = x;
        posY = y;
        setPressDuration(0.3F);

        background = new TextMesh("ninePatchButton", 12, 12, 12, 12);
        background.setPosition((int) x, (int) y);

        // Keys are compared ignoring case and the first matching branch wins; keys such as
        // "credits" keep their own text and the default colour.
        if(label.equalsIgnoreCase("close")) {
            buttonColor = makeColor(204, 53, 23, 255);
            label = Texts.get(758);

        } else if(label.equalsIgnoreCase("tactics")) {
            buttonColor = makeColor(224, 114, 25, 255);

        } else if(label.equalsIgnoreCase("play")) {
            label = Texts.get(756);

        } else if(label.equalsIgnoreCase("upgrade")) {
            label = Texts.get(760);
            buttonColor = makeColor(150, 182, 22, 255);

        } else if(label.equalsIgnoreCase("leaderboard")
                || label.equalsIgnoreCase("achievements")
                || label.equalsIgnoreCase("begin")) {
            buttonColor = makeColor(224, 114, 25, 255);

        } else if(label.equalsIgnoreCase("token")) {
            buttonColor = makeColor(204, 53, 23, 255);

        } else if(label.equalsIgnoreCase("unlock") || label.equalsIgnoreCase("free")) {
            buttonColor = makeColor(150, 182, 22, 255);
            label = Texts.get(761);

        } else if(label.equalsIgnoreCase("endless")) {
            label = Texts.get(755);

        } else if(label.equalsIgnoreCase("story")) {
            label = Texts.get(754);

        } else if(label.equalsIgnoreCase("restore products")) {
            label = Texts.get(757);

        } else if(label.equalsIgnoreCase("cancel")) {
            label = Texts.get(774);

        } else if(label.equalsIgnoreCase("buy")) {
            label = Texts.get(773);

        } else if(label.equalsIgnoreCase("new")) {
            label = Texts.get(801);

        } else if(label.equalsIgnoreCase("continue")) {
            label = Texts.get(802);

        } else if(label.equalsIgnoreCase("archives")) {
            label = Texts.get(807);

        } else if(label.equalsIgnoreCase("jump")) {
            label = Texts.get(810);

        } else if(label.equalsIgnoreCase("targeting")) {
            label = Texts.get(811);

        } else if(label.equalsIgnoreCase("loadout")) {
            label = Texts.get(812);

        } else if(label.equalsIgnoreCase("sell")) {
            label = Texts.get(823);

        } else if(label.equalsIgnoreCase("build")) {
            label = Texts.get(824);

        } else if(label.equalsIgnoreCase("items")) {
            label = Texts.get(844);

        } else if(label.equalsIgnoreCase("select")) {
            label = Texts.get(861);

        } else if(label.equalsIgnoreCase("yes")) {
            label = Texts.get(879);

        } else if(label.equalsIgnoreCase("no")) {
            label = Texts.get(880);

        } else if(label.equalsIgnoreCase("skip")) {
            label = Texts.get(899);

        } else if(label.equalsIgnoreCase("begin")) {
            label = Texts.get(900);

        } else if(label.equalsIgnoreCase("open")) {
            label = Texts.get(909);

        } else if(label.equalsIgnoreCase("credits")) {

        } else if(label.equalsIgnoreCase("sound on"))
            ;
        else if(label.equalsIgnoreCase("sound off"))
            ;
        else if(label.equalsIgnoreCase("music on"))
            ;
        else
            label.equalsIgnoreCase("music off");

        // currentColor starts as a copy of the target, so a new button shows its colour without
        // easing.
        currentColor = new Color(buttonColor);
        // When the framework calls this updater, the colour channels jump to full; act then fades
        // them back to buttonColor.
        updater = new ColorResetListener(this);
        setLabel(label == null ? "null" : label);
    }

    /**
     * Ignored, because the size comes from the label text; the setSize calls on StationScreen's
     * buttons therefore change nothing.
     */
    @Override
    public final void setSize(float f, float f1) {}

    /**
     * Whenever the framework asks, bounds are rebuilt from the current label.
     */
    @Override
    protected final void updateBounds() {
        setLabel(label);
    }

    public final void setLabel(String label) {
        // These three keys are translated here as well, so setText("cancel") also gets localized
        // text.
        if(label.equalsIgnoreCase("select"))
            label = Texts.get(861);
        else if(label.equalsIgnoreCase("cancel"))
            label = Texts.get(774);
        else if(label.equalsIgnoreCase("jump"))
            label = Texts.get(810);

        this.label = label;
        TextMeasure textbox = TextMeasure.measureText(font, this.label);
        textWidth = textbox.width;
        textHeight = textbox.height;

        // The padding is 40 wide and 30 high: text measuring 60 by 20 gives a 100 by 50 box
        // centred on posX, posY.
        float w = 40 + textWidth;
        float h = 30 + textHeight;

        bounds = new Rectangle(posX-w/2 - 0, posY-h/2 - 0, w + 0, h + 0);
        Rectangle rectangle = (Rectangle) bounds;
        rectangle.center.x = rectangle.center.x;
        rectangle.center.y = rectangle.center.y;
        // The background size is truncated to whole units.
        background.setSize((float)(int)(w * 1F), (float)(int)(h * 1F));
    }

    @Override
    public final void setPosition(float x, float y) {
        super.setPosition(x, y);
        // posX and posY follow the actor, so later setLabel calls centre the bounds on the new
        // point.
        posX = x;
        posY = y;
        background.setPosition((int) x, (int) y);
    }

    @Override
    public final void act(float delta) {
        super.act(delta);

        // Moves each channel a fraction delta*3 of the remaining gap per frame. For example, delta = 0.016
        // closes about 4.8% of the gap. Frames longer than about 0.33 s overshoot the target.
        currentColor.r = currentColor.r + (buttonColor.r - currentColor.r) * delta * 3F;
        currentColor.g= currentColor.g + (buttonColor.g - currentColor.g) * delta * 3F;
        currentColor.b= currentColor.b + (buttonColor.b - currentColor.b) * delta * 3F;
        currentColor.a= currentColor.a + (buttonColor.a - currentColor.a) * delta * 3F;
    }

    @Override
    public final void unloadAnimation() {
        super.unloadAnimation();
    }

    @Override
    public final void draw(float f, float f1, SpriteBatch spriteBatch) {
        // The animation loads on first draw. The background and label share currentColor, and the
        // label is centred horizontally on position. Batch and font colours return to white
        // afterwards so later draws are not tinted.
        if (visible) {
            if (animation == null)
                loadAnimation();
            background.update();
            float offX = textWidth/2;
            float offY = textHeight/2;
            spriteBatch.setColor(currentColor);
            background.draw(spriteBatch);

            spriteBatch.setColor(1, 1, 1, 1);
            font.setColor(currentColor);
            font.draw(spriteBatch, label, position.x - offX,
                    position.y + offY + (float)4 + textOffsetY);
            font.setColor(1, 1, 1, 1);
        }
    }

    /**
     * Moves the button so that its anchor point, given as fractions of its size, lies on its
     * position. The button starts centred there, which is anchor (0.5, 0.5).
     */
    public final void setAnchor(float anchorX, float anchorY) {
        // Anchor (0, 0) on a 100 by 50 button shifts it 50 right and 25 up. Repeated calls add up,
        // since setPosition updates posX and posY.
        setPosition(posX + (0.5F - anchorX) * getWidth(), posY + (0.5F - anchorY) * getHeight());
    }

    public final void resize(float width, float height) {
        // Only the background changes; setLabel, which updateBounds and setStyle call, sizes it
        // back to the text.
        background.setSize((float)(int)width, (float)(int)height);
        setPosition(position.x, position.y);
    }

    public final void setColor(Color c) {
        // The target is held by reference. The colour channels jump to it at once, while alpha
        // still eases.
        buttonColor = c;
        currentColor.r = c.r;
        currentColor.g = c.g;
        currentColor.b = c.b;
    }

    public final float getWidth() {
        // The width comes from the background, so it reflects resize as well as the label.
        return background.getWidth();
    }

    public final float getHeight() {
        return background.getHeight();
    }

    public final String getText() {
        return label;
    }

    /** Relabels the button, as setLabel. */
    public final void setText(String text) {
        setLabel(text);
    }

    /**
     * Draws the button on the library's nine-patch of this name instead of "ninePatchButton",
     * sized and placed as before.
     */
    public final void setStyle(String style) {
        background = new TextMesh(style, 12, 12, 12, 12);
        setLabel(label);
        background.setPosition((int) position.x, (int) position.y);
    }
}
