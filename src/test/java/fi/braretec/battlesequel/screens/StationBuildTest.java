package fi.braretec.battlesequel.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.managers.ShipManager;

import fi.braretec.HeadlessGdx;
import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.SaveGame;
import fi.braretec.battlesequel.ai.BattleMusicPlayer;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.items.ConstructionItem;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.Game;
import fi.braretec.framework.billing.PurchaseSink;
import fi.braretec.framework.graphics.Camera;
import fi.braretec.framework.library.AssetRegistry;
import fi.braretec.framework.library.LibraryLoader;
import fi.braretec.framework.library.Locale;
import fi.braretec.framework.screen.Actor;
import fi.braretec.utils.IntPoint;

/**
 * Building on the station (JOBS S5): the build menu's buy button pays the level from the encoded
 * money and the chosen slot then gets the part; with too little money nothing is paid or chosen.
 */
public class StationBuildTest {

	private static final String NAME = "station-build-test";

	private NewStation station;
	private StationScreen screen;
	private BuildMenuScreen menu;
	private ItemInfoPanel2 gatling;

	@After
	public void clearHints() {
		Preferences hints = new HeadlessPreferences(NAME + ".hints", ".prefs/");
		hints.clear();
		hints.flush();
	}

	@Before
	public void openBuildMenu() {
		HeadlessGdx.start();
		new Game(NAME, "1", 480, 800, null) {
			@Override
			protected void createScreens() {
			}

			@Override
			public PurchaseSink getPurchaseSink() {
				return null;
			}
		};
		Game.assets = new AssetRegistry();
		Game.locale = Locale.EN;
		LibraryLoader.loadVersionedLibrary("textures");
		LibraryLoader.loadLibrary("animations");
		LibraryLoader.loadFonts();
		Side.initPalette();
		Battlestation.texts = Texts.instance;
		Battlestation.saveGame = new SaveGame();
		PlayScreen.spawner = new ShipManager();
		station = new NewStation(Side.Blue);
		PlayScreen.station = station;
		ItemManager.initialize();
		// the menu screen, made first by the game, sets the overlay colour the station screen copies
		MainMenuScreen2.overlayColor = new Color(Color.BLACK);
		screen = new StationScreen(new BattleMusicPlayer(), new Camera(480, 800));
		screen.setStation(station);
		ItemManager.Buildable buildable = ItemManager.findBuildable("Gatling");
		buildable.getLevels().get(0).purchased = true;
		BuildMenuScreen.selectedBuildable = null;
		menu = new BuildMenuScreen(4);
		gatling = new ItemInfoPanel2(menu, buildable, new Actor(0, 0, "buyButton"));
	}

	private void setMoney(int money) {
		IntPoint encoded = IntPoint.encode(money);
		Battlestation.saveGame.m1 = encoded.x;
		Battlestation.saveGame.m2 = encoded.y;
	}

	private int money() {
		return IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2);
	}

	@Test
	public void buyingPaysFromTheMoneyAndBuildsThePartIntoTheSlot() {
		int price = gatling.bonus;
		assertTrue(price > 0);
		setMoney(price + 40);

		new ConfirmLevelPurchase(menu, gatling).onClick();

		assertEquals(40, money());
		assertSame(gatling.buildable, BuildMenuScreen.selectedBuildable);
		// the build menu closes and the slot picked in the upgrade panel gets the part
		StationPopup popup = new StationPopup(screen, StationPopup.TabType.Upgrade);
		StationUpgradePanel panel = (StationUpgradePanel) popup.upgradeTab;
		BuildSlot slot = panel.slots[2];
		new ItemEquipCallback(panel, slot).onExit(true, 23);
		ShipPart built = null;
		for (ShipPart part : station.getItems()) {
			if (part.getAmmo() == 2) built = part;
		}
		assertTrue(built instanceof ConstructionItem);
		assertEquals("Gatling", built.getName());
		assertNull(BuildMenuScreen.selectedBuildable);
	}

	@Test
	public void buyingIsRefusedWhenTheMoneyIsShort() {
		setMoney(gatling.bonus - 1);

		new ConfirmLevelPurchase(menu, gatling).onClick();

		assertEquals(gatling.bonus - 1, money());
		assertNull(BuildMenuScreen.selectedBuildable);
	}
}
