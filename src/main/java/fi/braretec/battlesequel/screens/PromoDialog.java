/*
 * Shows a promo popup with a downloading indicator, the downloaded banner or a failure note, and
 * the promo title wrapped inside a tinted box, plus a promo button and a cancel button. onUpdate
 * advances the dot animation and relabels the button. onCreate dims the background and draws the
 * whole frame, calling setMessage with the current promoTitle so that the box and button are
 * resized when the title changes.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.animation.Colors;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.Dialog;
import fi.braretec.framework.screen.TextMesh;

public final class PromoDialog extends Dialog {
    /**
     * Dots shown after "downloading": the count rises every 0.2 seconds while the banner loads and
     * is drawn modulo 5, so 0 to 4 dots cycle once a second.
     */
    private int dotCount;
    private float dotTimer;
    /**
     * Half the wrapped text width, subtracted from the box centre x.
     */
    private float textCenterX;
    private String message;
    /**
     * Wrap width for the message, moved in steps of 25 and kept within 300 to 420 by setMessage.
     */
    private int wrapWidth = 300;
    private TextMesh background;
    private TextButton promoButton;
    private Actor cancelButton;

    // Lets the cancel action of this package close the dialog.
    static void close(PromoDialog dialog) {
        dialog.close(false);
    }

    public PromoDialog() {
        super(null, null, null);
        this.background = new TextMesh("box9", 16, 16, 16, 16);
        // Runs before promoButton exists, so setMessage skips moving it; the box position it sets
        // is then replaced on the next line.
        this.setMessage("I'm interested!");
        this.background.setPosition(240, 200);
        String label = Battlestation.promoButtonLabel != null ? Battlestation.promoButtonLabel : "open";
        // The button starts 20 below the box centre at 240, 200, i.e. at 240, 180, until a later
        // setMessage moves it.
        this.promoButton = new TextButton(this.background.getX(), this.background.getY() - 20.0F, label);
        this.promoButton.setStyle("promoButton");
        this.promoButton.setClickAction(new PromoActionListener(this));
        this.cancelButton = new Actor(240.0F, 50.0F, "cancelButton");
        this.cancelButton.setClickAction(new ScreenCloseAction(this));
        this.cancelButton.setAnimLooping(true);
        this.addActor(this.promoButton);
        this.addActor(this.cancelButton);
    }

    private void setMessage(String text) {
        // Compares by identity, so layout is redone only when a different String object arrives;
        // null keeps the current message and layout.
        if (text != null && this.message != text) {
            this.message = text;
            TextMeasure bounds = new TextMeasure();
            TextMeasure.measureWrappedInto(Fonts.main, text, this.wrapWidth, bounds);

            // Widen the text area until the message fits in six lines, within the limits.
            while (bounds.height > Fonts.main.getLineHeight() * 6.0F) {
                this.wrapWidth += 25;
                TextMeasure.measureWrappedInto(Fonts.main, text, this.wrapWidth, bounds);
                // Overshooting 420 is clamped back to 420 and measured again, so a very long
                // message may still exceed six lines.
                if (this.wrapWidth > 420) {
                    this.wrapWidth = 420;
                    TextMeasure.measureWrappedInto(Fonts.main, text, this.wrapWidth, bounds);
                    break;
                }
            }

            // The second loop narrows while the text is under six lines, never below 300: a
            // two-line message at 300 tries 275, falls under the floor and is measured at 300
            // again.
            while (bounds.height < Fonts.main.getLineHeight() * 6.0F) {
                this.wrapWidth -= 25;
                TextMeasure.measureWrappedInto(Fonts.main, text, this.wrapWidth, bounds);
                if (this.wrapWidth < 300) {
                    this.wrapWidth = 300;
                    TextMeasure.measureWrappedInto(Fonts.main, text, this.wrapWidth, bounds);
                    break;
                }
            }

            // The box is 50 wider and 80 taller than the text, at least 300 by 120. Its centre y
            // is half its height plus 120, so its bottom edge stays at y 120; e.g. height 200 puts
            // the centre at 220.
            this.textCenterX = bounds.width / 2.0F;
            float boxWidth = Math.max(300.0F, bounds.width + 50.0F);
            float boxHeight = Math.max(120.0F, bounds.height + 80.0F);
            this.background.setSize(boxWidth, boxHeight);
            float boxY = this.background.getHeight() / 2.0F + 120.0F;
            this.background.setPosition(this.background.getX(), boxY);
            if (this.promoButton != null) {
                // The button sits 40 above the box's bottom edge, i.e. at y 160 whatever the box
                // height.
                this.promoButton.setPosition(this.background.getX(),
                        this.background.getY() - this.background.getHeight() / 2.0F + 40.0F);
            }
        }

    }

    @Override
    protected final void onUpdate(float delta) {
        super.onUpdate(delta);
        // The timer only runs while a banner download exists and is unfinished.
        if (Battlestation.promoBanner != null && !Battlestation.promoBanner.isDone()) {
            this.dotTimer += delta;
            if (this.dotTimer > 0.2F) {
                ++this.dotCount;
                this.dotTimer = 0.0F;
            }
        }

        // Relabels the button when promoButtonLabel becomes a different object. While it is null the
        // label stays as set.
        if (this.promoButton.getText() != Battlestation.promoButtonLabel && Battlestation.promoButtonLabel != null) {
            this.promoButton.setText(Battlestation.promoButtonLabel);
        }

    }

    @Override
    public final void onCreate() {
        this.graphics.dimBackground(0.7F);
        Fonts.main.setColor(Color.WHITE);
        SpriteBatch batch = this.graphics.beginBatch();
        batch.setColor(Colors.WHITE);
        // With no banner, the frame shows only the dimmed background and the two buttons.
        if (Battlestation.promoBanner != null) {
            if (!Battlestation.promoBanner.isDone()) {
                String dots = "";
                int dotTotal = this.dotCount % 5;

                for (int dot = 0; dot < dotTotal; ++dot) {
                    dots = dots + ".";
                }

                Fonts.main.draw(batch, "downloading" + dots, 160.0F, 700.0F);
            } else if (Battlestation.promoBanner.isSuccessful()) {
                Animation banner = Battlestation.promoBanner.getAnimation();
                if (banner != null) {
                    banner.drawAt(0.0F, 240.0F, 400.0F, batch);
                }
            } else {
                Fonts.main.draw(batch, "Download failed.", 140.0F, 700.0F);
            }

            batch.setColor(StationScreen.accentColor);
            this.background.draw(batch);
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Called every frame, but the layout is redone only when promoTitle changes identity.
            this.setMessage(Battlestation.promoTitle);
            // Text starts at the box centre minus half its width and 5 below the box top, wrapped
            // at wrapWidth.
            Fonts.main.draw(batch, this.message, this.background.getX() - this.textCenterX,
                    this.background.getY() + this.background.getHeight() / 2.0F - 5.0F, this.wrapWidth, 8, true);
        }

        drawActors();
        this.graphics.batch.end();
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        this.promoButton.unloadAnimation();
        this.cancelButton.unloadAnimation();
    }
}
