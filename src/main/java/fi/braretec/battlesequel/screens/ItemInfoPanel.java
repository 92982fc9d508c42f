/*
 * Shows a detail panel for one Craftable item, with a close button. show must run before draw or
 * dismiss, because it sets the item and the stage those methods use; it also adds the close button
 * to the stage and records the item through ArchiveManager.saveItem. dismiss, reached via
 * CloseListener, ends the item transfer on StationScreen and takes the close button off the stage.
 * draw lays everything out at fixed coordinates around x = 240.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.Craftable;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Stage;
import fi.braretec.framework.screen.TextMesh;

public final class ItemInfoPanel {
    private final Animation scientistAnim;
    private final TextMesh background;
    private final TextButton closeButton;
    private Stage stage;
    private Craftable item;
    private ItemManager.ItemCategories category;
    private int level;
    private Color titleColor;
    private Animation lineAnim;
    private BitmapFont font;
    private float lineHeight;
    private String headerText;
    private float headerHalfWidth;
    private String subtitleText;
    private String description;

    public ItemInfoPanel() {
        this.scientistAnim = Game.assets.getAnimation("scientist");
        this.background = new TextMesh("topicBox9", 34, 34, 34, 34);
        this.background.setSize(420.0f, 500.0f);
        this.background.setPosition(240, 323);
        this.titleColor = Side.makeColor(255, 152, 4, 255);
        this.closeButton = new TextButton(0.0f, 0.0f, "Close");
        // The button's action holds this panel, so a click calls dismiss.
        this.closeButton.setClickAction(new CloseListener(this));
        this.lineAnim = Game.assets.getAnimation("line");
        this.closeButton.setPosition(240.0f, 120.0f);
        this.font = Battlestation.texts.getFont(Texts.Font.Font1);
        this.lineHeight = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
        this.headerText = Battlestation.texts.get(750);
        this.headerHalfWidth = TextMeasure.measureText(this.font, this.headerText).width / 2.0f;
        this.subtitleText = Battlestation.texts.get(751);
    }

    public final void dismiss() {
        StationScreen.getInstance().endItemTransfer();
        // Pairs with the addActor done in show.
        this.stage.removeActor(this.closeButton);
    }

    public final void draw(SpriteBatch batch) {
        batch.setColor(StationScreen.accentColor);
        this.background.draw(batch);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.scientistAnim.drawAt(0.0f, 110.0f, 460.0f, batch);
        this.font.setColor(this.titleColor);
        this.font.draw(batch, this.headerText, 240.0f - this.headerHalfWidth, 570.0f + this.lineHeight);
        this.font.setColor(StationScreen.accentColor);
        // Description and subtitle wrap at 248 and 250 px; the item-name block below is positioned
        // from locationText.
        this.font.draw(batch, this.description, 180.0f, 520.0f + this.lineHeight, 248, 8, true);
        this.font.draw(batch, this.subtitleText, 180.0f, 440.0f + this.lineHeight, 250, 8, true);
        this.font.setColor(this.titleColor);
        String subTitle = this.item.getName();
        // locationText is the baseline of the item name, and the underline, item animation and
        // item description are offset 30, 80 and 50 px below it.
        float locationText = 350.0f + this.lineHeight;
        float halfWidth = TextMeasure.measureText(this.font, subTitle).width / 2.0f;
        this.font.draw(batch, subTitle, 240.0f - halfWidth, locationText);
        batch.setColor(this.titleColor);
        // Underline stretched to the width of the item name
        float lineScale = ((halfWidth * 2.0f) + 10.0f) / this.lineAnim.getFrameHeight(0.0f);
        this.lineAnim.drawScaled(0.0f, 240.0f, locationText - 30.0f, lineScale, 1.0f, 0.0f, batch);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.item.getAnimation().drawAt(0.0f, 120.0f, locationText - 80.0f, batch);
        this.font.setColor(StationScreen.accentColor);
        this.font.draw(batch, this.item.getDescription(), 170.0f, (locationText - 50.0f) + this.lineHeight, 220, 8, true);
    }

    public final void show(ItemManager.ItemCategories category, int level, Stage stage, Craftable item) {
        // Font, line height and both header strings are read again on every show, so changes in
        // Battlestation.texts since construction are picked up.
        this.font = Battlestation.texts.getFont(Texts.Font.Font1);
        this.lineHeight = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
        this.headerText = Battlestation.texts.get(750);
        this.headerHalfWidth = TextMeasure.measureText(this.font, this.headerText).width / 2.0f;
        this.subtitleText = Battlestation.texts.get(751);
        this.item = item;
        this.stage = stage;
        this.stage.addActor(this.closeButton);
        String catName = "";
        this.category = category;
        this.level = level;
        // Categories other than the three listed leave catName empty, so the description ends in a
        // space and a full stop.
        switch (category) {
            case Projectile:
                catName = Battlestation.texts.get(717);
                break;
            case Energy:
                catName = Battlestation.texts.get(716);
                break;
            case Augments:
                catName = Battlestation.texts.get(718);
                break;
            default:
                break;
        }
        this.closeButton.setText("Close");
        this.description = Battlestation.texts.get(752) + " " + catName + ".";
        // The archive entry is only changed in memory here; ArchiveManager.saveArchive is what
        // writes it out.
        ArchiveManager.saveItem(this.item);
    }
}
