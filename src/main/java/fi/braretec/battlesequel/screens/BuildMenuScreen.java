/*
 * Shows a popup over the station screen that lists buildables the player can buy, each as a panel
 * whose buy button opens a purchase confirmation. The constructor sets up the title, an engineer
 * info panel and a vertical scroll list, then populateList fills the list and may start a one-time
 * tap hint. drawContent draws the list and the info panel, then the optional dimmed highlight of
 * item 0, then a title with a bar on each side. Touch input goes to both the list and the info
 * panel, and the result flag reports whether the static selectedBuildable is set.
 */
package fi.braretec.battlesequel.screens;

import static com.lorvitro.battlestation.Texts.Font.Font1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.ConstructionItem;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ItemManager.Buildable;
import fi.braretec.battlesequel.items.ItemManager.Buildable.Type;
import fi.braretec.battlesequel.items.ItemManager.ItemCategories;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.Upgrade;
import fi.braretec.battlesequel.screens.speech.EngineerSpeechBox;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ExpandableItem;
import fi.braretec.framework.screen.ScrollList;

import java.text.DecimalFormat;

public final class BuildMenuScreen extends PopupScreen {
	/**
	 * Static, so one value is shared by every instance of this screen; getResultFlag reads it.
	 */
	public static Buildable selectedBuildable;		
	final DecimalFormat costFormat = new DecimalFormat("##.#");
	Color accentColor = Side.makeColor(119, 160, 8, 255);
	private final ScrollList buildList;
	private boolean showTapHint = false;
	private String title;		
	BitmapFont font;
	private float titleHalfWidth;		
	float fontHeight;
	boolean tutorial;
	final EngineerSpeechBox infoPanel;

	/**
	 * Returns the buildable's first upgrade when that upgrade is purchased, else null. An empty
	 * upgrade list gives null, and upgrades past index 0 are never checked.
	 */
	static Upgrade findOwnedItem (Buildable buildable) {
		Upgrade result = null;
		if (buildable.getUpgrades().size > 0) {
			Upgrade item = buildable.getUpgrades().get(0);
			if (item.purchased) {
				result = item;
			}
		}
		return result;
	}

