/*
 * Boots the sequel. createScreens takes the texts handle, loads the save and item animations,
 * loads or creates the research archives, and queues PromoLoader to fill the static promotion
 * settings later. It then registers the menu, results and play screens. Static fields carry the
 * save, the host's PlatformService and the promotion values for screens to read. pause queues a
 * UserDataSaver rather than writing inline.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.items.Item;

import fi.braretec.battlesequel.screens.ArchiveManager;
import fi.braretec.battlesequel.screens.MainMenuScreen2;
import fi.braretec.battlesequel.screens.PurchaseResultHandler;
import fi.braretec.battlesequel.screens.ResultsScreen;
import fi.braretec.framework.Game;
import fi.braretec.framework.billing.PurchaseSink;
import fi.braretec.framework.download.RemoteImage;
import fi.braretec.framework.persistence.XmlStorage;

/**
 * The sequel's application: holds its texts, its save, the games services of the host and the
 * cross-promotion settings that PromoLoader reads.
 */
public final class Battlestation extends Game {

	public static Texts texts;
	public static SaveGame saveGame;
	/** Sign-in, leaderboards, achievements and purchase restore of the host; null when it has none. */
	public static PlatformService platformService;

	/** Setting "promoLink": the page the promotion opens. */
	public static String siteUrl;
	/** Setting "promoText": the promotion's text. */
	public static String promoTitle;
	/** Setting "promoButton": the promotion's button label. */
	public static String promoButtonLabel;
	/** Setting "promoGoogleLink": the Google Play link. */
	public static String googlePlayLink;
	/** Setting "track": the tracking code added to the links. */
	public static String promoLabel;
	/** Setting "promoAmazonLink": the Amazon link. */
	public static String amazonLink;
	/** Setting "promoIosLink": the iOS link. */
	public static String iosLink;
	/** Setting "promoOpenUrl": the promotion opens siteUrl rather than a store link. */
	public static boolean promoOpensSiteUrl;
	/** Setting "promotionActive": the promotion is shown. */
	public static boolean promotionActive;
	/** Setting "promoImg" and "promoIcon": the promotion's banner and icon, downloaded. */
	public static RemoteImage promoBanner;
	public static RemoteImage promoIcon;

	/** Store flavours: Amazon, or a build without Google services. */
	public static boolean isAmazon;
	public static boolean isNonGoogleBuild;
	/** When set, a loaded save unlocks every episode. */
	public static boolean initialized;
	/** With debug on, building the item lists also looks up every buildable's name. */
	public static boolean lookUpBuildableNames;

	/**
	 * Handed to the framework through getPurchaseSink; one handler serves the whole life of the
	 * game.
	 */
	private final PurchaseSink purchases = new PurchaseResultHandler();

	/** Lays out in 480 x 800 and shows the splash while the asset library loads. */
	public Battlestation() {
		super("battlestation", "1", 480, 800, new SplashScreen());
	}

	/**
	 * Loads the texts and the save, starts reading the promotion settings in the background and
	 * registers "menu", "results" and "play".
	 */
	@Override
	protected void createScreens() {
		texts = Texts.instance;
		saveGame = SaveGame.load();
		Item.loadAnimations();
		// The archives of items found in research are kept between games.
		if (XmlStorage.exists("archives")) ArchiveManager.loadArchive();
		else ArchiveManager.createArchive();
		// Queued rather than run here, so the promotion fields may still be unset when the screens
		// below are constructed.
		postRunnable(new PromoLoader());
		addScreen(new PrimaryScreen(this, "menu", new MainMenuScreen2()));
		addScreen(new SecondaryScreen(this, "results", new ResultsScreen()));
		addScreen(new Gameplay());
	}

	@Override
	public PurchaseSink getPurchaseSink() {
		return purchases;
	}

	/** Also writes the user data before the application goes to the background. */
	@Override
	public void pause() {
		super.pause();
		// Queued through postRunnable, so the write happens after pause returns rather than inside
		// it.
		postRunnable(new UserDataSaver(this));
	}

	/**
	 * Leaderboards, one per episode and one per endless mode; the name is the leaderboard's id.
	 */
	public enum FLeaderboard {
		Episode1, Episode1Endless, Episode2, Episode2Endless, Episode3, Episode3Endless, Episode4,
		/**
		 * Episode 5 has no endless leaderboard, so there are nine in all.
		 */
		Episode4Endless, Episode5
	}

	/**
	 * Achievements for reaching waves 10, 25 and 40 and beating the boss of each episode; the name
	 * is the achievement's id and its preference key.
	 */
	public enum FAchievement {
		E1Wave10, E1Wave25, E1Wave40, E1Boss,
		E2Wave10, E2Wave25, E2Wave40, E2Boss,
		E3Wave10, E3Wave25, E3Wave40, E3Boss,
		E4Wave10, E4Wave25, E4Wave40, E4Boss,
		/**
		 * Five episodes with four achievements each, twenty in all; the first part of each name is
		 * the episode and the rest is the goal.
		 */
		E5Wave10, E5Wave25, E5Wave40, E5Boss
	}

	/**
	 * What the game asks of the host's games and store services.
	 */
	public interface PlatformService {
		boolean isInitialized();

		void initialize();

		void connect();

		boolean isSignedIn();

		void signIn();

		void showLeaderboard(FLeaderboard leaderboard);

		/**
		 * Takes the score before the leaderboard, the reverse of the first game's
		 * GameServices.submitScore.
		 */
		void submitScore(int score, FLeaderboard leaderboard);

		void showAchievements();

		/** Returns true once the host has recorded the achievement. */
		boolean unlockAchievement(FAchievement achievement);

		void restorePurchases();
	}
}
