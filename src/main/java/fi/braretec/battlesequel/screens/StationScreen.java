/*
 * Runs the battle screen's own layer on top of the inherited station screen. It lays out the
 * command buttons and resource bars, draws them each frame, routes touches to the ship panel, the
 * selection and the camera, and plays queued speech dialogs one at a time. onUpdate is the hub: it
 * advances the active dialog or pops the next queued one after a 30-update delay, runs a boarding
 * duel to its end, refreshes the bars and sets overlayActive, which the drawing in onCreate and
 * the tap handling in onTouchUp then read. Item purchase and boarding set PlayScreen.gameOver
 * while they run and take over drawing and input until they clear it. updateBattleState rebuilds
 * buttons, hangar entries and the shuttle bay view from the station's parts, and a static flag can
 * defer it to the next update.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.ShipStats;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.tutorial.AdmiralSpeechBox;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.ai.BattleMusicPlayer;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.items.Craftable;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ItemManager.ItemCategories;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;
import fi.braretec.framework.FrameClock;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.graphics.Camera;
import fi.braretec.framework.input.GameInput;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.HighlightComponent;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.ClickAction;
import fi.braretec.utils.IntPoint;
import fi.braretec.utils.TouchInputHandler;

/**
 * Station screen extended with a dialog queue, resource bars and shuttle bay handling.
 */
