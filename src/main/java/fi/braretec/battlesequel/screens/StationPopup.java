/*
 * A popup over the station screen that holds one active panel plus a tab bar, both updated and
 * drawn every frame through the updateContent and drawContent hooks. The constructor may show a
 * one-time tap tutorial box and builds the upgrade and sell panels. It opens on the upgrade panel
 * and adds a Build button, plus an items button at station level 9 or above. Touch events go to
 * the active panel. While the tap hint is on, onCreate dims the upgrade panel except for one
 * highlighted slot. Closing clears floating texts and has the station reassign engineers.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle;

/**
 * Popup for upgrading, building and selling on the station
 */
public final class StationPopup extends PopupScreen {

    static float animTime;
    final StationScreen battlestation;
    private final EngineerAssignmentPanel tabBar;
    /**
     * Palette colors built from four integer channels through Side.makeColor.
     */
    public static final Color navyColor = Side.makeColor(9, 38, 67, 255);
    public static final Color blueColor = Side.makeColor(22, 67, 112, 255);
    public static final Color tealColor = Side.makeColor(92, 234, 222,
        256);
    public static final Color orangeColor = Side.makeColor(249, 150, 21,
        255);
    public static final Color skyColor = Side.makeColor(35, 175, 225,
        255);
    public static final Color steelColor = Side.makeColor(112, 166, 203,
        255);
    public static final Color paleBlueColor = Side.makeColor(170, 208,
        246, 255);
    public static final Color oliveColor = Side.makeColor(170, 179, 9, 255);
    BitmapFont titleFont;
    float titleY;
    final PopupPanel upgradeTab;
    final TextButton buildButton;
    final PopupPanel sellTab;
    final TextButton sellButton;
    private final TextButton itemsButton;
    private PopupPanel activeTab;
    private boolean showTapHint;
    static StationPopup.TabType defaultTab = StationPopup.TabType.Upgrade;

    public StationPopup(StationScreen screen, StationPopup.TabType type) {
        // Passes the popup bounds and a translucent color to PopupScreen.
        super(screen, new Rectangle(50, 140, 380, 600), Side.makeColor(
            23, 29, 3, 150));

        // Clears floating texts from earlier screens before the tutorial box may be added;
        // onClosed clears them again.
        FloatingTextManager.clearAll();

        // The tap tutorial box and its arrow last 5 seconds. The hint is marked shown straight
        // away, so it counts as seen even if the player ignores it.
        if (Game.shouldShowHint("tap", 1)) {
            showTapHint = true;
            FloatingTextManager
                .showTutorialBox("tap", 370, 230)
                .addArrow(370, 180, -90, 0.4f).setDuration(5);
            Game.markHintShown("tap");
        } else {
            showTapHint = false;
        }

        titleFont = Battlestation.texts.getFont(Texts.Font.Font1);
        // The title font's vertical metric, read once at construction.
        titleY =
            Battlestation.texts
                .getFontMetrics(Texts.Font.Font1)
                .y;

        this.battlestation = screen;

        tabBar = new EngineerAssignmentPanel(this);

        upgradeTab = new StationUpgradePanel(this, Texts.get(721));

        buildButton = new TextButton(240, 50, "Build");
        buildButton.setClickAction(new UpgradeTabListener(this));
        buildButton.setAnchor(0.5f, 0.5f);

        sellTab = new UpgradeTab(this);

        sellButton = new TextButton(240, 50, "Sell");
        sellButton.setClickAction(new SellTabListener(this));

        sellButton.setAnchor(0.5f, 0.5f);

        addActor(buildButton);

        switch (type) {
            case Upgrade:
                setActiveTab(upgradeTab);
                break;
            default:
                setActiveTab(upgradeTab);
                break;
        }

        // Sell is resized to Build's measured width and height so that the two buttons match.
        sellButton.resize(buildButton.getWidth(), buildButton.getHeight());

        itemsButton = new TextButton(80, 50, "items");
        itemsButton.setClickAction(new InfoPopupListener(this));
        // The items button is put on the stage only at station level 9 or higher.
        if (screen.station2.getStats().level >= 9) {
            addActor(itemsButton);
        }
    }

    /**
     * Every switch resets the new panel, so a returning tab starts from its reset state.
     */
    void setActiveTab(PopupPanel panel) {
        activeTab = panel;
        activeTab.reset();
    }

    /**
     * Draws the popup on screen
     */
    @Override
    public void onCreate() {
        // While a sub-popup is open on top, this popup draws nothing, not even the backdrop.
        if (transitioning) {
            return;
        }

        // Blending is on so that the translucent background fill dims the screen behind the popup.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        graphics.shapes.begin();
        graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY,
            Settings2.screenWidth
                - Settings2.viewportX, Settings2.screenHeight
                - Settings2.viewportY, background);
        graphics.shapes.end();

        SpriteBatch batch = graphics.beginBatch();
        batch.setColor(1f, 1f, 1f, 1f);

        // Panel content is drawn first, then the stage's buttons on top of it.
        drawContent(batch);

        drawActors();

        // While the tap hint shows on the upgrade panel, the batch is ended so the dim covers
        // everything. The batch is then restarted to paint the slot at index 8 and its highlight
        // above the dim, which leaves only that slot bright.
        if (showTapHint && activeTab == upgradeTab) {
            batch.end();
            graphics.dimBackground(0.7f);
            batch.begin();
            ((StationUpgradePanel) upgradeTab).slots[8].draw(batch);
            ((StationUpgradePanel) upgradeTab).slots[8].drawHighlight(batch);
        }

        graphics.batch.end();
    }

    @Override
    protected void drawContent(SpriteBatch batch) {
        activeTab.draw(batch);
        tabBar.draw(batch);

    }

    @Override
    protected void updateContent(float deltaTime) {
        // Both the active panel and the tab bar advance every frame; in drawContent the tab bar is
        // drawn after the panel, on top of it.
        activeTab.update(deltaTime);
        tabBar.update(deltaTime);
    }

    @Override
    protected void onTouchDown(float x, float y, int pointer, int button) {
        // Touch events go only to the active panel: touch down calls onHover, drag calls onRelease
        // and touch up calls onTap. The tab bar gets none of them from here.
        activeTab.onHover(x, y);
    }

    @Override
    protected void onResult(boolean tapped, int count) {
        // Closing the popup opened from a slot dismisses the hint, so the dim and the highlight
        // stop on the next frame.
        showTapHint = false;
    }

    @Override
    public void onTouchDragged(float x, float y, int pointer) {
        activeTab.onRelease(x, y);
    }

    @Override
    protected void onTouchUp(float x, float y, int pointer, int button) {
        activeTab.onTap(x, y);
    }

    @Override
    protected void onClosed() {
        // After the popup closes, clears floating texts and lets the station reassign its
        // engineers.
        FloatingTextManager.clearAll();
        battlestation.station2.reassignEngineers();
    }

    /**
     * The tab a popup opens on.
     */
    public enum TabType {
        Upgrade
    }
}