	/**
	 * buildTierLimit only affects shields: populateList keeps them just when it equals 4.
	 */
	public BuildMenuScreen (int buildTierLimit) {
		super(StationScreen.getInstance(), new Rectangle(15, 140, 450, 600), Side.makeColor(23, 29, 3, 150));

		title = Battlestation.texts.get(722);		
		font = Battlestation.texts.getFont(Font1);						
		fontHeight = Battlestation.texts.getFontMetrics(Font1).y;		
		titleHalfWidth = TextMeasure.measureText(font, title).width / 2.0f;				

		infoPanel = new EngineerSpeechBox();
		infoPanel.setSize(465, 150);
		infoPanel.layout(240, 155);		
		infoPanel.setText(Battlestation.texts.get(723), 300); 
		infoPanel.setColor(Side.makeColor(200, 211, 11, 256));

		// Clearing runs before populateList, so a tutorial box that populateList adds survives;
		// onClosed clears again.
		FloatingTextManager.clearAll();
		Rectangle outerLevelBounds = new Rectangle(15, 230, 450, 500);		
		Rectangle innerLevelBounds = new Rectangle(15, 230, 450, 500);
		buildList = new ScrollList(outerLevelBounds, innerLevelBounds, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
		buildList.setOffset(0, 0);
		buildList.setPosition(15, 230);
		buildList.setSpacing(5, 20);
		buildList.setItemSize(440, 100);
		buildList.setInertia(false, 0.95f);
		buildList.setScrollSpeed(1.7f);
		buildList.setScrollSpeed(30);

		populateList(buildTierLimit);
	}

	/**
	 * Tutorial variant: this(0) runs the full setup with tier 0, so shields are left out, and then
	 * the tutorial texts replace the normal ones.
	 */
	public BuildMenuScreen () {
		this(0);		
		tutorial = true;
		infoPanel.setText(Battlestation.texts.get(724), 300); 

		title = Battlestation.texts.get(725);		
		// The half width must be remeasured for the new title, or drawContent would centre the
		// title and place the side bars by the old width.
		titleHalfWidth = TextMeasure.measureText(font, title).width / 2.0f;
	}

	private void populateList (int buildTierLimit) {
		// Scrolling starts off and is turned on below only when more than four panels were added.
		buildList.setScrollable(false);
		for (ItemCategories category : ItemCategories.values()) {
			Array<Buildable> buildables = ItemManager.getBuildables(category);
			
			// The station's items are scanned again in each pass of the category loop. A shuttle
			// bay counts whether it is built or is still held inside a ConstructionItem.
			Array<ShipPart> stationparts = PlayScreen.station.getItems();
			boolean shuttleBayFound = false;
			for (int i = 0; i < stationparts.size; ++i) {
				ShipPart s = stationparts.get(i);
				if (s instanceof ShuttleBay) {
					shuttleBayFound = true;
				}
				if (s instanceof ConstructionItem && ((ConstructionItem)s).getItem() instanceof ShuttleBay) {
					shuttleBayFound = true;
				}
			}
			
			for (Buildable buildable : buildables) {
				// Only buildables whose first upgrade is owned get a panel.
				if (findOwnedItem(buildable) != null) {
					
					if (buildTierLimit != 4 && buildable.getType() == Buildable.Type.Shield) {
						continue;
					} 
					
					if (buildable.getType() == Type.ShuttleBay && shuttleBayFound) {
						continue;
					}	
					
					// Each panel gets its own buy button, and a click on it opens
					// ConfirmLevelPurchase for that panel.
					Actor button = new Actor(0, 0, "buyButton");
					ItemInfoPanel2 proto = new ItemInfoPanel2(this, buildable, button);
					button.setClickAction(new ConfirmLevelPurchase(this, proto));
					// The hint highlights the first item, because drawContent dims the screen and
					// redraws item 0. The box sits at y 720 with its arrow at 670 and lasts 5 seconds.
					if (buildable.getType() == Buildable.Type.Bolter && Game.shouldShowHint("tap2", 1)) {
						showTapHint = true;
						float duration = 5;
						FloatingTextManager.showTutorialBox("tap", 410, 720).addArrow(410, 670, -90, 0.4f).setDuration(duration);
						Game.markHintShown("tap2");						
					}					
					buildList.addItem(proto);
				}
			}			
		}		

		if (buildList.getItemCount() > 4) {
			buildList.setScrollable(true);
		}		
		// Twenty steps of 0.016 s advance the list by 0.32 s before the first frame is drawn.
		float dt = 0.016f;
		for (int i = 0;i < 20;++i) {
			buildList.update(dt);
		}
	}

	@Override
	public final boolean getResultFlag () {
		// A null selectedBuildable gives false; any stored buildable gives true.
		boolean result = selectedBuildable != null;
		return result;
	}

	@Override
	protected final void onTouchDown(float x, float y, int pointer, int button) {
		// Each touch event goes first to the list and then to the info panel, with no check of
		// which one was hit.
		buildList.touchDown(x,y,pointer,button);		
		infoPanel.touchDown(x, y, pointer, button);
	}

	@Override
	protected final void onTouchUp(float x, float y, int pointer, int button) {
		buildList.touchUp(x,y,pointer,button);		
		infoPanel.touchUp(x,y,pointer,button);
	}

	@Override
	protected final void onTouchDragged(float x, float y, int pointer) {
		buildList.touchDragged(x, y, pointer);
		infoPanel.touchDragged(x, y, pointer);
	}

	@Override
	protected final void drawContent (SpriteBatch spriteBatch) {					       
		buildList.draw(spriteBatch);		
		infoPanel.draw(spriteBatch);
		if (showTapHint) {
			// dim the screen, then draw the first item and its highlight on top
			spriteBatch.end();
			graphics.dimBackground(0.6f);
			spriteBatch.begin();
			buildList.getItem(0).drawHighlighted(spriteBatch);
			ExpandableItem.tapHighlight.draw(spriteBatch);
		}
		font.setColor(StationPopup.oliveColor);
		// The title's y is 760 minus the viewport's y offset, plus one font height; its x centres
		// it on 240.
		float offStart = 760 - Settings2.viewportY + fontHeight;
		font.draw(spriteBatch, title, 240 - titleHalfWidth, offStart);

		// The sprite batch is ended while the shape renderer fills the bars and begun again
		// afterwards. Blending is turned on so the olive colour's alpha applies.
		spriteBatch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        graphics.shapes.begin();
        float top = 738 - Settings2.viewportY;
        float lineWidth = 15;
        // Each bar stops 5 px short of the title. With viewportX 0 and titleHalfWidth 60, the left
        // bar spans 0 to 175 and the title 180 to 300. The right bar starts at 305 and also runs
        // 175 px, to 480.
        float lineLength = 240 - Settings2.viewportX - titleHalfWidth - 5.0f;
        graphics.shapes.fillRect(Settings2.viewportX, top, lineLength, lineWidth, StationPopup.oliveColor);
        float rightX = titleHalfWidth + 240.0f + 5.0f;
        graphics.shapes.fillRect(rightX, top, lineLength, lineWidth, StationPopup.oliveColor);
        graphics.shapes.end();
		spriteBatch.begin();
	}

	@Override
	protected final void updateContent (float elapsedSeconds) {

		// Only the list advances here; this screen never updates the info panel.
		buildList.update(elapsedSeconds);
	}

	@Override
	protected final void onClosed () {
		// Removes floating texts such as the tap hint box, so they do not stay on screen after the
		// popup closes.
		FloatingTextManager.clearAll();
	}
}
