/*
 * Modal text message shown over a SelectLevelPopup. The constructor adds a close button and
 * removes the popup's cancel and restore buttons. reattachControls reverses that swap, so it has
 * to be called when the text popup goes away, or the popup is left without its cancel button. draw
 * dims the screen with the popup's tint at 0.9 alpha and then draws the text, wrapped inside a
 * box.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.TextMesh;

final class TextPopup {
    private Animation animation;
    private Color tint;
    private String text;
    private float textHeight;
    private BitmapFont font;
    private TextMesh box;
    private TextButton closeButton;
    final SelectLevelPopup popup;

    public TextPopup(SelectLevelPopup full, NewWave.Episode episode, String text) {
        this.popup = full;
        this.animation = Game.assets.getAnimation(episode.getAnimationName());
        this.text = text;
        this.box = new TextMesh("box9", 34, 34, 34, 34);
        this.closeButton = new TextButton(240.0f, 100.0f, "close");
        this.closeButton.setClickAction(new ClosePopupAction(this, full));
        full.addActor(this.closeButton);
        // The tint is copied so that the alpha change below leaves the popup's own tint unchanged.
        this.tint = new Color(full.tint);
        this.tint.a = 0.9f;
        full.removeActor(full.cancelButton);
        // restoreButton may be null, so it is removed only when present; reattachControls makes
        // the same check.
        if (full.restoreButton != null) {
            full.removeActor(full.restoreButton);
        }
        this.font = Battlestation.texts.getFont(Texts.Font.Font1);
        this.textHeight = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
        // The box is 435 wide and as tall as the text wrapped to 380, plus 30. For example, text
        // measuring 120 high gives a box 150 high.
        this.box.setSize(435.0f, TextMeasure.measureWrapped(this.font, text, 380.0f).height + 30.0f);
        // The box is centered at (240, 450).
        this.box.setPosition(240, 450);
    }

    public void reattachControls() {
        this.closeButton.unloadAnimation();
        this.popup.removeActor(this.closeButton);
        this.popup.addActor(this.popup.cancelButton);
        if (this.popup.restoreButton != null) {
            this.popup.addActor(this.popup.restoreButton);
        }
    }

    public void draw(SpriteBatch batch) {
        // The sprite batch is ended before the shape renderer begins and begun again afterwards,
        // because the two must not draw at the same time.
        batch.end();
        // 3042 = GL_BLEND
        Gdx.gl.glEnable(GL20.GL_BLEND);
        SelectLevelPopup.graphics.shapes.begin();
        // The rectangle covers the area from the viewport origin to the screen edge: its width is
        // screenWidth minus viewportX and its height is screenHeight minus viewportY.
        SelectLevelPopup.graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth - Settings2.viewportX, Settings2.screenHeight - Settings2.viewportY, this.tint);
        SelectLevelPopup.graphics.shapes.end();
        batch.begin();
        // The batch color stays set to the accent color after draw returns.
        batch.setColor(StationScreen.accentColor);
        this.box.draw(batch);
        this.font.setColor(Color.WHITE);
        // The text starts 21 to the right of the box's left edge, at the box top minus 10 plus one
        // line height, and wraps at a width of 380.
        this.font.draw(batch, this.text, 21.0f + (this.box.getX() - (this.box.getWidth() / 2.0f)), this.textHeight + (this.box.getY() + (this.box.getHeight() / 2.0f) - 10.0f), 380.0f, 8, true);
    }
}
