/*
 * Purchase screen drawn over SelectLevelPopup for one episode. The upper box offers that single
 * product and the lower box offers bundle1 with images of episodes 2 to 5. The constructor swaps
 * the popup's leaderButton, achievementButton, cancelButton and optional restoreButton for the
 * panel's own cancel and two buy buttons. detach reverses that swap, so the popup keeps the
 * panel's buttons until detach runs. draw dims the screen, then renders the boxes, images, prices
 * and texts each frame.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.TextMesh;

final class PurchasePanel {
    final SelectLevelPopup popup;
    final SelectLevelPopup.IAP iap;

    private Animation episodeImage;
    private Actor cancelButton;
    private TextMesh topBox;
    private TextMesh bottomBox;
    private TextButton topBuyButton;
    private TextButton bottomBuyButton;
    private Animation episode2Image;
    private Animation episode3Image;
    private Animation episode4Image;
    private Animation episode5Image;
    private Color tint;
    private String titleText;
    private String subtitleText;
    private String hintText;
    private String priceText;
    private float titleWidth;
    private float subtitleWidth;
    private float hintWidth;
    private float priceWidth;

    public PurchasePanel(SelectLevelPopup popup, SelectLevelPopup.IAP iap, NewWave.Episode episode) {
        this.popup = popup;
        this.iap = iap;
        // These popup buttons are put back only by detach.
        popup.removeActor(popup.leaderButton);
        popup.removeActor(popup.achievementButton);
        episodeImage = Game.assets.getAnimation(episode.getAnimationName());
        String s = iap.toString();
        // Episode products get a fixed display label; any other product keeps its toString text.
        switch (iap) {
            case episode2: s = "Episode 2"; break;
            case episode3: s = "Episode 3"; break;
            case episode4: s = "Episode 4"; break;
            case episode5: s = "Episode 5"; break;
            default: break;
        }
        titleText =
                Battlestation.texts.get(773) + " " + s;
        // Half widths are stored so draw can centre each line on x = 240 by subtracting them; for
        // example, a 200-wide title starts at x 140.
        titleWidth =
                TextMeasure.measureText(popup.font, titleText).width / 2.0F;
        topBox = new TextMesh("topicBox9", 34, 34, 34, 34);
        // Both boxes are 380 by 250, placed at (240, 600) and (240, 285).
        topBox.setSize(380F, 250F);
        topBox.setPosition(240, 600);
        bottomBox = new TextMesh("topicBox9", 34, 34, 34, 34);
        bottomBox.setSize(380F, 250F);
        bottomBox.setPosition(240, 285);
        // A copy of the popup tint at 0.9 alpha is used for the full-screen dim.
        tint = new Color(popup.tint);
        tint.a = 0.9F;
        hintText =
                Battlestation.texts.get(776);
        subtitleText =
                Battlestation.texts.get(777);
        hintWidth =
                TextMeasure.measureText(popup.font, hintText).width / 2.0F;
        subtitleWidth =
                TextMeasure.measureText(popup.font, subtitleText).width / 2.0F;
        episode2Image =
                Game.assets.getAnimation(NewWave.Episode.episode2.getAnimationName());
        episode3Image =
                Game.assets.getAnimation(NewWave.Episode.episode3.getAnimationName());
        episode4Image =
                Game.assets.getAnimation(NewWave.Episode.episode4.getAnimationName());
        episode5Image =
                Game.assets.getAnimation(NewWave.Episode.episode5.getAnimationName());
        popup.removeActor(popup.cancelButton);
        if(popup.restoreButton != null) {
            popup.removeActor(popup.restoreButton);
        }
        cancelButton = new Actor(240F, 100F, "cancelButton");
        cancelButton.setClickAction(new CancelPurchaseAction(this, popup));
        cancelButton.setAnimLooping(true);
        popup.addActor(cancelButton);
        // Each buy button sits 85 below its box's y. The top one buys panel.iap and the bottom one
        // buys the bundle.
        topBuyButton =
                new TextButton(240.0F, topBox.getY() - 85, "buy");
        bottomBuyButton =
                new TextButton(240.0F, bottomBox.getY() - 85, "buy");
        topBuyButton.setColor(Side.makeColor(150, 182, 22, 255));
        bottomBuyButton.setColor(Side.makeColor(150, 182, 22, 255));
        popup.addActor(topBuyButton);
        topBuyButton.setClickAction(new BuyEpisodeAction(this, popup));
        popup.addActor(bottomBuyButton);
        bottomBuyButton.setClickAction(new BuyBundleAction(this, popup));
    }

    public final void draw(SpriteBatch spritebatch) {
        // Dim the whole screen behind the panel.
        spritebatch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        SelectLevelPopup.graphics.shapes.begin();
        // The fill spans from the viewport origin to the screen size and is drawn between
        // spritebatch.end() and spritebatch.begin().
        SelectLevelPopup.graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth - Settings2.viewportX, Settings2.screenHeight - Settings2.viewportY, tint);
        SelectLevelPopup.graphics.shapes.end();
        spritebatch.begin();
        spritebatch.setColor(StationScreen.accentColor);
        topBox.draw(spritebatch);
        bottomBox.draw(spritebatch);
        spritebatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Price lines are rebuilt and measured on every frame, so the current value of getPrice is
        // always the one shown.
        priceText =
                (new StringBuilder()).append(Battlestation.texts.get(775)).append(" ").append(iap.getPrice()).toString();
        priceWidth =
                TextMeasure.measureText(popup.font, priceText).width / 2.0F;
        popup.font.draw(spritebatch, priceText, 240F - priceWidth, topBox.getY() - 30 + popup.fontAscent);
        episodeImage.drawScaled(0.0F, 240F, topBox.getY() + 30, 1.0F, 1.0F, 0.0F, spritebatch);
        // The four bundle images are drawn at 0.7 scale, 90 apart from x 105 to 375, 50 above the
        // bottom box's y.
        float f = bottomBox.getY() + 50;
        episode2Image.drawScaled(0.0F, 105F, f, 0.7F, 0.7F, 0.0F, spritebatch);
        episode3Image.drawScaled(0.0F, 195F, f - 0.0F, 0.7F, 0.7F, 0.0F, spritebatch);
        episode4Image.drawScaled(0.0F, 285F, f, 0.7F, 0.7F, 0.0F, spritebatch);
        episode5Image.drawScaled(0.0F, 375F, f - 0.0F, 0.7F, 0.7F, 0.0F, spritebatch);
        priceText =
                (new StringBuilder()).append(Battlestation.texts.get(775)).append(" ").append(SelectLevelPopup.IAP.bundle1.getPrice()).toString();
        priceWidth =
                TextMeasure.measureText(popup.font, priceText).width / 2.0F;
        popup.font.draw(spritebatch, priceText, 240F - priceWidth, bottomBox.getY() - 30);
        // The three headline texts are drawn in orange, and this color stays on the shared
        // popup.font after draw returns.
        popup.font.setColor(StationPopup.orangeColor);
        popup.font.draw(spritebatch, titleText, 240F - titleWidth, (topBox.getY() + topBox.getHeight() / 2.0F) - 5F + popup.fontAscent);
        popup.font.draw(spritebatch, subtitleText, 240F - subtitleWidth, (bottomBox.getY() + bottomBox.getHeight() / 2.0F) - 5F + popup.fontAscent);
        popup.font.draw(spritebatch, hintText, 240F - hintWidth, bottomBox.getY() - 5 + popup.fontAscent);
    }

    /**
     * Unloads and removes the panel's three buttons, then re-adds the popup's own buttons.
     * restoreButton is re-added only if it exists, mirroring the null check in the constructor.
     */
    public final void detach() {
        topBuyButton.unloadAnimation();
        bottomBuyButton.unloadAnimation();
        cancelButton.unloadAnimation();
        popup.removeActor(cancelButton);
        popup.removeActor(bottomBuyButton);
        popup.removeActor(topBuyButton);
        popup.addActor(popup.leaderButton);
        popup.addActor(popup.achievementButton);
        popup.addActor(popup.cancelButton);
        if(popup.restoreButton != null) {
            popup.addActor(popup.restoreButton);
        }
    }
}
