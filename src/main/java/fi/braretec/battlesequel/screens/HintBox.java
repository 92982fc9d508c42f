/*
 * A selectable language entry for LanguageScreen. It draws a background animation, its text in a
 * font chosen for its own locale, and four rotated corner pieces around a 150 by 60 hit box while
 * the corner color has any alpha. setBounds places the box and contains tests touches against it.
 * setHighlighted picks the corner target color, and update eases the current color toward that
 * target for one second after each change. As a result, the highlight appears at once while
 * removing it fades out.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Texts;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.geometry.Geometry;
import fi.braretec.framework.geometry.Rectangle;

final class HintBox {
    private Animation background;
    private float elapsed;
    private float posX;
    private float posY;

    final LanguageScreen popup;
    final Locale locale;

    private float textOffsetX;
    private float textOffsetY;
    private Rectangle bounds;
    private Animation cornerAnim;
    private String text;

    private BitmapFont font;
    private Color color;
    private Color targetColor;
    private boolean highlighted;

    public HintBox(LanguageScreen popup, Locale locale, String background, String text) {
        this.popup = popup;
        this.locale = locale;
        this.background = Game.assets.getAnimation(background);
        cornerAnim = Game.assets.getAnimation("uiBoxCorner");
        this.text = text;

        // Fonts are looked up for this box's own locale.
        Locale oldLocale = Game.locale;
        Game.locale = locale;
        font =
                Battlestation.texts.getFont(Texts.Font.Font1, locale);
        textOffsetY =
                Battlestation.texts.getFontMetrics(Texts.Font.Font2, locale).y + 15.0F;
        // Restores the previous global locale, so building a box leaves Game.locale as it was.
        Game.locale = oldLocale;

        bounds = new Rectangle(0.0F, 0.0F, 0.0F, 0.0F);
        color = new Color(1.0F, 1.0F, 1.0F, 0.0F);
        targetColor = Color.CLEAR;
    }

    /**
     * Centers a fixed 150 by 60 hit box on (x, y); e.g. center (240, 400) gives a box from (165,
     * 370) to (315, 430).
     */
    public final void setBounds(float x, float y) {
        posX = x;
        posY = y;
        textOffsetX = -5F;
        bounds.width = 150F;
        bounds.height = 60F;
        bounds.position.x = x - bounds.width / 2.0F;
        bounds.position.y = y - bounds.height / 2.0F;
    }

    public final void draw(SpriteBatch spritebatch) {
        spritebatch.setColor(Color.WHITE);
        background.drawAt(0.0F, posX - 45F, posY, spritebatch);
        // Corners are skipped while color.a is zero or below, which is the case right after
        // construction.
        if (color.a > 0.0F) {
            spritebatch.setColor(color);
            float f = bounds.width;
            float f1 = bounds.height;
            // The corners are drawn at the four box corners, turned 0, -90, 180 and 90 degrees.
            cornerAnim.drawSized(0.0F, bounds.position.x, bounds.position.y + f1, 1.0F, 0.0F, spritebatch);
            cornerAnim.drawSized(0.0F, bounds.position.x + f, bounds.position.y + f1, 1.0F, -90F, spritebatch);
            cornerAnim.drawSized(0.0F, bounds.position.x + f, bounds.position.y, 1.0F, 180F, spritebatch);
            cornerAnim.drawSized(0.0F, bounds.position.x, bounds.position.y, 1.0F, 90F, spritebatch);
        }
        font.setColor(Color.WHITE);
        font.draw(spritebatch, text, posX + textOffsetX, posY + textOffsetY);
    }

    public final boolean contains(float x, float y) {
        return Geometry.contains(bounds, x, y);
    }

    /**
     * Easing runs only while elapsed is under one second. At 60 frames per second, each step
     * closes 3 × 1/60 = 5% of the gap, which leaves about 5% of the alpha after one second.
     */
    public final void update(float f) {
        elapsed += f;
        if (elapsed < 1.0F) {
            float f1 = 3F * f;
            color.r += (targetColor.r - color.r) * f1;
            color.g += (targetColor.g - color.g) * f1;
            color.b += (targetColor.b - color.b) * f1;
            color.a += (targetColor.a - color.a) * f1;
        }
    }

    /**
     * Highlighting jumps straight to white and sets elapsed to 2 so update leaves it alone.
     * Unhighlighting resets elapsed to 0 so update fades toward clear.
     */
    public final void setHighlighted(boolean flag) {
        highlighted = flag;
        elapsed = 0.0F;
        if (highlighted) {
            targetColor = Color.WHITE;
            color.r = targetColor.r;
            color.g = targetColor.g;
            color.b = targetColor.b;
            color.a = targetColor.a;
            elapsed = 2.0F;
        } else {
            targetColor = Color.CLEAR;
        }
    }
}
