/*
 * Lists the player's ships and hangars as entries in a scrolling list and turns taps on them and
 * on the battlefield into orders. beginAction or one of the show…Panel methods chooses the order,
 * fills selectedShips and raises one mode flag. The touch handlers then track the pointer, and in
 * Attack or Defend mode they pick a target. confirmOrders hands the order to each selected ship
 * and then clears the selection. The order fields and flags are shared state: clearOrderState,
 * onReset, cancelAll and clearHud each reset a different subset of them.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Overlay;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.screens.speech.PilotSpeechBox;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.input.GameInput;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.ListItem;
import fi.braretec.framework.screen.Stage;
import fi.braretec.framework.screen.TextMesh;
import fi.braretec.framework.screen.Updater;

import java.util.Iterator;

public final class ShipPanel extends ExpandablePanel {

	/**
	 * Target of a Hud attack or defend order, set after beginAction because clearOrderState nulls
	 * it.
	 */
	private BattleEntity target;
	/** The entity the last HUD order was opened for; the cancel button lists it again. */
	BattleEntity shipEntity;
	/**
	 * The pending order, or null when none is pending; confirmOrders does nothing while it is
	 * null.
	 */
	ShipPanel.Actions action;
	/**
	 * Held by reference from beginAction's caller; toggleSelection adds and removes ships here, so
	 * it must be non-null while entries are toggled.
	 */
	Array<BattleEntity> selectedShips;
	/**
	 * Index into targets of the chosen target; touchUp sets it, and issueOrder and confirmOrders
	 * read it.
	 */
	int targetIndex;
	/**
	 * Candidates for an Attack or Defend order; touchUp ignores taps while this is null or empty.
	 */
	Array<BattleEntity> targets;
	/**
	 * Copied from pointerPos on every update while dragging; it is the cursor's screen position,
	 * and the destination once the camera offset is added.
	 */
	private Vector2 aimPoint;
	/**
	 * Where the last touch went down; touchDragged measures drag distance from here.
	 */
	private Vector2 pressPos;
	private Vector2 pointerPos;
	private boolean defending;
	private boolean moving;
	boolean hudActive;
	private boolean rallying;
	/**
	 * Set once a drag strays more than 5 units from pressPos; touchUp clears it at the end of
	 * every release.
	 */
	private boolean moved;
	private boolean attacking;
	/**
	 * The open submenu; while it is set, update hides the toggle and isOver only counts its topic
	 * box.
	 */
	TopicPanel activeMenu;
	private FloatingText selectWidget;
	private TextMesh box;
	boolean dragging;
	/**
	 * Seconds left for the speech box; showMessage sets 3, update counts down, and onReset sets -1
	 * so isMessageShown is false.
	 */
	float messageTimer;
	PilotSpeechBox speechBox;
	Animation selectPulseAnim;
	Animation selectAnim;
	private Animation cursorAnim;
	/**
	 * Reused for the Attack/Defend row and for the Hud orders, where showDefendPanel relabels it
	 * "Protect"; resetButtons restores the labels.
	 */
	private final TextButton attackButton;
	private final TextButton moveButton;
	private final TextButton nextButton;
	private final TextButton prevButton;
	private final TextButton cancelButton;

	public ShipPanel (boolean expanded, Stage stage) {
		super(false, stage);
		this.box = new TextMesh("box9", 16, 16, 16, 16);
		this.aimPoint = new Vector2();
		this.pressPos = new Vector2();
		this.pointerPos = new Vector2();
		this.speechBox = new PilotSpeechBox(SpeechBox.HeadPosition.Left);
		this.selectAnim = Game.assets.getAnimation("shipSelect");
		this.selectPulseAnim = Game.assets.getAnimation("shipSelect");
		this.cursorAnim = Game.assets.getAnimation("shipSelect");
		// The previous, attack and next buttons sit in one row at x 140, 240 and 340, a third of
		// the viewport height plus 40.
		this.prevButton = new TextButton(140.0F, Settings2.viewportY / 3.0F + 40.0F, "<");
		this.prevButton.setClickAction(new PreviousShipAction(this));
		this.nextButton = new TextButton(340.0F, Settings2.viewportY / 3.0F + 40.0F, ">");
		this.nextButton.setClickAction(new NextShipAction(this));
		this.attackButton = new TextButton(240.0F, Settings2.viewportY / 3.0F + 40.0F, "Attack");
		this.attackButton.setClickAction(new ReloadPanelAction(this));
		this.cancelButton = new TextButton(0.0F, 0.0F, "Cancel");
		this.cancelButton.setClickAction(new ResetTurnAction(this));
		this.moveButton = new TextButton(240.0F, Settings2.viewportY / 3.0F + 40.0F, "Move");
		this.moveButton.setClickAction(new ResetPanelAction(this));
		Updater previousUpdater = this.moveButton.updater;
		this.moveButton.updater = new ChainedCallback(this, previousUpdater);
	}

	// Screen position next to the entity, kept inside the visible area.
	Vector2 getIconPosition(BattleEntity entity) {
		Vector2 position = new Vector2();
		Vector2 entityPos = entity.getPosition();
		position.x = (int) (entityPos.x - (GameInput.offsetX + Settings2.viewportX));
		position.y = (int) (entityPos.y - (GameInput.offsetY + Settings2.viewportY));
		// Each bound sits 100 units inside the limits the code tests, so a clamped coordinate
		// lands exactly 100 in from its edge. Example with viewportX 0: right is 430, and x 400
		// gives 400 + 100 > 430, so x becomes 430 - 100 = 330. x 20 gives 20 - 100 < 50, so x
		// becomes 50 + 100 = 150. The y axis works the same way against top and bottom.
		int right = 430 - Settings2.viewportX;
		int left = Settings2.viewportX + 50;
		int top = Settings2.viewportY + 770;
		int bottom = 20 - Settings2.viewportY;
		if (position.x + 100.0F > right) {
			float x = position.x;
			position.x = right - (position.x + 100.0F) + x;
		} else if (position.x - 100.0F < left) {
			position.x += left - (position.x - 100.0F);
		}
		if (position.y + 100.0F > top) {
			position.y += top - (position.y + 100.0F);
		} else if (position.y - 100.0F < bottom) {
			position.y += bottom - (position.y - 100.0F);
		}
		return position;
	}

	// Adds or removes the entry's ships from the current selection.
	void toggleSelection(ShipPanelAction item) {
		if (item.selected) {
			item.deselect();
			item.onToggle(false);
			if (item instanceof FighterButton) {
				// Removal is by identity; a hangar entry removes each of its current fighters.
				this.selectedShips.removeValue(((FighterButton) item).fighter, true);
			} else if (item instanceof HangarButton) {
				for (BattleEntity fighter : ((HangarButton) item).hangar.getFighters()) {
					this.selectedShips.removeValue(fighter, true);
				}
			}
		} else if (this.action != ShipPanel.Actions.HudDefendShip || !(item instanceof FighterButton)) {
			item.select();
			item.onToggle(true);
			if (item instanceof FighterButton) {
				this.selectedShips.add(((FighterButton) item).fighter);
			} else if (item instanceof HangarButton) {
				for (BattleEntity fighter : ((HangarButton) item).hangar.getFighters()) {
					this.selectedShips.add(fighter);
				}
			}
		}
	}

	void showMessage(String text) {
		this.messageTimer = 3.0F;
		this.speechBox.setText(text, 295.0F);
		// The box goes to y 600 when the open menu's topic box lies below 400, otherwise to y 170.
		float y = this.activeMenu != null && this.activeMenu.topicBox.getY() < 400 ? 600.0F : 170.0F;
		this.speechBox.layout(240.0F, y);
	}
	
	final void confirmOrders() {
		if (this.action == null || this.selectedShips == null) {
			return;
		}
		
		switch (this.action) {
		case Move:
			for (BattleEntity entity : selectedShips) {
				// The screen point becomes a world position by adding the camera offset, the same
				// conversion touchUp uses to find ships.
				entity.moveTo(aimPoint.x + GameInput.offsetX, aimPoint.y + GameInput.offsetY);
			}
            StationScreen.getInstance();
            StationScreen.doNothing();
            PlayScreen.gameOver = false;
            StationScreen.getInstance().showPlayButtons(); 
            break;
		case HyperSpace:
			for (BattleEntity entity : selectedShips) {
				entity.dropAt(aimPoint.x + GameInput.offsetX, aimPoint.y + GameInput.offsetY);
			}
            PlayScreen.gameOver = false;
            StationScreen.getInstance().showPlayButtons(); 
            StationScreen.getInstance();
            StationScreen.doNothing();
            break;
		case Attack:
			// With no targets no attack is given, but the play buttons are still restored below.
			if (targets != null) {
				BattleEntity target = targets.get(targetIndex);
				boolean issued = false;
				for (BattleEntity entity : selectedShips) {
					entity.targetEntity(target);
					// Only the first Fighter in selectedShips passes the command to its hangar.
					// For example, three fighters from one hangar cause a single setCommand call.
					if (entity instanceof Fighter && !issued) {
						((Fighter) entity).getHangar().setCommand(Hangar.Command.Attack, target);
						issued = true;
					}
				}
			}
            StationScreen.getInstance();
            StationScreen.doNothing();
            PlayScreen.gameOver = false;
            StationScreen.getInstance().showPlayButtons(); 
			break;
		case Defend:
			if (targets != null) {
				BattleEntity target = targets.get(targetIndex);
				boolean issued = false;
				for (BattleEntity entity : selectedShips) {
					entity.orbitEntity(target);
					if (entity instanceof Fighter && !issued) {
						((Fighter) entity).getHangar().setCommand(Hangar.Command.Defend, target);
						issued = true;
					}
				}
			}
            StationScreen.getInstance();
            StationScreen.doNothing();
            PlayScreen.gameOver = false;
            StationScreen.getInstance().showPlayButtons(); 
			break;
		case HudAttackShip:
			for (BattleEntity entity : selectedShips) {
				entity.targetEntity(target);
			}
            StationScreen.getInstance();
            StationScreen.doNothing();
            PlayScreen.gameOver = false;
            StationScreen.getInstance().showPlayButtons(); 
            // Hud orders also leave launch mode, which showDefendPanel turns on.
            StationScreen.getInstance().setLaunchMode(false);
			break;
		case HudDefendShip:
			for (BattleEntity entity : selectedShips) {
				entity.orbitEntity(target);
			}
            StationScreen.getInstance();
            StationScreen.doNothing();
            PlayScreen.gameOver = false;
            StationScreen.getInstance().showPlayButtons(); 
            StationScreen.getInstance().setLaunchMode(false);
			break;
		default:
			break;
		}

		// Runs after every order: it clears hint texts and brings back the toggle that
		// buildSelectHud removed. The mode flags stay set; touchUp calls onReset next to clear
		// them.
		FloatingTextManager.clearAll();
		addButton(this.toggle);
		this.targets = null;
		this.selectedShips = null;
	}

	/**
	 * Leaves selectedShips, targets and dragging untouched; deselect and confirmOrders drop the
	 * first two.
	 */
	private void clearOrderState() {
		this.hudActive = false;
		this.target = null;
		this.action = null;
		removeButton(this.prevButton);
		removeButton(this.nextButton);
		removeButton(this.attackButton);
		removeButton(this.moveButton);
		removeButton(this.cancelButton);
		this.defending = false;
		this.moving = false;
		this.rallying = false;
		this.attacking = false;
	}

	void beginAction (ShipPanel.Actions newAction, Array<BattleEntity> ships) {
		// Clearing comes first, so any field a caller sets after this call survives.
		this.clearOrderState();
		this.selectedShips = ships;
		this.action = newAction;
		switch (newAction) {
		// Dragging starts at once, so aimPoint follows the pointer until a tap without a drag
		// confirms the order.
		case Move:
			this.moving = true;
			this.moveButton.setLabel("move");
			this.dragging = true;
            StationScreen.getInstance().setPanelsHidden(true);
            StationScreen.getInstance().setDialogsPaused(true);
            break;
		case HyperSpace:
			this.moving = true;
			this.moveButton.setLabel("Jump");
			this.dragging = true;
            StationScreen.getInstance().setPanelsHidden(true);
            break;
		case Attack:
			this.addNavButtons();
			this.attacking = true;
       
            StationScreen.getInstance().setPanelsHidden(false);            
            StationScreen.getInstance().setDialogsPaused(true);
            
			break;
		case Defend:
			this.defending = true;
			this.addNavButtons();
	
			StationScreen.getInstance().setPanelsHidden(false);            
			StationScreen.getInstance().setDialogsPaused(true);

			break;
		case Rally:
			// Rally only raises its flag and falls into the empty default; the Hud actions have no
			// case here and only store the action.
			this.rallying = true;
		default:
		}

	}

	private void addNavButtons() {
		this.addButton(this.prevButton);
		this.addButton(this.nextButton);
		this.addButton(this.attackButton);
	}

	final void issueOrder() {
		
		// Markers left on any target by an earlier pick are removed first, so at most one target
		// carries an attack or defend marker.
		if (this.targets != null) {
			
			Iterator<BattleEntity> iterator = this.targets.iterator();

			while (iterator.hasNext()) {
				BattleEntity entity = iterator.next();
				Overlay overlay = entity.getOverlay();
				if (overlay != null
				&& (overlay.getPayload() == "attack"
				|| overlay.getPayload() == "def")) {
	
					entity.clearOverlay();
				}
			}
		}

		// Needs targets to be non-null; touchUp only calls this after checking that.
		if (this.attacking) {
			BattleEntity entity = this.targets.get(this.targetIndex);
			Vector2 position = entity.getPosition();
			entity.setOverlay(new AttackIconEntity(this, position));
		} else {
			if (this.defending) {
				BattleEntity entity = this.targets.get(this.targetIndex);
				Vector2 position = entity.getPosition();
				entity.setOverlay(new DefendIconEntity(this, position));
			}

		}
	}

	public final boolean isMessageShown() {
		return this.messageTimer > 0.0F;
	}

	@Override
	public final void onReset() {
		this.clearOrderState();
		StationScreen.getInstance().setDialogsPaused(false);
		// An open menu gets onEnter and is dropped, after the play flags are reset.
		if (this.activeMenu != null) {

			PlayScreen.resetFlags();			
			PlayScreen.gameOver = false;
			this.activeMenu.onEnter();
			this.activeMenu = null;
		}

		this.messageTimer = -1.0F;
	}

	@Override
	public final void update (float delta) {
		boolean showToggle = true;
		super.update(delta);
		// The toggle is hidden while a menu is open or a message runs. On the frame the timer
		// reaches zero it shows again even with a menu open: with the timer at 0.01 and delta
		// 0.016, the timer becomes -0.006 and showToggle is true.
		if (this.activeMenu != null) {
			this.activeMenu.update(delta);
			showToggle = false;
		} else {
			showToggle = true;
		}

		if (this.messageTimer > 0.0F) {
			this.messageTimer -= delta;
			if (this.messageTimer <= 0.0F) {
				showToggle = true;
			} else {
				showToggle = false;
			}
		}

		this.toggle.setVisible(showToggle);
		if (this.dragging) {
			this.aimPoint.x = this.pointerPos.x;
			this.aimPoint.y = this.pointerPos.y;
		}

	}

	@Override
	public final void draw (SpriteBatch batch) {
		super.draw(batch);
		if (this.activeMenu != null) {
			// The toggle is made visible only for its own draw call and then hidden again, so its
			// drawn state does not change what update decided.
			if (this.messageTimer <= 0.0F) {
				this.toggle.setVisible(true);
				this.toggle.draw(0.0F, 0.0F, batch);
				this.toggle.setVisible(false);
			}

			this.activeMenu.draw(batch);
		}

		if (this.messageTimer > 0.0F) {
			this.toggle.setVisible(true);
			this.toggle.draw(0.0F, 0.0F, batch);
			this.toggle.setVisible(false);
			this.speechBox.draw(batch);
		}

		// Move and Rally draw the cursor and a centred hint; otherwise a Hud order draws its box,
		// arrows and instruction text.
		if (!this.moving && !this.rallying) {
			if(this.hudActive) {
				batch.setColor(this.baseColor);
				this.box.draw(batch);
				batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
				this.selectWidget.draw(batch);
				BitmapFont font = Battlestation.texts.getFont(Texts.Font.Font1);
				float lineOffset = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
				if (this.action == ShipPanel.Actions.HudDefendShip) {
					font.draw(batch, Texts.get(877), 100.0F, 500.0F, 300.0F + lineOffset, 8, true);
				} else {
					if (this.action == ShipPanel.Actions.HudAttackShip) {
						font.draw(batch, Texts.get(878), 100.0F, 500.0F, 300.0F + lineOffset, 8, true);
					}	
				}
			}
		} else {
			this.cursorAnim.drawAt(0.0F, this.aimPoint.x, this.aimPoint.y, batch);
			BitmapFont font = Battlestation.texts.getFont(Texts.Font.Font1);
			float lineOffset = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
			font.setColor(StationScreen.accentColor);
			if (this.action == ShipPanel.Actions.HyperSpace) {
				String text = Texts.get(875);
				// The text is centred on x 240: a width of 120 puts its left edge at 180.
				font.draw(batch, text, 240.0F - TextMeasure.measureText(font, text).width / 2.0F, 700.0F + lineOffset);
			} else {
				if (this.action == ShipPanel.Actions.Move) {
					String text = Texts.get(876);
					font.draw(batch, text, 240.0F - TextMeasure.measureText(font, text).width / 2.0F, 700.0F + lineOffset);
				}
			}
		}

	}

	public final HangarButton addHangarPanel(Hangar hangar) {
		// A hangar that is already listed returns null and adds nothing.
		for (ListItem item : this.scroller.getItems()) {
			if (!(item instanceof ShipPanelAction)) {
				continue;
			}
			ShipPanelAction entry = (ShipPanelAction) item;
			if (entry.type == ShipPanel.Type.Hangar && ((HangarButton) entry).hangar == hangar) {
				return null;
			}
		}

		HangarButton panel = new HangarButton(this, hangar);
		this.scroller.addItem(panel);
		scrollToFit();
		// The list has placed the entry. Ten steps of 0.016 (0.16 in total) advance the list's
		// motion before the entry is first drawn.
		for (int i = 0; i < 10; i++) {
			this.scroller.update(0.016F);
		}
		return panel;
	}

	private void scrollToFit() {
		// Scrolling is enabled only when the content height exceeds 7; otherwise the list is
		// pinned back to 0, 0.
		if (this.scroller.getContentHeight() > 7) {
			this.scroller.setScrollable(true);
		} else {
			this.scroller.setScrollable(false);
			this.scroller.scrollTo(0.0F, 0.0F);
		}

	}

	public final void addShipPanel(BattleEntity entity) {
		// Only Blue ships get an entry; a ship that is already listed is skipped.
		if (entity.faction == Side.Blue) {
			for (ListItem item : this.scroller.getItems()) {
				if (!(item instanceof ShipPanelAction)) {
					continue;
				}
				ShipPanelAction entry = (ShipPanelAction) item;
				if (entry.type == ShipPanel.Type.Ship && ((FighterButton) entry).fighter == entity) {
					return;
				}
			}

			// A ship whose faction differs from getSide gets the captured icon. Otherwise the type
			// checks run in order Battleship, Cruiser, Destroyer, Capital, and the fallback icon
			// is the same as the Cruiser's.
			String icon = entity.faction != entity.getSide() ? "capturedShipIcon"
                                                           : (entity instanceof Battleship ? "battleshipIcon"
                                                                                           : (entity instanceof Cruiser ? "missileShipIcon"
                                                                                                                        : (entity instanceof Destroyer ? "carrierIcon"
                                                                                                                                                       : (entity instanceof Capital ? "capitalIcon" : "missileShipIcon"))));
			FighterButton button = new FighterButton(this, icon, entity);
			scroller.addItem(button);
			this.scrollToFit();
			// The listener is given the button, tying it to this ship's state changes.
			entity.addStateListener(new FighterRemoveListener(this, button));

			for (int i = 0; i < 10; i++) {
				scroller.update(0.016F);
			}
		}
	}

	@Override
	public final void touchDown(float x, float y, int pointer, int button) {
		super.touchDown(x, y, pointer, button);
		// Only Move and Rally track the pointer, but every press records pressPos for the drag
		// test.
		if (this.moving || this.rallying) {
			this.pointerPos.x = x;
			this.pointerPos.y = y;
			this.dragging = true;
		}

		this.pressPos.x = x;
		this.pressPos.y = y;
	}

	@Override
	public final void touchDragged(float x, float y, int pointer) {
		super.touchDragged(x, y, pointer);
		if (this.moving || this.rallying) {
			this.pointerPos.x = x;
			this.pointerPos.y = y;
		}

		// Either axis counts: a press at (100,100) dragged to (104,106) differs by 6 in y, so
		// moved is set.
		if (Math.abs(this.pressPos.x - x) > 5.0F || Math.abs(this.pressPos.y - y) > 5.0F) {
			this.moved = true;
		}

	}

	@Override
	public final void touchUp(float x, float y, int pointer, int button) {
		super.touchUp(x, y, pointer, button);
		if (this.moving || this.rallying) {
			this.pointerPos.x = x;
			this.pointerPos.y = y;
			// A release without a drag confirms the order and resets the panel; a drag only moves
			// the aim point and keeps the order open.
			if (!this.moved) {
				confirmOrders();
				this.onReset();
				this.dragging = false;
			}

		}

		if (this.attacking || this.defending) {
			if (targets == null) {
				return;
			}
			
			if (targets.size == 0) {
				return;
			}
			// Attack ignores Blue ships and Defend ignores all others. When several nearby ships
			// match targets, each match calls issueOrder, so the last match ends up marked.
			Array<BattleEntity> entities = PlayScreen.spawner.findShipsNear(GameInput.offsetX + x, GameInput.offsetY + y);
	
			for (BattleEntity entity : entities) {
				if (entity.faction == Side.Blue && this.attacking) {
					continue;
				}
				if (entity.faction != Side.Blue && this.defending) {
					continue;
				}
				for (int i = 0; i < targets.size; i++) {
					if (entity == targets.get(i)) {
						targetIndex = i;
						issueOrder();
					}
				}
			}
		}

		this.moved = false;
	}

	public final boolean isOver(float x, float y) {
		// With no menu open, any active order mode claims the whole screen.
		return this.activeMenu != null ? activeMenu.topicBox.contains(x, y) : (this.moving || this.rallying || this.attacking || this.defending);
	}

	public final boolean clickedShipPanel (BattleEntity entity) {
		// During an order the panel claims the click, so the caller does nothing more with it.
		if (this.moving || this.rallying || this.attacking || this.defending) {
			return true;
		}

		for (ListItem item : this.scroller) {
			if (item instanceof HangarButton) {
				HangarButton hangarButton = (HangarButton) item;
				Iterator<Fighter> fighters = hangarButton.hangar.getFighters().iterator();
				boolean contains = false;
				while (fighters.hasNext()) {
					if (fighters.next() == entity) {
						contains = true;
						break;
					}
				}
				if (!contains) {
					continue;
				}
				// If the hangar's loadout menu is already open, nothing else happens.
				if (this.activeMenu != null
				 && this.activeMenu instanceof HangarLoadoutPanel
				 && ((HangarLoadoutPanel) this.activeMenu).hangar == hangarButton.hangar) {
					return true;
				}

				// The entry's box is clicked with its visibility set to false, then restored to
				// its previous value.
				boolean visible = hangarButton.box.isVisible();
				hangarButton.box.setVisible(false);
				hangarButton.box.click();
				hangarButton.box.setVisible(visible);
				return true;
			}

			if (item instanceof FighterButton) {
				FighterButton shipButton = (FighterButton) item;
				if (shipButton.fighter == entity) {
					if (this.activeMenu != null
					 && this.activeMenu instanceof CommandPanel
					 && ((CommandPanel) this.activeMenu).ship == entity) {
						return true;
					}

					boolean visible = shipButton.box.isVisible();
					shipButton.box.setVisible(false);
					shipButton.box.click();
					shipButton.box.setVisible(visible);
					return true;
				}
			}
		}
		// False when no entry holds the entity.
		return false;
	}

	public final void showDefendPanel (BattleEntity entity) {
        this.selectedShips = new Array<>();
        this.beginAction(ShipPanel.Actions.HudDefendShip, this.selectedShips);
		// beginAction clears hudActive and target through clearOrderState, so they must be set after it.
		this.hudActive = true;
		this.target = entity;
		this.shipEntity = entity;
		if (this.activeMenu != null) {
			this.activeMenu.onEnter();
			this.activeMenu = null;
		}
		// Launch mode stays on until a Hud order is confirmed.
		StationScreen.getInstance().setLaunchMode(true);
		this.addButton(this.attackButton);
		this.attackButton.setLabel("Protect");
		this.attackButton.setPosition(150.0F, 400.0F);
		this.cancelButton.setPosition(300.0F, 400.0F);
		this.addButton(this.cancelButton);
        StationScreen.getInstance().resetPanels(true, false);
        // False: only hangar entries get arrows, matching toggleSelection's rule for Hud defend.
        buildSelectHud(false);
	}

	// Points the tutorial arrows at hangar entries, and at ship entries too when attacking.
	private void buildSelectHud(boolean attack) {
        // Arrows are drawn 50 units left of this x, for entries currently in view only.
        float dx = scroller.getX() + 35;
        float dy = scroller.getTop() + 310.0F;
        FloatingTextManager.clearAll();
        TutorialTextBox box = FloatingTextManager.showTutorialBox("Select", dx - 5.0F, dy);
        box.hide(false);
		// The old widget is finished before a new one replaces it.
		if (this.selectWidget != null) {
			this.selectWidget.onFinish();
		}
        this.selectWidget = box.build();

        for (ListItem item : this.scroller) {
            if (!(item instanceof HangarButton) && (!(item instanceof FighterButton) || !attack)) {
                continue;
            }

            IconItem iconItem = (IconItem) item;
            float itemX = dx - 50.0F;
            float itemY = iconItem.box.getY();
            if (this.scroller.isInView(item)) {
                box.addTimedArrow(itemX, itemY, 0.0F, 0.4F, true);
            }
        }

        // The box is drawn only while hudActive.
        this.box.setSize(220, 440);
        this.box.setPosition(310.0F, 160.0F);
        // confirmOrders adds the toggle back.
        this.removeButton(this.toggle);
	}

	public final void showAttackPanel (BattleEntity entity) {
		// Set here and cleared by confirmOrders and cancelAll. Unlike showDefendPanel, this method
		// neither closes an open menu nor enters launch mode.
		PlayScreen.gameOver = true;
        this.selectedShips = new Array<>();
        this.beginAction(ShipPanel.Actions.HudAttackShip, this.selectedShips);
		this.hudActive = true;
		this.target = entity;
		this.shipEntity = entity;
		this.addButton(this.attackButton);
		this.attackButton.setLabel("Attack");
		this.attackButton.setPosition(150.0F, 400.0F);
		this.cancelButton.setPosition(300.0F, 400.0F);
		this.addButton(this.cancelButton);
        StationScreen.getInstance().resetPanels(true, false);
        buildSelectHud(true);
	}

	public final void showHyperSpacePanel (BattleEntity entity) {
		// An open menu is closed before the single-ship jump order starts.
		if (this.activeMenu != null) {
			this.activeMenu.onEnter();
			this.activeMenu = null;
		}

		Array<BattleEntity> ships = new Array<>();
		ships.add(entity);
		this.beginAction(ShipPanel.Actions.HyperSpace, ships);
	}

	public final boolean isEmpty() {
		return this.scroller.getItemCount() == 0;
	}

	public final boolean hasActiveMenu() {
		return this.activeMenu != null;
	}

	public final void cancelAll() {
		// Unlike clearHud, this keeps selectedShips and targets.
		PlayScreen.gameOver = false;
        StationScreen.getInstance().showPlayButtons(); 
		FloatingTextManager.clearAll();
		this.clearOrderState();
	}

	/** Closes the open menu and deselects every entry, as a tap outside the panel does. */
	public final void releaseSelection() {
		reset();
	}

	/** Drops the ships and the targets picked for an order. */
	public final void deselect() {
		this.selectedShips = null;
		this.targets = null;
	}

	/** True while an order waits for ships, a target or a place to be picked. */
	public final boolean isSelecting() {
		return this.moving || this.rallying || this.attacking || this.defending || this.hudActive;
	}

	/** Drops the target of the HUD order. */
	public final void cancelTarget() {
		this.target = null;
	}

	/** Ends the HUD order: its mode, its buttons, the picked ships and targets, and its hints. */
	public final void clearHud() {
		this.clearOrderState();
		this.deselect();
		FloatingTextManager.clearAll();
	}

	public final boolean isVisible() {
		// Reads the hidden flag that this class inherits.
		return !this.hidden;
	}

	/** Shows the panel with the jump order for the entity. */
	public final void show(BattleEntity entity) {
		show();
		showHyperSpacePanel(entity);
	}

	public final void resetButtons() {
		this.cancelButton.setLabel("Cancel");
		this.attackButton.setLabel("Attack");
		// The speech box is reset along with the labels that the Hud panels change.
		this.speechBox.reset();
	}

	/**
	 * The orders the panel can give; the Hud ones come from the station's ship info buttons.
	 */
	public enum Actions {
		Attack, Defend, HyperSpace, Move, Rally, HudAttackShip, HudDefendShip
	}

	/**
	 * What a list entry stands for: a hangar with its fighters, or a single ship.
	 */
	public enum Type {
		Hangar, Ship
	}
}
