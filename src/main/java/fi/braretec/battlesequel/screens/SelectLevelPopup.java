/*
 * Runs the episode selection screen of the main menu. The constructor builds a scroll list with
 * one EpisodeItem per episode, the first with no IAP entry and the others each tied to one, plus
 * buttons whose click actions receive this screen. Static volatile fields written outside this
 * class (a product list future, a purchase-ready flag and a pending product id) are polled in
 * onUpdate. There the screen refreshes the rows, shows a one-time toast, records the purchase in
 * storage and copies store prices into the IAP enum. An active PurchasePanel or TextPopup sits
 * over the list; while either is set the list gets no touches, and onBack closes them first.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Frame;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.store.InventoryItem;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.Screen;
import fi.braretec.framework.screen.ListItem;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.storage.SettingsStore;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class SelectLevelPopup extends Screen {
	/**
	 * Set outside this class; onUpdate reads it only once it is done, so get() does not block the
	 * frame, and then clears it.
	 */
	public static volatile Future<List<InventoryItem>> productsFuture;
	/**
	 * Polled and reset by onUpdate; volatile so a write from another thread is seen by the thread
	 * running onUpdate.
	 */
	static volatile boolean purchaseReady;
	public static volatile String pendingProductId;

	private final Animation background;
	final Actor cancelButton; // const
	Actor leaderButton;
	Actor achievementButton;

	private final Frame levelPanel;
	private ScrollList episodeList;
	BitmapFont font;
	private String title;
	private float titleHalfWidth;
	Color tint;
	float fontAscent;

	TextButton restoreButton;

	/**
	 * At most one overlay is drawn: onCreate draws activeDialog in preference to secondaryPopup.
	 */
	TextPopup secondaryPopup;
	PurchasePanel activeDialog;
	private FloatingText toast;

	final MainMenuScreen2 owner; // const

	// Lets the episode items of this package change the inherited flag.
	final void setInputBlocked(boolean blocked) {
		this.inputBlocked = blocked;
	}

	public SelectLevelPopup(MainMenuScreen2 owner) {
		super(null, null, null);
		this.owner = owner;
		this.leaderButton = new Actor(400, 720.0F, "leaderButton");
		this.leaderButton.setAnimLooping(true);
		this.leaderButton.setClickAction(new ShowDialogAction(this));
		this.addActor(this.leaderButton);
		this.achievementButton = new Actor(80, 720.0F, "achievementButton");
		this.achievementButton.setAnimLooping(true);
		this.achievementButton.setClickAction(new ReloadAction(this));
		this.addActor(this.achievementButton);
		this.font = Battlestation.texts.getFont(Texts.Font.Font1);
		this.fontAscent = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
		this.background = Game.assets.getAnimation("menuBG");
		// Copied so that setting alpha to 0.7 changes only this screen's tint and not
		// MainMenuScreen2.overlayColor.
		this.tint = new Color(MainMenuScreen2.overlayColor);
		this.tint.a = 0.7F;
		this.cancelButton = new Actor(400, 50.0F, "cancelButton");
		this.cancelButton.setClickAction(new ClearStateAction(this));
		this.cancelButton.setAnimLooping(true);
		this.addActor(this.cancelButton);

		this.levelPanel = new Frame(new Rectangle(25.0F, 110.0F, 430.0F, 650.0F),
				PopupScreen.defaultColor);
		Rectangle bounds = new Rectangle(25.0F, 110.0F, 430.0F, 550.0F);
		Rectangle clip = new Rectangle(50.0F, 110.0F, 430.0F, 550.0F);
		this.episodeList = new ScrollList(bounds, clip, ScrollList.Mode.Vertical,
				ScrollList.FillStrategy.FromTop);
		this.episodeList.setOffset(0.0F, 0.0F);
		this.episodeList.setPosition(25.0F, 110.0F);
		this.episodeList.setSpacing(5.0F, 20.0F);
		this.episodeList.setItemSize(420.0F, 225.0F);
		this.episodeList.setInertia(false, 0.95F);
		this.episodeList.setScrollSpeed(1.7F);
		this.episodeList.setScrollPadding(20);

		// Episode 1 gets no IAP entry (null) while the others are tied to IAP.episode2 through
		// episode5; each row also gets its saved best values.
		this.episodeList.addItem(new EpisodeItem(this, NewWave.Episode.episode1, null,
				Battlestation.saveGame.e1best, Battlestation.saveGame.e1be,
				StationScreen.accentColor));
		this.episodeList.addItem(new EpisodeItem(this, NewWave.Episode.episode2,
				SelectLevelPopup.IAP.episode2, Battlestation.saveGame.e2best,
				Battlestation.saveGame.e2be, StationScreen.accentColor));
		this.episodeList.addItem(new EpisodeItem(this, NewWave.Episode.episode3,
				SelectLevelPopup.IAP.episode3, Battlestation.saveGame.e3best,
				Battlestation.saveGame.e3be, StationScreen.accentColor));
		this.episodeList.addItem(new EpisodeItem(this, NewWave.Episode.episode4,
				SelectLevelPopup.IAP.episode4, Battlestation.saveGame.e4best,
				Battlestation.saveGame.e4be, StationScreen.accentColor));
		this.episodeList.addItem(new EpisodeItem(this, NewWave.Episode.episode5,
				SelectLevelPopup.IAP.episode5, Battlestation.saveGame.e5best,
				Battlestation.saveGame.e5be, StationScreen.accentColor));

		// Thirty steps of 0.017 s (about 0.51 s) settle the list before the first frame.
		for (int i = 0; i < 30; i++) {
			this.episodeList.update(0.017F);
		}

		this.restoreButton = new TextButton(150, 50.0F, "Restore products");
		this.restoreButton.setClickAction(new ResetPurchasesAction(this));
		this.restoreButton.resize(0.5F, 0.5F);
		this.restoreButton.setColor(Side.makeColor(255, 95, 12, 255));
		this.addActor(this.restoreButton);
		this.title = Texts.get(763);
		this.titleHalfWidth = TextMeasure.measureText(this.font, this.title).width / 2;
	}

	/**
	 * Initializes the platform service if needed, then asks it to restore purchases; does nothing
	 * when no service is set.
	 */
	protected static void stopCurrentScreen() {
		if (Battlestation.platformService != null) {
			if (!Battlestation.platformService.isInitialized()) {
				Battlestation.platformService.initialize();
			}

			Battlestation.platformService.restorePurchases();
		}
	}

	@Override
	public final void onBack() {
		// Back closes the innermost layer first, the purchase panel and then the text popup; only
		// when neither is open does it leave the screen, forwarding to parent while transitioning.
		if (this.activeDialog != null) {
			this.closeActive();
		} else if (this.secondaryPopup != null) {
			this.closeSecondary();
		} else if (transitioning) {
			parent.onBack();
		} else {
			super.onBack();
		}
	}

	final void closeSecondary() {
		if (this.secondaryPopup != null) {
			this.secondaryPopup.reattachControls();
			this.secondaryPopup = null;
		}
	}

	final void closeActive() {
		if (this.activeDialog != null) {
			this.activeDialog.detach();
			this.activeDialog = null;
		}
	}

	@Override
	public final void onCreate() {
		// While transitioning, only the background and a full-screen tint are drawn; the panel,
		// title, list and overlays are skipped.
		if (transitioning) {
			SpriteBatch batch = graphics.beginBatch();
			this.background.drawAt(0.0F, 240.0F, 400.0F, batch);
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			// The sprite batch must end before the shape renderer begins, and blending lets the
			// tint's 0.7 alpha show the background through.
			graphics.batch.end();
			Gdx.gl.glEnable(GL20.GL_BLEND);
			graphics.shapes.begin();
			graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth -
					Settings2.viewportX, Settings2.screenHeight - Settings2.viewportY, this.tint);
			graphics.shapes.end();
		} else {
			SpriteBatch batch = graphics.beginBatch();
			this.background.drawAt(0.0F, 240.0F, 400.0F, batch);
			this.levelPanel.draw(batch);
			batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
			this.font.setColor(StationPopup.orangeColor);
			this.font.draw(batch, this.title, 240 - this.titleHalfWidth, 690 + this.fontAscent);
			this.episodeList.draw(batch);

			if (this.activeDialog != null) {
				this.activeDialog.draw(batch);
			} else if (this.secondaryPopup != null) {
				this.secondaryPopup.draw(batch);
			}

			// Actors are drawn after the overlays and the toast is drawn last, so the toast sits
			// on top.
			drawActors();

			if (this.toast != null) {
				this.toast.draw(batch);
			}

			graphics.batch.end();
		}
	}

	@Override
	protected final void onUpdate(float delta) {
		this.episodeList.update(delta);
		// A ready purchase is handled once: the rows refresh, any pending product is processed,
		// and then the flag is reset.
		if (purchaseReady) {
			for (ListItem item : this.episodeList) {
				if (item instanceof EpisodeItem) {
					EpisodeItem i = (EpisodeItem)item;
					i.refresh();
					// Places the new play button in the row.
					i.layout();
				}
			}

			if (pendingProductId != null) {
				// The per-product hint key limits the toast and the storage write to times when
				// that product's hint is due; the id is cleared afterwards either way.
				if (Game.shouldShowHint("iap" + pendingProductId, 1)) {
					Game.markHintShown("iap" + pendingProductId);
					this.toast = FloatingTextManager.showText("Item Received:" +
							pendingProductId, 240, 790.0F);
					Color text = Side.makeColor(170, 179, 9, 255);
					this.toast.setShadowColor(text);
					this.toast.setTextColor(text);
					this.toast.setDuration(4.0F);
					FloatingTextManager.clearAll();

					try {
						SettingsStore settings = Game.getInstance().getStorage();
						int bugfix = settings.getInt("games", "beaten");
						// Spaces are stripped before the storage keys are built, e.g. an id
						// "episode 2" gives the keys "episode2" and "beforeepisode2"; the toast
						// above still showed the id with spaces.
						pendingProductId = pendingProductId.replace(" ", "");
						// The before key is written only the first time: false when games/beaten
						// is non-zero, true when it is zero; then the product key itself is set
						// true. Storage failures are printed and not rethrown.
						if (!settings.contains("iap", "before" + pendingProductId)) {
							if (bugfix != 0) {
								settings.putBoolean("iap", "before" + pendingProductId, false);
							} else {
								settings.putBoolean("iap", "before" + pendingProductId, true);
							}

							settings.putBoolean("iap", pendingProductId, true);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				pendingProductId = null;
			}

			purchaseReady = false;
		}

		// update returns true once the toast is done, after which it is finished and dropped.
		if (this.toast != null && this.toast.update(delta)) {
			this.toast.onFinish();
			this.toast = null;
		}

		if (productsFuture != null && productsFuture.isDone()) {
			try {
				for (InventoryItem e : productsFuture.get()) {
					try {
						// Store items are matched to IAP by exact constant name; unknown names
						// make valueOf throw and are skipped, and each match takes its price from
						// e.second.
						SelectLevelPopup.IAP iap = SelectLevelPopup.IAP.valueOf(e.first);
						iap.setPrice(e.second);
					} catch (Exception ignored) {
						// products without a matching IAP entry are skipped
					}
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			} catch (ExecutionException ex) {
				ex.printStackTrace();
			}

			// Cleared so the prices are applied once per future.
			productsFuture = null;
		}
	}

	@Override
	protected final void onTouchDown(float x, float y, int pntr, int btn) {
		if (this.activeDialog == null && this.secondaryPopup == null) {
			this.episodeList.touchDown(x, y, pntr, btn);
		}
	}

	@Override
	protected final void onTouchDragged(float x, float y, int pntr) {
		if (this.activeDialog == null && this.secondaryPopup == null) {
			this.episodeList.touchDragged(x, y, pntr);
		}
	}

	@Override
	protected final void onTouchUp(float x, float y, int pntr, int btn) {
		// A touch-up anywhere closes the text popup first, so the same touch then reaches the list
		// unless a purchase panel is open.
		if (this.secondaryPopup != null) {
			this.closeSecondary();
		}

		if (this.activeDialog == null && this.secondaryPopup == null) {
			this.episodeList.touchUp(x, y, pntr, btn);
		}
	}

	public enum IAP {
		episode2, episode3, episode4, episode5, bundle1;

		/**
		 * Volatile so a price set on one thread is seen on others; it keeps its initial value
		 * until a matching store item arrives.
		 */
		private volatile String price = "";

		public final String getPrice() {
			return this.price;
		}

		public final void setPrice(String price) {
			this.price = price;
		}
	}
}
