/*
 * Modal layer for picking the game language. The constructor makes the OK button once, and each
 * start call rebuilds the frame, the tint colour and twelve locale boxes, lays the boxes out in
 * two columns and highlights the box of the current Game.locale. Touch down, up and drag all run
 * the same selection loop, which writes Game.locale directly. onUpdate animates the boxes, and
 * onCreate draws the dimmed background, frame, boxes and actors in one batch. Pressing OK, through
 * LanguageOkListener, clears active and sets confirmed.
 */
package fi.braretec.battlesequel.screens;

import java.util.Iterator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.NumberUtils;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.ColorUtils;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ScreenLayer;
import fi.braretec.framework.screen.TextMesh;

public final class LanguageScreen extends ScreenLayer
{
    private TextMesh frame;
    private Color backgroundColor;
    /**
     * One box per supported locale, in list order; index parity picks the column and index / 2
     * picks the row.
     */
    private Array<HintBox> languageButtons;
    /**
     * Created in the constructor, but added to the layer again on each start.
     */
    private Actor okButton;
    
    /**
     * The OK button is made once. Everything else is rebuilt in start.
     */
    public LanguageScreen() {
        super(null, null, null);
        this.okButton = new Actor(0.0f, 0.0f, "okButton");
        this.okButton.setClickAction(new LanguageOkListener(this));
        this.okButton.setDisabled(false);
    }
    
    @Override
    public final void start(final String name, final int value) {
        super.start(name, value);
        this.addActor(this.okButton);
        this.frame = new TextMesh("topicBox9", 34, 34, 34, 34);
        this.frame.setSize(450.0f, 730.0f);
        // The packed colour int is turned into libGDX float colour bits and then into the Color
        // used as the batch tint in onCreate.
        this.backgroundColor = ColorUtils.fromFloatBits(NumberUtils.intToFloatColor(-17642211));
        this.languageButtons = new Array<HintBox>();
        // Each label is the text for the key "language" in that box's own locale rather than in
        // the current Game.locale.
        this.languageButtons.add(new HintBox(this, Locale.EN, "english1", Battlestation.texts.translate("language", Locale.EN)));
        this.languageButtons.add(new HintBox(this, Locale.DE, "german1", Battlestation.texts.translate("language", Locale.DE)));
        this.languageButtons.add(new HintBox(this, Locale.ES, "spanish1", Battlestation.texts.translate("language", Locale.ES)));
        this.languageButtons.add(new HintBox(this, Locale.PT, "portugese1", Battlestation.texts.translate("language", Locale.PT)));
        this.languageButtons.add(new HintBox(this, Locale.RU, "russian1", Battlestation.texts.translate("language", Locale.RU)));
        this.languageButtons.add(new HintBox(this, Locale.FR, "french1", Battlestation.texts.translate("language", Locale.FR)));
        this.languageButtons.add(new HintBox(this, Locale.IT, "italian1", Battlestation.texts.translate("language", Locale.IT)));
        this.languageButtons.add(new HintBox(this, Locale.NL, "dutch1", Battlestation.texts.translate("language", Locale.NL)));
        this.languageButtons.add(new HintBox(this, Locale.FI, "finnish1", Battlestation.texts.translate("language", Locale.FI)));
        this.languageButtons.add(new HintBox(this, Locale.SV, "swedish1", Battlestation.texts.translate("language", Locale.SV)));
        this.languageButtons.add(new HintBox(this, Locale.NO, "norwegian1", Battlestation.texts.translate("language", Locale.NO)));
        this.languageButtons.add(new HintBox(this, Locale.DA, "danish1", Battlestation.texts.translate("language", Locale.DA)));
        // The layout centre is the viewport centre raised by 25; top puts the first row 80 below
        // the top of the 730-high frame, at centre + 365 - 80 = centre + 285.
        final float centerX = Settings2.viewportX + Settings2.halfWidth;
        final float centerY = Settings2.halfHeight + Settings2.viewportY + 25.0f;
        final float top = this.frame.getHeight() / 2.0f + centerY - 80.0f;
        // Two buttons per row, left and right of the center.
        for (int i = 0; i < this.languageButtons.size; ++i) {
            float x;
            if (i % 2 == 1) {
                x = centerX + 100.0f;
            }
            else {
                x = centerX - 100.0f;
            }
            // Integer division groups the boxes in pairs on rows 100 apart: i = 0 and 1 are on the
            // top row, and i = 5 is the right box of the third row, at top - 200.
            this.languageButtons.get(i).setBounds(x, top - i / 2 * 100);
            // A box starts highlighted only if its locale matches the current Game.locale; if none
            // matches, none is lit.
            if (this.languageButtons.get(i).locale == Game.locale) {
                this.languageButtons.get(i).setHighlighted(true);
            }
            else {
                this.languageButtons.get(i).setHighlighted(false);
            }
        }
        this.frame.setPosition((int)centerX, (int)centerY);
        // The OK button goes half the frame height below the frame's y plus 50, which is 315 below
        // it for the 730 height.
        this.okButton.setPosition(this.frame.getX(), this.frame.getY() - this.frame.getHeight() / 2.0f + 50.0f);
    }
    
