/*
 * Draws and drives one category row on the archives screen: a titled box with the category level,
 * a research progress bar, a counter for assigning scientists and one icon per assigned scientist.
 * The counter widget reports each change through onCountChanged. That method moves one point
 * between the category and the screen's shared remainingPoints pool, stores the new count on the
 * category and asks the screen to show a hint. update eases the header colour and the counter
 * colours over time, and draw reads the counter's count on every frame.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.TextMesh;

final class ItemCategoryBar implements CounterListener {
    final ArchivesScreen screen;
    final ItemManager.ItemCategories category;
    float posX;
    float posY;
    private final TextMesh leftBox;
    private final TextMesh rightBox;
    final Color backColor;
    final Color fillColor;
    private final CounterWidget slots;
    private String countText;
    private float countHalfWidth;
    private final String title;
    private float titleHalfWidth;
    private final Color headerColor;
    private Color targetColor;
    private Color currentColor;
    private final String valueText;
    private final float valueHalfWidth;

    public ItemCategoryBar(ArchivesScreen screen, ItemManager.ItemCategories category, float posX, float posY) {
        this.screen = screen;
        FloatingTextManager.clearAll();
        this.headerColor = ReinforcementsPopup.getHighlightColor();
        this.category = category;
        this.posX = 90.0f;
        this.posY = posY;

        // Three categories map to localized titles, and any other category falls back to its enum
        // name.
        switch (category) {
            case Augments:
                title = Battlestation.texts.get(718);
                break;
            case Energy:
                title = Battlestation.texts.get(716);
                break;
            case Projectile:
                title = Battlestation.texts.get(717);
                break;
            default:
                title = category.toString();
                break;
        }

        // Half widths are kept so that draw can centre each string on posX.
        this.titleHalfWidth = TextMeasure.measureText(screen.font, title).width / 2.0f;

        this.targetColor = new Color(Side.makeColor(13, 129, 171, 255));
        this.currentColor = new Color(targetColor);

        // The percentage text is built once here from the progress fraction times 100, formatted
        // by the screen's decimal format, and nothing in this class rebuilds it.
        String researchStr = screen.decimalFormat.format(category.getResearchProgress() * 100.0f);
        this.valueText = researchStr + "%";
        this.valueHalfWidth = TextMeasure.measureText(screen.font, this.valueText).width / 2.0f;

        this.leftBox = new TextMesh("topicBox9", 34, 34, 34, 34);
        this.rightBox = new TextMesh("box9", 34, 34, 34, 34);
        this.leftBox.setSize(160.0f, 125.0f);
        this.leftBox.setPosition(85, (int) posY - 30);
        this.rightBox.setSize(290.0f, 125.0f);
        this.rightBox.setPosition(330, (int) posY - 30);
        this.backColor = Side.makeColor(0, 0, 0, 128);
        this.fillColor = Side.makeColor(255, 152, 4, 255);

        // The level text is also measured only once, at construction.
        String countStr = Integer.toString(category.getLevel());
        this.countText = countStr;
        this.countHalfWidth = TextMeasure.measureText(screen.font, countStr).width / 2.0f;

        // The counter starts at the category's assigned scientists. Because this bar is its
        // listener, every change goes through onCountChanged.
        this.slots = new CounterWidget("", 120.0f, 22.0f + posY, category.getScientistsAssigned(), screen.actors, this);
        this.slots.setTargetColor(this.fillColor);
    }

    // Research progress bar: a 100 px wide background filled according to the category's progress
    final void drawProgressBar(Renderer renderer) {
        // Fill width is the progress fraction times 100, so a progress of 0.42 fills 42 of the 100
        // background pixels.
        float width = this.category.getResearchProgress() * 100.0f;
        renderer.fillRect(this.posX - 55.0f, this.posY - 75.0f, 100.0f, 20.0f, this.backColor);
        renderer.fillRect(this.posX - 55.0f, this.posY - 75.0f, width, 20.0f, this.fillColor);
    }

    public final void draw(SpriteBatch batch) {
        batch.setColor(this.headerColor);
        this.leftBox.draw(batch);
        this.rightBox.draw(batch);
        batch.setColor(this.currentColor);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        this.screen.font.setColor(this.fillColor);
        this.screen.font.draw(batch, this.title, (this.posX - this.titleHalfWidth) - 4.0f, (this.posY + 28.0f) + this.screen.lineHeight);
        this.screen.font.draw(batch, this.countText, (this.posX - this.countHalfWidth) - 5.0f, (this.posY - 12.0f) + this.screen.lineHeight);
        this.screen.font.setColor(StationScreen.accentColor);
        this.slots.draw(batch);
        // One scientist icon per assigned scientist, 20 per row
        float curDrawX = this.posX + 125.0f;
        float curDrawY = this.posY - 30.0f;
        // i counts icons in the current row; at 20 the row wraps back to posX + 125 and moves 10
        // px down, so 45 scientists give rows of 20, 20 and 5, the last at posY - 50.
        int i = 0;
        for (int i2 = 0; i2 < this.slots.count; i2++) {
            this.screen.scientistIcon.drawScaled(0.0f, curDrawX, curDrawY, 1.0f, 1.0f, 0.0f, batch);
            curDrawX += 10.0f;
            i++;
            if (i >= 20) {
                curDrawY -= 10.0f;
                curDrawX = this.posX + 125.0f;
                i = 0;
            }
        }
    }

    public final boolean contains(float x, float y) {
        return this.leftBox.contains(x, y);
    }

    public final void update(float dt) {
        // Each channel closes the fraction dt of its gap to the target per call; at dt 0.016 a gap
        // of 1.0 shrinks to 0.984.
        this.currentColor.r += (this.targetColor.r - this.currentColor.r) * dt;
        this.currentColor.g += (this.targetColor.g - this.currentColor.g) * dt;
        this.currentColor.b += (this.targetColor.b - this.currentColor.b) * dt;
        this.currentColor.a += (this.targetColor.a - this.currentColor.a) * dt;
        this.slots.updateColors(dt);
    }

    public final void resetColors() {
        // Copies Color.WHITE into currentColor; update() then eases it back toward targetColor.
        this.currentColor.r = Color.WHITE.r;
        this.currentColor.g = Color.WHITE.g;
        this.currentColor.b = Color.WHITE.b;
        this.currentColor.a = Color.WHITE.a;
    }

    public final int getValue() {
        // Read from the category, which onCountChanged keeps equal to the counter's count.
        return this.category.getScientistsAssigned();
    }

    @Override
    public final void onCountChanged(CounterWidget widget, int delta) {
        // Moves scientists between this category and the free pool
        if (delta < 0) {
            // Example: with count 3 and a delta of -1 the pool gains a point and count becomes 2,
            // while at count 0 a decrease is ignored.
            if (widget.count <= 0) return;
            this.screen.remainingPoints++;
        } else {
            // An increase needs a free point; with remainingPoints at 0 nothing changes and no
            // hint is shown.
            if (this.screen.remainingPoints <= 0) return;
            this.screen.remainingPoints--;
        }
        widget.count += delta;
        // The category follows the widget after every accepted change.
        this.category.setScientistsAssigned(widget.count);
        saveCategory();
    }

    public final void saveCategory() {
        // Only forwards to the screen's showHint for this category.
        this.screen.showHint(this.category);
    }
}