public final class StationScreen extends com.lorvitro.battlestation.StationScreen
implements PanelCallback {
	/**
	 * Last constructed screen, returned by getInstance; it is only assigned in the constructor, so
	 * it is null until a screen has been built.
	 */
	private static StationScreen instance;
	/**
	 * Set by requestRefresh and at the end of a boarding duel; the next onUpdate outside item
	 * purchase clears it and calls updateBattleState once, however many requests came in.
	 */
	private static boolean refreshRequested;
	/** Shuttle bay overlay is shown. **/
	boolean shuttleViewActive;
	/**
	 * Created lazily by updateBattleState for the first shuttle bay found while no Blue-faction
	 * ship is on another side, and reused after that.
	 */
	ShipSelectScreen shuttleBayView;
	/** Boarding overlay is shown. **/
	boolean boardingActive;
	private BattleDuelScreen boardingSequence;
	private ToggleListener duelCallback;
	private Dialog activeDialog;
	NewWave currentWave2;
	/**
	 * Ship whose outline and info panel are shown; it is cleared on a tap away, when its health
	 * drops to zero, in onShow, and when the ship panel claims the tapped ship.
	 */
	BattleEntity selectedEntity;
	private boolean dialogsPaused;
	/**
	 * While set, taps go to the ship panel together with the ships near the tap instead of
	 * selecting a ship; onToggle and showPlayButtons clear it.
	 */
	private boolean launchMode;
	/**
	 * Set between startItemTransfer and endItemTransfer; meanwhile onCreate draws only the item
	 * panel and actors, onUpdate skips dialogs and bars, and onTouchUp ignores taps.
	 */
	private boolean itemPurchaseActive;
	/**
	 * Counts updates since the queue last changed or a dialog ended; the next queued dialog starts
	 * once it reaches 30, and every enqueue resets it to 0.
	 */
	private int dialogDelayTicks;
	private boolean menuVisible;
	private boolean introShown;
	/**
	 * Recomputed at the end of each onUpdate: true only while a dialog runs unpaused with no
	 * shuttle view, no duel and no ship panel menu; drawing and tap handling read it.
	 */
	private boolean overlayActive;
	/**
	 * Once the game-over timer passes 1 with this set, onUpdate switches to the results screen; it
	 * also raises the game-over dim cap from 0.3 to 1. Cleared on show and destroy.
	 */
	boolean fastForward;
	protected NewStation station2;
	public TopBarHud hudController;
	private final TouchInputHandler touchInput;
	private final Color tintColor;
	private TutorialSequence tutorial2;
	private final ItemInfoPanel launchController;
	private final ProgressBar engineeringBar;
	private final ProgressBar projectileBar;
	private final ProgressBar energyBar;
	private final ProgressBar augmentBar;
	private final ProgressBar itemBar;
	final ShipPanel shipPanel;
	final ShipInfoPanel selectionPanel;
	final EntityOutline selectionState;
	/**
	 * An ordered array, so removeIndex(0) in onUpdate hands dialogs out first in, first out.
	 */
	private final Array<Dialog> dialogQueue;
	com.lorvitro.battlestation.TextButton startButton;
	private final DialogFactory waveDialogs;
	private final EdenSpeechBox sessionState;
	private final AdmiralSpeechBox scoreKeeper;
	final Actor researchButton;
	final Actor reinforcementsButton;
	final Actor cancelButton;
	private final Actor captureButton;
	/** The battle camera; ShipInfoPanel follows it to stay by its entity. */
	final Camera camera;


	public StationScreen(BattleMusicPlayer musicPlayer, Camera g) {
		super(musicPlayer);
		this.camera = g;
		this.touchInput = new TouchInputHandler(g);
		this.touchInput.disable(true);
		// The tint copies the overlay color at 70% opacity; onCreate fills the view with it while
		// a dialog overlay is up and PlayScreen.gameOver is set.
		this.tintColor = new Color(MainMenuScreen2.overlayColor);
		this.tintColor.a = 0.7F;
		// The tutorial exists only when the hint check passes; every later use checks it for null.
		if (Game.shouldShowHint("tutorial", 1)) {
			this.tutorial2 = new TutorialSequence();
		}
		this.launchController = new ItemInfoPanel();
		// The engineering bar is 7 by 37. The three research bars below are 4 by 37 and are drawn
		// 8 px apart beside the research button. The item bar is laid flat at 37 by 7.
		this.engineeringBar = new ProgressBar(new Color(1.0F, 1.0F, 1.0F, 1.0F), true);
		this.engineeringBar.barWidth = 7.0F;
		this.engineeringBar.fullWidth = 7.0F;
		this.engineeringBar.fullHeight = 37.0F;
		this.itemBar = new ProgressBar(new Color(1.0F, 1.0F, 1.0F, 1.0F), true);
		this.itemBar.setBarSize(7.0F);
		this.itemBar.fullWidth = 37.0F;
		this.itemBar.fullHeight = 7.0F;
		this.itemBar.setHorizontal(true);
		this.energyBar = new ProgressBar(new Color(1.0F, 1.0F, 1.0F, 1.0F), true);
		this.energyBar.barWidth = 4.0F;
		this.energyBar.fullWidth = 4.0F;
		this.energyBar.fullHeight = 37.0F;
		this.projectileBar = new ProgressBar(new Color(1.0F, 1.0F, 1.0F, 1.0F), true);
		this.projectileBar.barWidth = 4.0F;
		this.projectileBar.fullWidth = 4.0F;
		this.projectileBar.fullHeight = 37.0F;
		this.augmentBar = new ProgressBar(new Color(1.0F, 1.0F, 1.0F, 1.0F), true);
		this.augmentBar.barWidth = 4.0F;
		this.augmentBar.fullWidth = 4.0F;
		this.augmentBar.fullHeight = 37.0F;
		this.shipPanel = new ShipPanel(false, this.actors);
		this.shipPanel.setListener(this);
		this.selectionPanel = new ShipInfoPanel(this);
		this.selectionState = new EntityOutline();
		this.dialogQueue = new Array<>(true, 10);
		this.startButton = new com.lorvitro.battlestation.TextButton(240.0F, 300.0F, "start");
		this.startButton.setClickAction(new ResumeListener2(this));
		this.waveDialogs = new DialogFactory();
		instance = this;
		// The top bar and the floating texts belong to this screen; their static setters need them.
		this.hudController = new TopBarHud();
		new FloatingTextManager();
		this.sessionState = new EdenSpeechBox();
		this.scoreKeeper = new AdmiralSpeechBox();
		// Research, reinforcements and capture are created at one spot, and the moveTo calls
		// further down give research, capture and reinforcements their own places.
		this.researchButton = new Actor(260 - Settings2.viewportX, 30.0F + Settings2.viewportY / 3.0F, "researchButton");
		this.researchButton.setClickAction(new PopupOpener(this));
		this.reinforcementsButton = new Actor(260 - Settings2.viewportX, 30.0F + Settings2.viewportY / 3.0F, "reinforcementsButton");
		this.reinforcementsButton.setClickAction(new ReinforcementsOpener(this));
		this.waveButton.setClickAction(new WaveOpener(this, musicPlayer));
		this.cancelButton = new Actor(260 - Settings2.viewportX, 90.0F + Settings2.viewportY / 3.0F, "cancelButton");
		this.cancelButton.setClickAction(new ResumeAction2(this));
		this.cancelButton.setToggled(true);
		this.captureButton = new Actor(260 - Settings2.viewportX, 30.0F + Settings2.viewportY / 3.0F, "captureButton");
		this.captureButton.setClickAction(new PauseAction(this));
		this.menuButton.setClickAction(new NoOpAction(this));
		// The inherited upgrade button is replaced by an engineering one; the old actor is removed
		// before the field is reassigned, so it does not stay on screen.
		removeActor(this.upgradeButton);
		this.upgradeButton = new Actor(0.0F, 0.0F, "engineeringButton");
		this.upgradeButton.setClickAction(new StationUpgradeOpener(this));
		addActor(this.upgradeButton);
		removeActor(this.menuButton);
		this.researchButton.moveTo(190.0F, 40.0F + Settings2.viewportY / 3.0F);
		this.upgradeButton.moveTo(290.0F, 40.0F + Settings2.viewportY / 3.0F);
		this.captureButton.moveTo(50.0F + Settings2.viewportX, 140.0F + Settings2.viewportY / 3.0F);
		this.reinforcementsButton.moveTo(50.0F + Settings2.viewportX, 60.0F + Settings2.viewportY / 3.0F);
		this.fleetButton.moveTo(430.0F - Settings2.viewportX, 60.0F + Settings2.viewportY / 3.0F);
		this.shipPanel.setTogglePosition(430.0F - Settings2.viewportX, 140.0F + Settings2.viewportY / 3.0F);
		// Targets sit 10 px right of the select widget's left edge and 42 px above its y. For
		// example, a widget at x 410 and 40 wide gives x 410 - 20 + 10 = 400.
		this.shipPanel.setTargets((int)(this.shipPanel.getSelectWidget().getX() - this.shipPanel.getSelectWidget().getWidth() / 2.0F) + 10, (int)this.shipPanel.getSelectWidget().getY() + 42);
		showStatus = false;
		this.shipPanel.getSelectWidget().setMode(1);
		// Each button gets a HighlightComponent both as an updater and as its updater field;
		// onCreate later colors the resource bars with these buttons' tints, so the bars follow
		// the highlight.
		HighlightComponent tint1 = new HighlightComponent(this.upgradeButton, Side.makeColor(170, 179, 9, 255));
		this.upgradeButton.addUpdater(tint1);
		this.upgradeButton.updater = tint1;
		HighlightComponent tint2 = new HighlightComponent(this.researchButton, Side.makeColor(10, 206, 255, 255));
		this.researchButton.addUpdater(tint2);
		this.researchButton.updater = tint2;
		HighlightComponent tint3 = new HighlightComponent(this.captureButton, Side.makeColor(255, 60, 28, 255));
		this.captureButton.addUpdater(tint3);
		this.captureButton.updater = tint3;
		HighlightComponent tint4 = new HighlightComponent(this.reinforcementsButton, Side.makeColor(255, 60, 28, 255));
		this.reinforcementsButton.addUpdater(tint4);
		this.reinforcementsButton.updater = tint4;
		HighlightComponent tint5 = new HighlightComponent(this.shipPanel.getSelectWidget(), Side.makeColor(255, 60, 28, 255));
		tint5.setHighlightColor(Side.makeColor(255, 189, 166, 255));
		this.shipPanel.getSelectWidget().addUpdater(tint5);
		this.shipPanel.getSelectWidget().updater = tint5;
		this.shipPanel.setColor(Side.makeColor(255, 60, 28, 255));
		HighlightComponent tint6 = new HighlightComponent(this.fleetButton, Side.makeColor(255, 60, 28, 255));
		tint6.setHighlightColor(Side.makeColor(255, 189, 166, 255));
		this.fleetButton.addUpdater(tint6);
		this.fleetButton.updater = tint6;
		HighlightComponent tint7 = new HighlightComponent(this.waveButton, Side.makeColor(42, 177, 255, 255));
		this.waveButton.addUpdater(tint7);
		this.waveButton.updater = tint7;
	}

	/**
	 * Hides every panel and button, the ship panel included.
	 */
	public final void reset() {
		resetPanels(true, true);
	}

	/**
	 * Hides the command buttons and, with removeShipBuild, the ship panel. The selected entity is
	 * kept and only its info panel is hidden, so showPlayButtons can bring it back.
	 */
	public final void resetPanels(boolean showShipBuild, boolean removeShipBuild) {
		showStatus = false;
		showScore = false;
		this.menuVisible = false;
		removeActor(this.upgradeButton);
		removeActor(this.menuButton);
		removeActor(this.fleetButton);
		removeActor(this.researchButton);
		removeActor(this.captureButton);
		removeActor(this.reinforcementsButton);
		if (removeShipBuild) {
			this.shipPanel.hide();
		}
		if (this.selectedEntity != null) {
			this.selectionPanel.setVisible(false);
		}
	}

	public final void setPanelsHidden(boolean setHidden) {
		resetPanels(setHidden, setHidden);
	}

	/**
	 * toggleShipPanel may show a non-empty panel together with the fleet button and score; the two
	 * steps after it take the button and score away again, leaving only the panel.
	 */
	private void closeShipPanel() {
		toggleShipPanel();
		removeActor(this.fleetButton);
		showScore = false;
	}

	/**
	 * While game over or paused, only the ship panel is restored. Otherwise the buttons return
	 * according to the save's unlock flags, and updateBattleState runs so the capture button and
	 * hangar entries match the battle; launch mode ends.
	 */
	public final void showPlayButtons() {
		if ((PlayScreen.gameOver) || (PlayScreen.paused)) {
			closeShipPanel();
		} else {
			addActor(this.upgradeButton);
			if (Battlestation.saveGame.researchUnlocked == 1) {
				addActor(this.researchButton);
			}
			if (Battlestation.saveGame.reinforcementsUnlocked == 1) {
				addActor(this.reinforcementsButton);
			}
			if (this.selectedEntity != null) {
				this.selectionPanel.setVisible(true);
			}
			showStatus = false;
			this.menuVisible = true;
			updateBattleState();
			this.launchMode = false;
		}
	}

	private void toggleShipPanel() {
		if (!this.shipPanel.isEmpty()) {
			this.shipPanel.show();
			// showScore makes onCreate draw the score text beside the fleet button.
			showScore = true;
			addActor(this.fleetButton);
		} else {
			this.shipPanel.hide();
			removeActor(this.fleetButton);
			showScore = false;
		}
	}

	@Override
	public final void showWaveDone(Wave wave) {
		this.currentWave = wave;
		this.message = (com.lorvitro.battlestation.Texts.get(809) + "\n" + com.lorvitro.battlestation.Texts.get(794) + " +" + 250);
		// messageWidth is half the width of the first two lines, measured before the unsaved-game
		// line is appended.
		this.messageWidth = (TextMeasure.measureText(Fonts.main, this.message).width / 2.0F);
		if (!saved) {
			this.message = (this.message + "\n" + com.lorvitro.battlestation.Texts.get(808));
		}
		FloatingTextManager.showText(this.message, 240.0F, 600.0F);

		// The pair m1, m2 is decoded into one value, raised by 250 and encoded back; this is the
		// same 250 shown in the message.
		IntPoint point = IntPoint.encode(
				IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2) + 250);
		Battlestation.saveGame.m1 = point.x;
		Battlestation.saveGame.m2 = point.y;

		// Saves the game with the station and wave, then the items, then the archive.
		Battlestation.saveGame.saveTheGame((NewStation)this.station, (NewWave)wave);
		ItemManager.save();
		ArchiveManager.saveArchive();
	}

	@Override
	protected final void setNormalSpeed() {
		Battlestation.saveGame.clearGame();
	}

	@Override
	public final void onPause() {
		// Each call handles only the first state that applies, in this order: a running
		// transition, the shuttle view, the boarding duel, item purchase, a ship panel that is not
		// open, the selection, then the active dialog.
		if (this.transitioning) {
			this.parent.onPause();
		} else if (this.shuttleViewActive) {
			this.cancelButton.click();
		} else if (this.boardingActive) {
			this.boardingSequence.updateButtons();
		} else if (this.itemPurchaseActive) {
			this.launchController.dismiss();
		} else if (!this.shipPanel.isOpen()) {
			this.shipPanel.expand();
			this.shipPanel.releaseSelection();
			this.shipPanel.deselect();
		} else if (this.selectedEntity != null) {
			this.selectedEntity = null;
			this.selectionPanel.removeButtons();
		} else if (this.activeDialog != null) {
			this.activeDialog.skip();
		} else {
			// Only when nothing else applies does it open the prompt with result 987, which
			// onResult handles; PlayScreen.gameOver stays set until that prompt is declined.
			MessageDialog dialog = new MessageDialog();
			startTransition(com.lorvitro.battlestation.Texts.get(881), 987, dialog);
			PlayScreen.gameOver = true;
		}
	}

	@Override
	public final void onCreate() {
		// Draws the frame. During item purchase only the item panel and actors are drawn;
		// otherwise the shuttle view or the boarding dim goes under the ship panel, selection
		// panel, actors, HUD and floating texts.
		if (this.itemPurchaseActive) {
			SpriteBatch batch = this.graphics.beginBatch();
			this.launchController.draw(batch);
			drawActors();
			this.graphics.batch.end();
		} else {
			SpriteBatch batch;
			if (this.shuttleViewActive) {
				batch = this.graphics.beginBatch();
				this.shuttleBayView.render(batch);
				this.graphics.batch.end();
			} else if (this.boardingActive) {
				this.graphics.beginBatch();
				this.graphics.batch.end();
				this.graphics.dimBackground(0.4F);
			}
			batch = this.graphics.beginBatch();
			this.shipPanel.draw(batch);
			if (this.selectedEntity != null) {
				this.selectionPanel.draw(batch);
			}
			if (this.overlayActive) {
				if (PlayScreen.gameOver) {
					// The tint fill is drawn with the shape renderer between batch.end() and
					// batch.begin() while the menu is open. Outside the menu, floating texts are
					// hidden instead.
					batch.end();
					Gdx.gl.glEnable(GL20.GL_BLEND);
					this.graphics.shapes.begin();
					this.graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth - Settings2.viewportX, Settings2.screenHeight - Settings2.viewportY, this.tintColor);
					this.graphics.shapes.end();
					batch.begin();
				} else {
					FloatingTextManager.setVisible(false);
				}
			} else {
				FloatingTextManager.setVisible(true);
			}
			drawActors();
			this.hudController.draw(batch);
			FloatingTextManager.instance.draw(batch);
			Fonts.main.setColor(this.accentColor);
			// At zero health the background is dimmed by the game-over timer, capped at 0.3, or at
			// 1 in fast forward. A timer of 0.5 dims by 0.3 normally and by 0.5 in fast forward.
			// Game Over is centred on x 240 using half its measured width.
			if (this.station.getHealth() <= 0) {
				this.graphics.batch.end();
				float dim = this.gameOverTimer;
				if (this.fastForward) {
					if (dim > 1.0F) {
						dim = 1.0F;
					}
				} else if (dim > 0.3F) {
					dim = 0.3F;
				}
				this.graphics.dimBackground(dim);
				batch = this.graphics.beginBatch();
				this.messageWidth = (TextMeasure.measureText(Fonts.main, "Game Over").width / 2.0F);
				Fonts.main.setColor(StationPopup.orangeColor);
				Fonts.main.draw(batch, "Game Over", 240.0F - this.messageWidth, 750.0F);
			}
			if (showScore) {
				Fonts.main.setColor(this.fleetButton.getTint());
				Fonts.main.draw(batch, this.scoreText, this.fleetButton.getX() - this.scoreTextHalfWidth + 2.0F, this.fleetButton.getY() + 15.0F);
			}
			// The duel is drawn ahead of the dialog when both are set; activeDialog is drawn only
			// under overlayActive, which onUpdate sets only while a dialog is present.
			if (this.boardingActive) {
				this.boardingSequence.draw(batch);
			} else if (this.overlayActive) {
				this.activeDialog.render(batch);
			}
			this.graphics.batch.end();
			boolean paused = PlayScreen.paused;
			// fadeAmount moves by 5 × Gdx.graphics.getDeltaTime() per frame. It rises while paused and below 1 and
			// falls while unpaused and above 0, so one step can overshoot either bound.
			if ((paused) || (this.fadeAmount > 0.0F)) {
				if (paused) {
					if (this.fadeAmount < 1.0F) {
						this.fadeAmount += Gdx.graphics.getDeltaTime() * 5.0F;
					}
				} else {
					this.fadeAmount -= Gdx.graphics.getDeltaTime() * 5.0F;
				}
			}
			// The bars use the shape renderer, so they come after the batch has ended, and each
			// takes its button's current tint.
			if (!this.tutorialActive) {
				this.graphics.shapes.begin();
				this.engineeringBar.barColor = this.upgradeButton.getTint();
				this.engineeringBar.render(this.graphics.shapes, this.upgradeButton.getX() + 19.0F, this.upgradeButton.getY() - 16.0F);
				this.energyBar.barColor = this.researchButton.getTint();
				this.energyBar.render(this.graphics.shapes, this.researchButton.getX() + 9.0F, this.researchButton.getY() - 16.0F);
				this.projectileBar.barColor = this.researchButton.getTint();
				this.projectileBar.render(this.graphics.shapes, this.researchButton.getX() + 17.0F, this.researchButton.getY() - 16.0F);
				this.augmentBar.barColor = this.researchButton.getTint();
				this.augmentBar.render(this.graphics.shapes, this.researchButton.getX() + 25.0F, this.researchButton.getY() - 16.0F);
				this.itemBar.barColor = this.reinforcementsButton.getTint();
				this.itemBar.render(this.graphics.shapes, this.reinforcementsButton.getX() - 18.0F, this.reinforcementsButton.getY() - 24.0F);
				this.hudController.drawBonusBar(this.graphics.shapes);
				this.graphics.shapes.end();
			}
		}
	}

	@Override
	public final void showVictory() {
		if (!saved) {
			Battlestation.saveGame.clearGame();
			Battlestation.saveGame.save();

			this.waveDone = false;
			saved = true;
			this.message = com.lorvitro.battlestation.Texts.get(832);
			this.messageWidth = (TextMeasure.measureText(Fonts.main, this.message).width / 2.0F);
		}
	}

	@Override
	protected final void startWave(Wave wave, boolean wavesCleared) {
		// Clears and writes the save and finishes the game with the cleared flag. It then queues a
		// closing talk of three speeches, by Eden, by the episode's character and by the Geezer,
		// whose texts depend on whether the waves were cleared.
		Battlestation.saveGame.clearGame();
		Battlestation.saveGame.save();
		ResultsScreen.finishGame(wavesCleared);
		Dialog.FloatingDialogBuilder.Character character = currentCharacter();
		Dialog.FloatingDialogBuilder builder = newDialogBuilder();
		String str;
		if (!wavesCleared) {
			str = "";
			switch (Gameplay.currentEpisode) {
			case episode1:
				str = Texts.get(827);
				break;
			case episode2:
				str = Texts.get(828);
				break;
			case episode3:
				str = Texts.get(829);
				break;
			case episode4:
				str = Texts.get(830);
				break;
			case episode5:
				str = Texts.get(831);
				break;
			}
			builder.addSpeech(Texts.get(833), Dialog.FloatingDialogBuilder.Character.Eden);
			builder.addSpeech(str, character);
			builder.addSpeech(Texts.get(834), Dialog.FloatingDialogBuilder.Character.Geezer);
		} else {
			str = "";
			switch (Gameplay.currentEpisode) {
			case episode1:
				str = Texts.get(835);
				break;
			case episode2:
				str = Texts.get(836);
				break;
			case episode3:
				str = Texts.get(837);
				break;
			case episode4:
				str = Texts.get(838);
				break;
			case episode5:
				str = Texts.get(839);
				break;
			}
			builder.addSpeech(Texts.get(840), Dialog.FloatingDialogBuilder.Character.Eden);
			builder.addSpeech(str, character);
			builder.addSpeech(Texts.get(841), Dialog.FloatingDialogBuilder.Character.Geezer);
		}
		Dialog dialog = builder.buildPositioned(true, true);
		// When onUpdate pops this dialog it calls onReset on this GameStateListener.
		dialog.setOnFinish(new GameStateListener(this));
		enqueueDialog(dialog);
	}

	@Override
	protected final void onTouchDown(float touchX, float touchY, int pointer,
			int button) {
		// Each touch first feeds camera input and collects pickups at the world point; the ship
		// panel also gets it while the panel is visible or selecting.
		this.touchInput.touchDown(touchX, touchY, pointer, button);
		Vector2 vector = GameInput.getWorldPosition(touchX, touchY);
		PlayScreen.pickup.collectAt(vector.x, vector.y);
		if (!this.shipPanel.hidden || this.shipPanel.isSelecting()) {
			this.shipPanel.touchDown(touchX, touchY, pointer, button);
		}
	}

	@Override
	protected final void onTouchDragged(float touchX, float touchY, int button) {
		// The camera drags when the panel is open or nothing is being selected, so a selection
		// drag on a closed panel does not pan.
		boolean canDrag = this.shipPanel.isOpen();
		if (!canDrag) {
			if (!this.shipPanel.isSelecting()) {
				canDrag = true;
			} else {
				canDrag = false;
			}
		}
		if (canDrag) {
			this.touchInput.touchDragged(touchX, touchY, button);
		}
		if (!this.shipPanel.hidden || this.shipPanel.isSelecting()) {
			this.shipPanel.touchDragged(touchX, touchY, button);
		}
	}

	/**
	 * @param dialogsPaused the dialogsPaused to set
	 */
	public final void setDialogsPaused(boolean dialogsPaused) {
		this.dialogsPaused = dialogsPaused;
	}

	@Override
	protected final void onResult(boolean accepted, int origin) {
		super.onResult(accepted, origin);
		// Result code 987 comes from the prompt opened in onPause. Accepting plays "menu", and
		// declining clears PlayScreen.gameOver.
		if (origin == 987) {
			if (accepted) {
				Game.getInstance().showScreen("menu");
			} else {
				PlayScreen.gameOver = false;
			}
		}
		// For origin 3245, an open ship panel menu is closed first; otherwise buttons return only
		// with no dialog and no purchase running. Every other origin, 987 included, restores the
		// play buttons.
		if (origin == 3245) {
			if (this.shipPanel.hasActiveMenu()) {
				closeShipPanel();
			} else if ((this.activeDialog == null) && (!this.itemPurchaseActive)) {
				PlayScreen.resetFlags();
				showPlayButtons();
			}
		} else {
			showPlayButtons();
		}
		// Turns the wave button hint on after every result; startTransition turns it off.
		TopBarHud.setHint(true, this.waveButton);
	}

	@Override
	public final void startTransition(String message, int result,
			BaseScreen source) {
		super.startTransition(message, result, source);
		// Hides the panels while the transition prompt is up.
		reset();
		TopBarHud.setHint(false, this.waveButton);
	}

	@Override
	protected final void onKeyPressed(int keyCode) {
		super.onKeyPressed(keyCode);
		// Keys reach the camera input after the inherited handling.
		this.touchInput.keyDown(keyCode);
	}

	@Override
	protected final void onTouchUp(float touchX, float touchY, int pointer,
			int button) {
		Vector2 vector = GameInput.getWorldPosition(touchX, touchY);
		this.touchInput.touchUp(touchX, touchY, pointer, button);
		this.hudController.touchUp(touchX, touchY, pointer, button);
		// Taps are ignored during boarding and item purchase. The shuttle view takes the world
		// point; otherwise a tap acts only when no actor took it and no overlay is up over a
		// paused or game-over battle.
		if ((!this.boardingActive) && (!this.itemPurchaseActive)) {
			if (this.shuttleViewActive) {
				this.shuttleBayView.selectAt(vector.x, vector.y);
			} else if (((!this.overlayActive) || ((!PlayScreen.paused) && (!PlayScreen.gameOver))) && (!this.actors.isTouched())) {
				// In launch mode every ship near the tap is handed to the ship panel, and the
				// selection is left alone.
				if (this.launchMode) {
					this.shipPanel.touchUp(touchX, touchY, pointer, button);
					Array shipList = PlayScreen.spawner.findShipsNear(vector.x, vector.y);
					for (BattleEntity ship : (Array<BattleEntity>) shipList) {
						this.shipPanel.clickedShipPanel(ship);
					}
				} else {
					if (!this.shipPanel.hidden || this.shipPanel.isSelecting()) {
						if (!this.shipPanel.isOver(touchX, touchY)) {
							this.shipPanel.releaseSelection();
						}
						this.shipPanel.touchUp(touchX, touchY, pointer, button);
					}
					// Outside launch mode, a tap near ships changes the selection.
					Array shipList = PlayScreen.spawner.findShipsNear(vector.x, vector.y);
					if (shipList.size > 0) {
						if (this.selectedEntity != null) {
							this.selectionState.detach();
							this.selectionPanel.removeButtons();
						}
						// The first nearby ship that is not already selected wins, so repeated
						// taps on overlapping ships switch between them; a lone ship that is
						// already selected stays chosen.
						for (BattleEntity entity : (Array<BattleEntity>) shipList) {
							if (entity != this.selectedEntity) {
								this.selectedEntity = entity;
								break;
							}
						}
						// When the ship panel takes the ship, the tap ends here with no selection;
						// the old outline was already detached above.
						if (this.shipPanel.clickedShipPanel(this.selectedEntity)) {
							if (this.shipPanel.isOpen()) {
								this.shipPanel.cancelTarget();
							}
							this.selectedEntity = null;
							return;
						}
						this.selectionState.attach(this.selectedEntity);
						this.selectionPanel.showFor(this.selectedEntity);
					} else if ((this.selectedEntity != null)
							&& (!this.selectionPanel.background.contains(
									touchX, touchY))) {
						// A tap on empty space clears the selection, unless it lands on the info
						// panel's background.
						this.selectionState.detach();
						this.selectionPanel.removeButtons();
						this.selectedEntity = null;
					}
				}
			}
		}
	}

	/**
	 * Updates the interface to match current battle's state.
	 */
	public final void updateBattleState() {
		// hasEnemies becomes 1 once a ship in the list for Side.Blue is on another side, or,
		// searched only while none is found, a Blue-faction reserve or wave ship on another side.
		// The capture view needs it at 0.
		int flag = 1;
		removeActor(this.captureButton);
		int hasEnemies = 0;
		for (BattleEntity entity : PlayScreen.spawner.getShips(Side.Blue)) {
			hasEnemies = entity.getSide() != Side.Blue ? 1 : hasEnemies;
		}
		/* Check if any entities are captured */
		if (hasEnemies == 0) {
			for (BattleEntity entity : PlayScreen.spawner.getReserveShips()) {
				if ((entity.faction == Side.Blue) && (entity.getSide() != Side.Blue)) {
					hasEnemies = 1;
				}
			}
		}
		if (hasEnemies == 0) {
			for (com.lorvitro.battlestation.WaveLane group : PlayScreen.spawner.getWaves()) {
				for (BattleEntity entity : group.getShips()) {
					hasEnemies = (entity.faction == Side.Blue) && (entity.getSide() != Side.Blue) ? 1 : hasEnemies;
				}
			}
		}
		/* Go through the modules of the player's station. */
		for (ShipPart part : this.station.getItems()) {
			if (part.getItemType() == Item.Hangar) {
				if (this.shipPanel.addHangarPanel((Hangar)part) != null) {
					onHangarAdded();
				}
			}
			if (!(part instanceof ShuttleBay)) continue;
			ShuttleBay bay = (ShuttleBay)part;
			bay.setScreen(this);
			if ((hasEnemies == 0) && (flag != 0)) {
				if (this.shuttleBayView == null) {
					this.shuttleBayView = new ShipSelectScreen(
							this.actors, this.sessionState, this.cancelButton);
				}
				this.shuttleBayView.setShuttleBay(bay);
				if (this.menuVisible) {
					// The capture button appears only while the play buttons are shown.
					addActor(this.captureButton);
				}
				flag = 0;
			}
		}
		// The ship panel is shown while it lists a hangar or a ship, hidden while it is empty.
		toggleShipPanel();
		onToggle();
	}

	@Override
	protected final void onUpdate(float delta) {
		super.onUpdate(delta);
		this.hudController.update(delta);
		FloatingTextManager.instance.update(delta);
		// Once the game-over timer passes 1 in fast forward, the results are shown and the frame clock
		// reset on every update.
		if ((this.fastForward) && (this.gameOverTimer > 1.0F)) {
			Game.getInstance().showScreen("results");
			FrameClock.reset();
		}
		// Item purchase skips the rest of the update and keeps overlays off.
		if (this.itemPurchaseActive) {
			this.overlayActive = false;
		} else {
			if (refreshRequested) {
				refreshRequested = false;
				updateBattleState();
			}
			// A finished duel reports its result to the callback, drops the duel state, restores
			// the buttons and flags a refresh for the next update.
			if (this.boardingActive) {
				this.boardingSequence.update(delta);
				if (this.boardingSequence.isFinished()) {
					boolean victory = this.boardingSequence.isWon();
					this.boardingSequence.removeButtons();
					this.duelCallback.onToggle(victory);
					this.boardingSequence = null;
					this.duelCallback = null;
					this.boardingActive = false;
					refreshRequested = true;
					showPlayButtons();
					PlayScreen.resetFlags();
				}
			} else if (this.activeDialog != null) {
				// A dialog advances only while the shuttle view is closed and dialogs are not
				// paused. If it ends with the queue empty, the buttons return only when it was
				// skippable; with more queued, the delay is set to 30 so the next one starts on
				// the next update.
				if ((!this.shuttleViewActive) && (!this.dialogsPaused)) {
					this.activeDialog.update(delta);
					if (this.activeDialog.isFinished()) {
						if (this.dialogQueue.size == 0) {
							if (this.activeDialog.isSkippable()) {
								showPlayButtons();
								onToggle();
							}
						} else {
							this.dialogDelayTicks = 30;
						}
						this.activeDialog = null;
					}
				}
			} else if ((this.dialogQueue.size > 0) && (!this.shipPanel.isDragging())
					&& (!this.shipPanel.hasActiveMenu())) {
				// With no dialog running and the ship panel idle, the counter climbs once per
				// update, so a dialog enqueued at 0 starts on the 30th update; its finish callback
				// is reset as it starts.
				this.dialogDelayTicks += 1;
				if (this.dialogDelayTicks >= 30) {
					this.activeDialog = this.dialogQueue.removeIndex(0);
					Callback callback = this.activeDialog.getOnFinish();
					if (callback != null) {
						callback.onReset();
					}
					if ((!PlayScreen.paused) && (!PlayScreen.gameOver)
							&& (this.activeDialog.getDialogCount() == 1)) {
						// A dialog with a single speech is resized to 240 by 600 in normal play.
						this.activeDialog.resize(240, 600);
					}
				}
			}
			if (this.selectedEntity != null) {
				this.selectionPanel.update(delta);
				// Health at or below zero drops the selection.
				if (this.selectedEntity.getHealth() <= 0) {
					this.selectedEntity = null;
					this.selectionPanel.removeButtons();
				}
			}
			this.shipPanel.update(delta);
			if (this.tutorial2 != null) {
				this.tutorial2.update(delta);
			}
			// station2 is read here on every update, so setStation must have run first.
			// Engineering progress shows only while the station shows its range, and all bars
			// follow menuVisible.
			if (this.station2.showRange) {
				this.engineeringBar.setProgressFraction(this.station2.buildTimer);
				this.engineeringBar.setVisible(this.menuVisible);
			} else {
				this.engineeringBar.setVisible(false);
			}
			this.energyBar.setVisible(this.menuVisible);
			this.energyBar.setProgress(ItemCategories.Energy.getRpDone(), ItemCategories.Energy.getRp());
			this.projectileBar.setVisible(this.menuVisible);
			this.projectileBar.setProgress(ItemCategories.Projectile.getRpDone(), ItemCategories.Projectile.getRp());
			this.augmentBar.setVisible(this.menuVisible);
			this.augmentBar.setProgress(ItemCategories.Augments.getRpDone(), ItemCategories.Augments.getRp());
			this.itemBar.setVisible(this.menuVisible);
			this.itemBar.setProgress(ItemManager.reinforcementCounter, ItemManager.reinforcementLimit);
			this.overlayActive = ((this.activeDialog != null) &&
					(!this.dialogsPaused) && (!this.shuttleViewActive)
					&& (!this.boardingActive) && (!this.shipPanel.hasActiveMenu()));
		}
	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();
		// A finished tutorial is dropped for good; an unfinished one is reset so it can run again.
		this.fastForward = false;
		if (this.tutorial2 != null) {
			if (this.tutorial2.isFinished()) {
				this.tutorial2 = null;
			} else {
				this.tutorial2.reset();
			}
		}
	}

	@Override
	protected final void onShow() {
		super.onShow();
		this.fastForward = false;
		// Showing the screen discards any running dialog and duel but keeps the queue. Research
		// and reinforcement buttons follow the save's unlock flags; engineering is in every battle.
		if (this.activeDialog != null) {
			this.activeDialog.dispose();
			this.activeDialog = null;
		}
		if (this.boardingActive) {
			this.boardingActive = false;
			this.boardingSequence.removeButtons();
			this.boardingSequence = null;
		}
		this.selectedEntity = null;
		this.selectionPanel.removeButtons();
		// Speech boxes, ship panel slots and shuttle markers are cleared so nothing from the last
		// battle carries over.
		this.sessionState.reset();
		this.scoreKeeper.reset();
		this.shipPanel.clearHud();
		this.shipPanel.resetSlots();
		this.shipPanel.reset();
		if (this.shuttleBayView != null) {
			this.shuttleBayView.clearMarkers();
		}
		showEngineeringButton();
		if (Battlestation.saveGame.reinforcementsUnlocked == 0) {
			removeActor(this.reinforcementsButton);
		} else {
			addActor(this.reinforcementsButton);
		}
		if (Battlestation.saveGame.researchUnlocked == 0) {
			removeActor(this.researchButton);
		} else {
			addActor(this.researchButton);
		}
		if (this.tutorial2 != null) {
			this.tutorial2.reset();
		}
		TopBarHud.setHint(true, this.waveButton);
		this.introShown = false;
	}

	@Override
	public final void setStation(Station station) {
		super.setStation(station);
		// updateBattleState reads the inherited station set by super, so it can run before
		// station2 is assigned.
		updateBattleState();
		this.station2 = ((NewStation)station);
	}

	public static void requestRefresh() {
		refreshRequested = true;
	}

	/**
	 * Boarding sets PlayScreen.gameOver and hides the panels. onUpdate clears the boarding state when
	 * the duel finishes.
	 */
	public final void startDuel(BattleEntity attacker,
			BattleEntity target, ToggleListener callback) {
		this.boardingSequence = new BattleDuelScreen(
				this.actors, attacker, target);
		// Once onUpdate sees the duel finished, the callback's onToggle receives whether it was
		// won.
		this.duelCallback = callback;
		this.boardingActive = true;
		PlayScreen.gameOver = true;
		reset();
	}

	public static StationScreen getInstance() {
		return instance;
	}

	/**
	 * Called when a new wave starts.
	 *
	 * @param wave The newly started wave.
	 * @param epi Episode to which the wave belongs.
	 */
	public final void onWaveStart(NewWave wave,
			NewWave.Episode epi) {
		// With research locked, the research hint comes from wave 2 without the tutorial and from
		// wave 4 with it. The reinforcement hint is only tried outside that branch, so it needs
		// research unlocked or wave 1, plus reinforcements locked, a wave above 10 and a living
		// station.
		TopBarHud.setWaveNumber(wave.number);
		epi.unlockWaveAchievement(wave.number);
		if ((Battlestation.saveGame.researchUnlocked != 1) && (wave.number > 1)) {
			if (this.tutorial2 == null) {
				showResearchHint();
			} else if (wave.number > 3) {
				showResearchHint();
			}
		} else if ((Battlestation.saveGame.reinforcementsUnlocked != 1)
				&& (wave.number > 10) &&
				(PlayScreen.station.getHealth() > 0)) {
			Dialog.FloatingDialogBuilder builder = new Dialog.FloatingDialogBuilder(this.actors);
			builder.addSpeech(Texts.get(728),
					Dialog.FloatingDialogBuilder.Character.Geezer);
			Dialog dialog = builder.buildPositioned(false, true);
			Callback callback = dialog.getOnFinish();
			dialog.disableSkip(true);
			// The reinforcements button's click is wrapped together with the dialog, and the
			// dialog's finish callback wraps the old callback together with the original click
			// action.
			ClickAction action = this.reinforcementsButton.getClickAction();
			this.reinforcementsButton.setClickAction(new DialogAction(this, action, dialog));
			dialog.setOnFinish(new TimedOpenListener(this, callback, action));
			dialog.disableSkip(false);
			this.dialogQueue.add(dialog);
			this.dialogDelayTicks = 0;
		}
		updateBattleState();
		this.currentWave2 = wave;
		// If the factory makes a dialog for the wave, it is queued after any hint, with its finish
		// callback wrapped in GameEventListener.
		Dialog dialog = this.waveDialogs.createDialog(wave, epi, this.actors);
		if (dialog != null) {
			Callback callback = dialog.getOnFinish();
			dialog.setOnFinish(new GameEventListener(this, callback));
			this.dialogQueue.add(dialog);
			this.dialogDelayTicks = 0;
		}
		// Banner priority: a boss wave outside the final episode, then a special wave, then a
		// cleared wave (red when lost), then the default line.
		if ((wave.bossWave) && (!Gameplay.currentEpisode.isFinalEpisode())) {
			FloatingTextManager.showText(Texts.get(803), 240.0F, 600.0F).setTextColor(Color.RED).setShadowColor(Color.RED);
		} else if (wave.specialWave) {
			FloatingTextManager.showText(Texts.get(804), 240.0F, 600.0F).setTextColor(Color.RED).setShadowColor(Color.RED);
		} else if (wave.isCleared()) {
			if (!wave.isWon()) {
				FloatingTextManager.showText(Texts.get(805), 240.0F, 600.0F).setTextColor(Color.RED).setShadowColor(Color.RED);
			} else {
				FloatingTextManager.showText(Texts.get(806), 240.0F, 600.0F);
			}
		} else {
			FloatingTextManager.showText(Texts.get(798) + "!", 240.0F, 600.0F);
		}
	}

	private void showResearchHint() {
		// Queued only while the station lives; it wraps the research button's click and the
		// dialog's callback in the same way as the reinforcement hint.
		if (PlayScreen.station.getHealth() > 0) {
			Dialog.FloatingDialogBuilder builder = new Dialog.FloatingDialogBuilder(this.actors);
			builder.addSpeech(Texts.get(729), Dialog.FloatingDialogBuilder.Character.Scientist);
			Dialog dialog = builder.buildPositioned(false, true);
			dialog.disableSkip(true);
			ClickAction action = this.researchButton.getClickAction();
			this.researchButton.setClickAction(new OnceAction(this, action, dialog));
			Callback callback = dialog.getOnFinish();
			dialog.setOnFinish(new TimedOpenListenerB(this, callback, action));
			dialog.disableSkip(false);
			this.dialogQueue.add(dialog);
			this.dialogDelayTicks = 0;
		}
	}

	public final void collectEnergy() {
		// Refills energy to its maximum: a maximum of 20 with 12 current gives 8.
		ShipStats stats = this.station.getStats();
		showResourceDialog(stats.getMaxMana() - stats.getMana(), 0);
	}

	public final void collectProjectiles() {
		ShipStats stats = this.station.getStats();
		showResourceDialog(0, stats.getMaxPower() - stats.getPower());
	}

	private void showResourceDialog(int energyGained, int powerGained) {
		ShipStats stats = this.station.getStats();
		Dialog.FloatingDialogBuilder builder = new Dialog.FloatingDialogBuilder(this.actors);
		StringBuilder message = new StringBuilder();
		message.append(Texts.get(730) + "\n");
		boolean hasSome = false;
		// Each positive gain is added to the stats and listed, and zero gains are left out; the
		// comma appears only when both gains are positive. With both at zero, only the header line
		// is queued.
		if (energyGained > 0) {
			hasSome = true;
			message.append(Texts.get(790) + ":" + energyGained);
			stats.addMana(energyGained);
		}
		if (powerGained > 0) {
			if (hasSome) {
				message.append(", ");
			}
			message.append(Texts.get(791) + ":" + powerGained);
			stats.addPower(powerGained);
		}
		builder.addSpeech(message.toString(), Dialog.FloatingDialogBuilder.Character.Geezer);
		this.dialogQueue.add(builder.buildPositioned(false, false));
		this.dialogDelayTicks = 0;
	}

	public final void showCapacityHint() {
		showMessage(Texts.get(732));
		// Below 8 energy, a red tutorial box is placed 30 px under y = 730 minus viewportY, with
		// its arrow at that y.
		if (this.station.getStats().getMana() < 8) {
			float y = 730 - Settings2.viewportY;
			FloatingTextManager.showTutorialBox(
					Texts.get(842), 215.0F,
					y - 30.0F).addArrow(220.0F, y, 90.0F, 0.4F).setTextColor(Color.RED).setShadowColor(Color.RED);
		}
	}

	public final void showMessage(String string) {
		Dialog.FloatingDialogBuilder builder = new Dialog.FloatingDialogBuilder(this.actors);
		builder.addSpeech(string, Dialog.FloatingDialogBuilder.Character.Marine);
		Dialog dialog = builder.buildPositioned(false, false);
		this.dialogQueue.add(dialog);
		this.dialogDelayTicks = 0;
	}

	public static void doNothing() {}

	@Override
	public final void autoToggleHangars() {
		super.autoToggleHangars();
		// The arrow box shows on every call, but the Geezer's line is queued only once per showing
		// of the screen, because onShow clears introShown.
		float y = 730 - Settings2.viewportY;
		FloatingTextManager.showTutorialBox(
				Texts.get(843), 280.0F,
				y - 30.0F).addArrow(280.0F, y, 90.0F, 0.4F).setTextColor(Color.RED).setShadowColor(Color.RED);
		if (!this.introShown) {
			this.introShown = true;
			Dialog.FloatingDialogBuilder builder = new Dialog.FloatingDialogBuilder(this.actors);
			builder.addSpeech(Texts.get(733),
					Dialog.FloatingDialogBuilder.Character.Geezer);
			Dialog dialog = builder.buildPositioned(false, false);
			this.dialogQueue.add(dialog);
			this.dialogDelayTicks = 0;
		}
	}

	public final void enqueueDialog(Dialog dialog) {
		// Resetting the counter makes the new dialog wait a full 30 updates, even if another one
		// was about to start.
		this.dialogDelayTicks = 0;
		this.dialogQueue.add(dialog);
	}

	/**
	 * Adds the specified dialog to the queue and wraps its finish callback.
	 * 
	 * @param dialog Dialog to enqueue
	 */
	public final void enqueueDialogWithCallback(Dialog dialog) {
		this.dialogDelayTicks = 0;
		this.dialogQueue.add(dialog);
		// Wrapping the callback after queueing is enough, because the dialog is only popped on a
		// later onUpdate.
		Callback callback = dialog.getOnFinish();
		dialog.setOnFinish(new PauseListener(this, callback));
	}

	@Override
	public final void onToggle() {
		// Leaves launch mode only once the ship panel is open again, restoring the buttons and
		// clearing gameOver.
		if ((this.shipPanel.isOpen()) && (this.launchMode)) {
			this.launchMode = false;
			showPlayButtons();
			PlayScreen.gameOver = false;
		}
	}

	/**
	 * @param launchMode the launchMode to set
	 */
	public final void setLaunchMode(boolean launchMode) {
		this.launchMode = launchMode;
	}

	public final void addShipPanel(BattleEntity entity) {
		this.shipPanel.addShipPanel(entity);
	}

	/**
	 * A new ship of the player's waits in hyperspace, on the ship panel, until jumped in; the
	 * captain asks where to jump.
	 */
	public final void addEntity(BattleEntity entity) {
		PlayScreen.spawner.addReserveShip(entity);
		// The ship stays disabled in reserve; the jump dialog's finish callback is given this
		// entity.
		entity.disable(true);
		addShipPanel(entity);
		showJumpDialog(entity);
	}

	public final void resetShipPanel() {
		this.shipPanel.releaseSelection();
	}

	public final void restartLevel() {
		// Pending dialogs are dropped. With a tutorial present, the buttons stay hidden after the
		// reset; without one, they come straight back.
		this.dialogQueue.clear();
		if (this.tutorial2 == null) {
			reset();
			showPlayButtons();
		} else {
			reset();
		}
	}

	public final Dialog.FloatingDialogBuilder newDialogBuilder() {
		return new Dialog.FloatingDialogBuilder(this.actors);
	}

	/**
	 * Maps the current episode to the speaker of its lines; any other episode falls back to
	 * Wanderer.
	 */
	private static Dialog.FloatingDialogBuilder.Character currentCharacter() {
		Dialog.FloatingDialogBuilder.Character character;
		switch (Gameplay.currentEpisode) {
		case episode1:
			character = Dialog.FloatingDialogBuilder.Character.Wanderer;
			break;
		case episode2:
			character = Dialog.FloatingDialogBuilder.Character.Troll;
			break;
		case episode3:
			character = Dialog.FloatingDialogBuilder.Character.Siren;
			break;
		case episode4:
			character = Dialog.FloatingDialogBuilder.Character.Celestial;
			break;
		case episode5:
			character = Dialog.FloatingDialogBuilder.Character.Unknown;
			break;
		default:
			character = Dialog.FloatingDialogBuilder.Character.Wanderer;
		}
		return character;
	}

	public final void showHintIfIdle(String text) {
		// Queued only when nothing is waiting; a dialog that is already running does not block it.
		if (this.dialogQueue.size == 0) {
			Dialog.FloatingDialogBuilder.Character character = currentCharacter();
			Dialog.FloatingDialogBuilder builder = new Dialog.FloatingDialogBuilder(this.actors);
			builder.addSpeech(text, character);
			this.dialogQueue.add(builder.buildPositioned(false, false));
			this.dialogDelayTicks = 0;
		}
	}

	public final void startItemTransfer(ItemCategories category, int remaining, Craftable craftable) {
		// Hides the panels and sets PlayScreen.gameOver while the item panel is open;
		// endItemTransfer undoes both.
		this.itemPurchaseActive = true;
		reset();
		PlayScreen.gameOver = true;
		this.launchController.show(category, remaining, this.actors, craftable);
	}

	/**
	 * Called when the item trade screen is dismissed.
	 */
	public final void endItemTransfer() {
		// Pairs with startItemTransfer: it clears gameOver and the flags, then restores the
		// buttons.
		this.itemPurchaseActive = false;
		PlayScreen.gameOver = false;
		PlayScreen.resetFlags();
		showPlayButtons();
	}

	public final void showJumpDialog(BattleEntity entity) {
		Dialog.FloatingDialogBuilder builder = new Dialog.FloatingDialogBuilder(this.actors);
		builder.addSpeech(Texts.get(736),
				Dialog.FloatingDialogBuilder.Character.Captain);
		Dialog dialog = builder.buildPositioned(false, true);
		// The continue button reads jump, and EntityListener wraps the old finish callback
		// together with the entity.
		dialog.getContinueButton().setLabel("jump");
		Callback callback = dialog.getOnFinish();
		dialog.setOnFinish(new EntityListener(this, callback, entity));
		dialog.disableSkip(false);
		this.dialogQueue.add(dialog);
		this.dialogDelayTicks = 0;
	}

	/** A hangar got its entry in the ship panel; the launch button's hangar mode takes it in. */
	private void onHangarAdded() {
		refreshAll();
	}

	/** Selects the entity: its outline and info panel are shown. */
	public final void selectEntity(BattleEntity entity) {
		// clearSelection detaches the old outline first, so only one entity is outlined at a time.
		clearSelection();
		this.selectedEntity = entity;
		this.selectionState.attach(entity);
		this.selectionPanel.showFor(entity);
	}

	/** Sets the selected entity; null drops the selection with its outline and info panel. */
	public final void setSelectedEntity(BattleEntity entity) {
		if (entity == null) {
			clearSelection();
		} else {
			selectEntity(entity);
		}
	}

	/** Drops the selected entity, its outline and its info panel. */
	public final void clearSelection() {
		if (this.selectedEntity != null) {
			this.selectionState.detach();
			this.selectionPanel.removeButtons();
			this.selectedEntity = null;
		}
	}

	/** An order was given from the info panel: the ship panel waits for the ships to carry it out. */
	public final void setCommandIssued(boolean issued) {
		// An issued order puts taps into launch mode until onToggle or showPlayButtons ends it.
		setLaunchMode(issued);
	}

	public final void showEngineeringButton() {
		addActor(this.upgradeButton);
	}

	/**
	 * @return the engineeringButton
	 */
	public final Actor getEngineeringButton() {
		return this.upgradeButton;
	}

	/**
	 * @return the tutorial
	 */
	public final TutorialSequence getTutorial() {
		return this.tutorial2;
	}

}