    @Override
    protected final void onTouchDown(final float x, final float y, final int pointer, final int button) {
        super.onTouchDown(x, y, pointer, button);
        // The language takes effect as soon as a box is touched, without waiting for OK. A touch
        // outside every box leaves Game.locale as it is, and its box stays selected.
        for (final HintBox hintBox : this.languageButtons) {
            if (hintBox.contains(x, y)) {
                Game.locale = hintBox.locale;
                hintBox.setHighlighted(true);
            }
            else {
                hintBox.setHighlighted(false);
            }
            // The re-check uses Game.locale as it stands at this point in the loop, so when
            // nothing is touched the current locale's box is lit again.
            if (hintBox.locale != Game.locale) {
                continue;
            }
            hintBox.setHighlighted(true);
        }
    }
    
    @Override
    protected final void onTouchUp(final float x, final float y, final int pointer, final int button) {
        // Repeats the touch-down selection, so a release over a box also picks its locale.
        super.onTouchUp(x, y, pointer, button);
        for (final HintBox hintBox : this.languageButtons) {
            if (hintBox.contains(x, y)) {
                Game.locale = hintBox.locale;
                hintBox.setHighlighted(true);
            }
            else {
                hintBox.setHighlighted(false);
            }
            if (hintBox.locale != Game.locale) {
                continue;
            }
            hintBox.setHighlighted(true);
        }
    }
    
    @Override
    protected final void onTouchDragged(final float x, final float y, final int pointer) {
        // Dragging across the boxes switches Game.locale to each box the pointer passes over.
        super.onTouchDragged(x, y, pointer);
        for (final HintBox hintBox : this.languageButtons) {
            if (hintBox.contains(x, y)) {
                Game.locale = hintBox.locale;
                hintBox.setHighlighted(true);
            }
            else {
                hintBox.setHighlighted(false);
            }
            if (hintBox.locale != Game.locale) {
                continue;
            }
            hintBox.setHighlighted(true);
        }
    }
    
    @Override
    public final void onCreate() {
        super.graphics.dimBackground(0.9f);
        final SpriteBatch batch = super.graphics.beginBatch();
        batch.setColor(this.backgroundColor);
        this.frame.draw(batch);
        final Iterator<HintBox> iterator = this.languageButtons.iterator();
        while (iterator.hasNext()) {
            iterator.next().draw(batch);
        }
        drawActors();
        super.graphics.batch.end();
    }
    
    @Override
    protected final void onUpdate(final float delta) {
        // Advances each box's animation by the frame delta after the base layer update.
        super.onUpdate(delta);
        final Iterator<HintBox> iterator = this.languageButtons.iterator();
        while (iterator.hasNext()) {
            iterator.next().update(delta);
        }
    }
    
    // Let the button listener change the inherited protected flags.
    static boolean deactivate(final LanguageScreen screen, final boolean value) {
        // value is ignored; the active flag is always cleared and false is returned.
        screen.active = false;
        return false;
    }
    
    /**
     * value is ignored; the layer is always marked confirmed and true is returned.
     */
    static boolean accept(final LanguageScreen screen, final boolean value) {
        screen.confirmed = true;
        return true;
    }
}
