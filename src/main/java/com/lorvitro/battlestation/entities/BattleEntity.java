/*
 * Base class for every ship on the battlefield. It owns the ship's parts, shields, buffs, crew
 * stats, steering body and exhaust emitter, and drives them from update and draw. Orders such as
 * target, orbit and move are pushed onto a state queue whose handlers come from one pool shared by
 * all ships, and the pool handle is the state it falls back to. Damage flows through shields, then
 * parts, then the armoured hull, and checkDestroyed notifies the lifecycle listeners. Side
 * changes, launches and drops go through the global spawner, and save and load write and read the
 * ship as one XML element.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.WaveLane;
import com.lorvitro.battlestation.ai.OrbitAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetingAi;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Turret;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.state.StateHandler;
import fi.braretec.framework.state.StateMachine;
import fi.braretec.framework.state.StateQueue;
import fi.braretec.utils.ObjectList;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;
import fi.braretec.framework.math.VectorMath;

public abstract class BattleEntity extends Entity {

	public abstract int getCost();

	public static BuffFactory buffFactory;

	public static void resetStatics() {
	}

	/**
	 * Static, so one pool of 200 serves the state machines of all ships.
	 */
	private final static ObjectList<StateHandler<BattleEntity>> entityPool = new ObjectList<StateHandler<BattleEntity>>(
			200);

	private boolean attackable;
	private boolean collidable = true;
	private final Vector2 goal = new Vector2();
	public Side faction;
	private boolean updating;
	private StateHandler<BattleEntity> poolHandle;

	protected LifecycleListener stateListener;
	protected final StateQueue<BattleEntity> actionQueue;

	protected boolean idle;

	/**
	 * Created on the first addBuff and null until then, so callers must test for null.
	 */
	protected Array<Buff> buffs;

	/**
	 * Created when addItem receives the first Shield; null on ships without shields.
	 */
	private Array<Shield> shields;

	protected Color tint;

	protected final Array<ShipPart> secondaryItems;
	protected final Array<ShipPart> items;

	private boolean pulsing;

	/**
	 * Extra hit points above maxHealth; heal and fullyRepair treat maxHealth plus this as the cap.
	 */
	private int bonusHealth;

	protected StateHandler<BattleEntity> currentAi;
	private DataWriter dataWriter;

	private Side side;

	public final void setDataWriter(DataWriter dataWriter) {
		this.dataWriter = dataWriter;
	}

	protected final void setBonusHealthPercent(int healthBonus) {
		// Example: maxHealth 200 with 25 gives 200*25/100 = 50, so fullyRepair sets health to 250.
		// The bonus is computed once, so call this after maxHealth is set.
		bonusHealth = (int) (maxHealth * healthBonus / 100f);
	}

	private float effectTimer;

	private boolean disabled;

	Hangar hangar;

	protected final AfterburnerEmitter effectEmitter = new AfterburnerEmitter();

	/**
	 * Set to 10 by setDisabled and lowered by delta on every update; it keeps falling below zero.
	 */
	private float stunTimer;
	private String tag = "";

	protected float heightOffset;
	protected Overlay overlay;
	private Wave wave;

	public final void fullyRepair() {
		setHealth(maxHealth + bonusHealth);
	}

	public final Side getSide() {
		return side;
	}

	@Override
	public final void heal(int amount) {
		health += amount;
		// Health is capped at maxHealth plus the bonus.
		if (health > maxHealth + bonusHealth) {
			health = maxHealth + bonusHealth;
		}
	}

	public final StateHandler<BattleEntity> getPoolHandle() {
		return poolHandle;
	}

	public final void setPoolHandle(StateHandler<BattleEntity> poohandle) {
		this.poolHandle = poohandle;
		// The pool handle becomes the idle state only while no order AI is running; with an order
		// active, clearTarget falls back to it later.
		if (currentAi == null)
			actionQueue.setIdleState(poolHandle);
	}

	public final StateQueue<BattleEntity> getActionQueue() {
		return actionQueue;
	}

	public final boolean isActive() {
		return active;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	protected void initStats() {
		// Ships costing under 160 keep their default stats, and costs above 1500 count as 1500.
		// Example: cost 400 gives gunnery 10 plus 0–4, piloting 13 plus 0–1, and engineering 2
		// plus 0–1, which is then raised to 5.
		if (getCost() >= 160) {
			final int cost = getCost() > 1500 ? 1500 : getCost();
			stats.setGunnery(cost / 40 + Game.random.nextInt(5));
			stats.setPiloting(cost / 30 + Game.random.nextInt(2));
			stats.setEngineering(cost / 200 + Game.random.nextInt(2));
			stats.setGunnery(Math.max(1, stats.getGunnery()));
			stats.setEngineering(Math.max(5, stats.getEngineering()));
		}
	}

	public final ShipStats stats;

	protected abstract void onDeath();

	public final void setOverlay(Overlay overlay) {
		this.overlay = overlay;
	}

	public abstract Turret2 getMainWeapon();

	protected boolean active;

	protected FighterSteering body;

	protected boolean launching;

	private float halfWidth;

	private float turnSpeed;

	private float halfHeight;

	protected final Animation baseAnimation;

	protected Animation repairAnimation;

	protected Animation disableAnimation;

	protected ShapeDecoration decoration;

	protected boolean itemsVisible;

	public void addItem(final ShipPart item) {

		items.add(item);
		// Every part goes into items; Shields, Turrets and Hangars are also collected in
		// secondaryItems, and Shields also in shields.
		if (item instanceof Shield) {
			if (shields == null)
				shields = new Array<Shield>(3);
			shields.add((Shield) item);
			secondaryItems.add(item);
		}
		if (item instanceof Turret) {
			secondaryItems.add(item);
		}

		if (item instanceof Hangar) {
			secondaryItems.add(item);
		}
		// The list is re-sorted on each add so that Laser parts end up after the others. Existing
		// buffs then try to attach to the new part, except when it is a Building.
		items.sort(new ItemOrderComparator(this));
		if (buffs != null) {
			if (item.getItemType() != Item.Building)
				for (Buff buff : buffs) {
					buff.tryAttachItem(item);
				}
		}

	}

	protected final void adjustBody(int amount) {
		body.setSpeed(amount);
	}

	protected final void setTurnSpeed(float turnSpeed) {
		this.turnSpeed = turnSpeed;
	}

	/** The ship's radius: the exhaust trails this far behind it (the turnSpeed field). */
	protected final void setRadius(float radius) {
		setTurnSpeed(radius);
	}

	/** The AI the ship runs while it has no orders (the pool handle). */
	public final void setAi(StateHandler<BattleEntity> ai) {
		setPoolHandle(ai);
	}

	/** An AI given as an item becomes the ship's AI. */
	public final void addItem(StateHandler<BattleEntity> ai) {
		setAi(ai);
	}

	/** A captured ship is kept: docking no longer turns it over to another side. */
	public final void setCaptured(boolean captured) {
		attackable = !captured;
	}

	/** A ship taken off AI control drops its own AI and waits for orders. */
	public final void setAiControlled(boolean aiControlled) {
		if (!aiControlled) {
			setPoolHandle(null);
			actionQueue.clear();
		}
	}

	/** A ship spawned in battle, not brought in by a lane, acts at once. */
	public final void setSpawned(boolean spawned) {
		setUpdating(spawned);
	}

	/** The armour of the ship's stats takes its percentage off every hit on the hull. */
	@Override
	public void takeDamage(float damage) {
		// Example: with armour 25, a hit of 80 becomes 80*75/100 = 60.
		super.takeDamage(damage * (100 - stats.getArmor()) / 100f);
	}

	public final Array<Shield> getShields() {
		return shields;
	}

	public final Array<ShipPart> getSecondaryItems() {
		return secondaryItems;
	}

	public final Array<ShipPart> getItems() {
		return items;
	}

	public BattleEntity(String spritesheetName, Side side) {
		this.side = side;

		this.attackable = true;
		this.idle = true;
		this.active = true;
		this.stats = new ShipStats();
		stats.setOwner(this);
		// The state machine draws its handlers from the static pool shared by every ship.
		this.actionQueue = new StateMachine<BattleEntity>(entityPool);
		this.faction = side;
		tint = Color.WHITE;
		baseAnimation = Game.assets.getAnimation(spritesheetName);
		repairAnimation = Game.assets.getAnimation("repairOverlay");
		disableAnimation = Game.assets.getAnimation("disableIcon");
		this.halfWidth = this.baseAnimation.getFrameHeight(0) / 2;
		this.halfHeight = this.baseAnimation.getFrameWidth(0) / 2;
		this.body = new FighterSteering();
		setPointer(body);
		this.body.addListener(this);
		setBounds(new Rectangle(0, 0, baseAnimation.getFrameHeight(0),
				baseAnimation.getFrameWidth(0)));
		this.body.setPosition(0, 0);
		this.itemsVisible = true;
		this.secondaryItems = new Array<>(5);
		this.items = new Array<>(5);
		this.updating = true;
		// Sets the crew level by side, while Blue keeps the ShipStats default. This must happen
		// before initStats runs below.
		switch (side) {
		case Race1:
			this.stats.level = 15;
			break;
		case Race2:
			this.stats.level = 10;
			break;
		case Race3:
			this.stats.level = -15;
			break;
		case Red:
			this.stats.level = 0;
			break;
		case Blue:
			break;
		}
		initStats();
		// Only player ships get a player crew and a health bar decoration, and the bar only when
		// their cost is over 150.
		if (side == Side.Blue) {
			initDecoration();
			stats.setPlayerCrew(true);
		}
	}

	@Override
	public void update(float delta) {
		// Order matters: parts and timers advance first, then the stats and the subclass hook. The
		// order queue runs last and only while updating is true, so a launching ship still
		// animates without taking orders.
		super.update(delta);
		for (ShipPart item : items) {
			item.update(delta);
		}

		stunTimer -= delta;
		effectTimer += delta;
		effectEmitter.update(delta);
		stats.tick(delta);
		updateSelf(delta);

		if (updating) {
			actionQueue.update(this, delta);
		}
	}

	/**
	 * 支援更新本身立场由子类更新
	 * 
	 * @param delta
	 */
	protected void updateSelf(float delta) {

	}

	@Override
	public void draw(Renderer batch) {
		// The overlay is drawn first so the hull sits on top of it.
		if (overlay != null) {
			overlay.draw(batch);
		}
		batch.draw(baseAnimation, stateTime, tint, position.x, position.y, scaleX, scaleY,
				rotation + heightOffset);
		// Inactive ships get the disable icon tinted red, offset by the half sizes.
		if (!active) {

			batch.draw(disableAnimation, stateTime, Color.RED, position.x + halfWidth,
					position.y + halfHeight, 1f, 1f, 0f);
		}

		if (pulsing) {
			// A puff is emitted at most once every 0.12 s, at a point turnSpeed units behind the
			// ship, and carries the ship's velocity and side colour. The trail is drawn before the
			// parts so the parts cover it.
			if (effectTimer > 0.12f) {
				effectTimer = 0;
				VectorMath.tmp.x = position.x;
				VectorMath.tmp.y = position.y;
				// exhaust is emitted behind the ship
				VectorMath.project(VectorMath.tmp, rotation + 180f, false, turnSpeed);
				effectEmitter.emit(VectorMath.tmp.x, VectorMath.tmp.y, rotation + 180f, velocity.getX(),
						velocity.getY(), faction);
			}
		}
		effectEmitter.render(batch);
		drawItems(batch);

	}

	protected void drawItems(Renderer batch) {
		if (itemsVisible) {
			for (ShipPart item : items) {
				// Hidden Turret2 parts are skipped, and destroyed parts get the repair overlay's
				// first frame drawn over them.
				if (item instanceof Turret2 && ((Turret2) item).isHidden())
					continue;
				item.draw(batch);
				if (item.isDestroyed()) {
					batch.draw(repairAnimation, 0, item.getPosition().x,
							item.getPosition().y);
				}
			}
		}
	}

	public final void addStateListener(LifecycleListener listener) {
		// A second listener wraps the existing one in a composite and a third wraps that
		// composite, so listeners fire in the order they were added.
		if (stateListener != null) {
			stateListener = new CompositeLifecycleListener(this, stateListener,
					listener);
		} else
			stateListener = listener;
	}

	@Override
	public final boolean checkDestroyed() {
		// onDeath runs before the listeners hear of the death, and the order queue is cleared so
		// no state runs on a dead ship.
		if (health <= 0) {
			onDeath();
			if (stateListener != null) {
				stateListener.onDestroyed();
			}
			actionQueue.clear();
			return true;
		}
		return false;
	}

	public void onTick() {

	}

	public final void markNotIdle(boolean showHealth) {
		idle = false;
	}

	/**
	 * A first shield that is not low replaces every other test. Only shields.get(0) is checked, so
	 * later shields never count here. Otherwise any unbroken item or the hull bounds counts as a
	 * hit.
	 */
	@Override
	public boolean collides(Shape shape) {
		if (!collidable)
			return false;

		if (shields != null && shields.size > 0) {
			Shield shield = shields.get(0);
			if (!shield.isLow()) {
				return shield.getBounds2().overlaps(shape);
			}
		}

		for (ShipPart item : items) {
			if (!item.isDestroyed()) {
				if (item.getBounds().overlaps(shape)) {
					return true;
				}
			}

		}
		return bounds.overlaps(shape);
	}

	public final void setAttackable(boolean attackable) {
		this.attackable = attackable;
	}

	public final void addBuff(Buff buff) {

		// The list is created on the first buff. The new buff tries every current part except
		// Buildings before onAdded is called, and parts added later reach it through addItem.
		if (buffs == null) {
			buffs = new Array<Buff>();
		}
		buffs.add(buff);
		for (ShipPart item : items) {
			if (item.getItemType() != Item.Building)
				buff.tryAttachItem(item);
		}
		buff.onAdded();
		System.out.println("adding buff " + buff.getName());
	}

	public final Array<Buff> getBuffs() {
		return buffs;
	}

	public final void setPulsing(boolean pulse) {
		pulsing = pulse;
	}

	public void renderShapes(Renderer renderer) {
		for (ShipPart item : items) {
			item.render(renderer);
		}
		if (decoration != null) {
			decoration.render(renderer);
		}
	}

	public void onStateChanged(boolean back) {
	}

	/**
	 * Each shield that is not low absorbs in turn and passes on the remainder, and zero or less ends
	 * the hit. Unless the priority is 船体, the first unbroken item under the point takes all the
	 * remaining damage. The hull is hit only if the point lies inside its bounds, so a miss does
	 * nothing.
	 */
	public final void takeDamageAt(float x, float y, int damage, TargetStrategy.AttackPriority ts) {

		if (shields != null) {
			for (Shield shield : shields) {
				if (!shield.isLow()) {
					// Example: damage 50 and the first shield returns 20, so the next unbroken
					// shield sees 20; if that one returns 0, the hit ends there.
					int modifiedDamage = shield.absorbDamage(x, y, damage);
					if (modifiedDamage <= 0)
						return;
					damage = modifiedDamage;
				}
			}
		}

		// With priority 船体 the part check is skipped and the hit goes straight to the hull test.
		if (ts != TargetStrategy.AttackPriority.船体) {
			for (ShipPart item : items) {
				if (!item.isDestroyed() && item.getBounds().contains(x, y)) {
					item.takeDamage(damage);
					return;
				}
			}
		}

		if (bounds.contains(x, y)) {
			takeDamage(damage);
		}

	}

	/** The argument tells whether the ship is deployed; one that is not waits in hyperspace. */
	public void setDisabled(boolean disabled) {
		// A ship that ends up disabled is handed to the spawner's reserve. Every call clears
		// launching, turns all parts to the hull's rotation and starts a 10 s stun timer, and
		// non-Blue ships costing over 150 also get their body recentering.
		this.disabled = !disabled;
		if (this.disabled) {
			PlayScreen.spawner.addReserveShip(this);
		}
		launching = false;
		for (ShipPart item : items) {
			item.setFacing(rotation);
		}
		if (getCost() > 150 && faction != Side.Blue) {
			getBody().setRecentering(true);
		}

		stunTimer = 10f;
	}

	public final boolean isStunned() {
		return stunTimer < -0;
	}

	public final float getStunFraction() {
		// Right after setDisabled this is 0, after 5 s it is 0.5 and after 10 s it is 1; it keeps
		// growing past 1 as the timer goes negative.
		return 1 - stunTimer / 10;
	}

	public final void setTag(String q) {
		this.tag = q;
	}

	public final String getTag() {
		return tag;
	}

	public final FighterSteering getBody() {
		return body;
	}

	public void dockWith(BattleEntity withShip, Hangar hangar) {
		// A ship that is not attackable only notifies its listeners. Otherwise the spawner is told
		// of the move before setSide overwrites faction, the ship leaves its wave, and the hangar
		// is recorded so that save can write its id.
		if (!attackable) {
			if (stateListener != null) {
				stateListener.onDocked();
			}
		} else {
			Side originalSide = this.faction;
			Side targetSide = withShip.faction;
			PlayScreen.spawner.changeSide(this, originalSide, targetSide);
			setSide(targetSide);
			if (wave != null)
				wave.removeShip(this);

			this.hangar = hangar;
			if (stateListener != null) {
				stateListener.onDocked();
			}

		}
	}

	public final void setSide(Side side) {
		// Only faction changes here; getSide still returns the side given to the constructor. Blue
		// gets a bluish tint and possibly a health bar, other sides get a reddish tint and no
		// decoration, and Turret2 parts take the new side.
		this.faction = side;
		if (faction == Side.Blue) {
			this.tint = Side.makeColor(128, 128, 255, 255);
			initDecoration();
		} else {
			this.tint = Side.makeColor(255, 128, 128, 255);
			this.decoration = null;
		}
		for (ShipPart item : items) {
			if (item instanceof Turret2)
				((Turret2) item).setSide2(side);
		}
	}

	public final Color getTint() {
		return tint;
	}

	private void initDecoration() {
		if (getCost() > 150)
			decoration = new HealthBar(this);
	}

	public final void setWave(Wave wave) {
		this.wave = wave;
	}

	public final Overlay getOverlay() {
		return overlay;
	}

	public final void clearOverlay() {
		this.overlay = null;
	}

	public final void setUpdating(boolean updating) {
		this.updating = updating;
	}

	public final ShipStats getStats() {
		return stats;
	}

	final public Animation getBaseAnimation() {
		return baseAnimation;
	}

	public void targetEntity(BattleEntity target) {
		// Without a main weapon the order is refused with a message. clearTarget first drops any
		// earlier AI and deactivates the body, then the TargetingAi replaces the top state.
		if (getMainWeapon() == null) {
			System.out.println("Error targeting null");
			return;
		}
		clearTarget();
		this.currentAi = new TargetingAi(this, target);
		actionQueue.pushReplace(currentAi, this);
	}

	public final void orbitEntity(BattleEntity target) {
		// Unlike targetEntity, this does not clear the previous target first; pushReplace swaps
		// the state directly.
		this.currentAi = new OrbitAi(this, target);
		actionQueue.pushReplace(currentAi, this);
	}

	public final void moveTo(float x, float y) {
		// clearTarget deactivates the body, so it has to run before the new target is given.
		clearTarget();
		goal.set(x, y);
		this.body.setTargetImmediate(x, y);
	}

	/**
	 * With an AI set, this falls back to the pool handle, or clears the state if there is none,
	 * and asks the main weapon, if there is one, to retarget. The body is
	 * deactivated either way.
	 */
	public void clearTarget() {
		if (currentAi != null) {
			currentAi = null;
			if (poolHandle != null) {
				actionQueue.pushReplace(poolHandle, this);
			} else
				actionQueue.clear();
			if (getMainWeapon() != null)
				getMainWeapon().requestRetarget(true);
		}
		body.deactivate();
	}

	public final void save(XmlElement ele) {

		// Writes one child element named after the concrete class. Position and rotation are
		// truncated to int, "hy" appears only when disabled and "cap" only when there is a hangar.
		// The DataWriter and then saveExtra add their data last.
		XmlElement child = ele.addChildNamed(getClass().getSimpleName());
		child.setFloat("h", getHealth());
		child.setInt("mh", maxHealth);
		child.setAttribute("s", faction.toString());
		child.setInt("x", (int) position.x);
		child.setInt("y", (int) position.y);
		child.setInt("r", (int) rotation);
		child.setAttribute("q", tag);
		if (disabled)
			child.setInt("hy", 1);
		if (hangar != null) {
			child.setInt("cap", hangar.getInstanceId());
		}
		// stats
		XmlElement statsElement = child.addChildNamed("crew");
		stats.save(statsElement);
		XmlElement itemsElement = child.addChildNamed("fac");
		for (ShipPart item : items) {
			item.save(itemsElement);
		}
		// buffs
		if (buffs != null) {
			XmlElement buffsXml = child.addChildNamed("buffs");
			for (Buff buff : buffs) {
				buff.saveState(buffsXml);
			}
		}
		if (dataWriter != null) {
			dataWriter.writeData(child);
		}
		saveExtra(child);
	}

	public final void load(XmlElement saveData) {

		// Missing "h" and "mh" default to 100, and the saved float health is truncated to int.
		int savedHealth = (int) saveData.getFloatOr("h", 100);
		int savedMaxHealth = saveData.getIntOr("mh", 100);

		health = savedHealth;
		maxHealth = savedMaxHealth;
		tag = saveData.getString("q", tag);

		int attachedHangarId = saveData.getIntOr("cap", -1);
		// Attaching is deferred to a spawner callback, which finds the hangar by id when it runs
		// and does nothing if none is found.
		if (attachedHangarId != -1) {
			PlayScreen.spawner.addCallback(new HangarAttachTask(this, attachedHangarId), 4);
		}
		final int x = saveData.getIntOr("x", 0);
		final int y = saveData.getIntOr("y", 0);
		setPosition(x, y);
		final int rotation = saveData.getIntOr("r", 0);
		setRotation(rotation);

		// Crew, subclass data and buffs are read only if the element has children, and buffs are
		// skipped unless buffFactory is set.
		if (saveData.hasChildren()) {
			XmlElement statsElement = saveData.findChild("crew");
			if (statsElement != null)
				stats.load(statsElement);
			loadExtra(saveData);

			// load buffs
			XmlElement buffsXml = saveData.findChild("buffs");
			if (buffsXml != null && buffsXml.hasChildren()) {
				for (XmlElement child : buffsXml.getFirstChild()) {
					if (buffFactory != null) {
						Buff buff = buffFactory.createBuff(child);
						addBuff(buff);
					}
				}
			}

		}

	}

	/**
	 * 支援扩展，实现载入自己单独的数据
	 * 
	 * @param saveData
	 */
	protected void loadExtra(XmlElement saveData) {
	}

	protected void saveExtra(XmlElement ele) {
	}

	public final void clearAll() {
		// Empties the part lists and the shields, but buffs stay attached.
		items.clear();
		secondaryItems.clear();
		if (shields != null) {
			shields.clear();
		}

	}

	protected final void removeTargetSystems() {
		// Removes target systems from items only, and the iterator's remove keeps the loop valid.
		for (Iterator<ShipPart> it = items.iterator(); it.hasNext();) {
			ShipPart part = it.next();
			if (part.getItemType() == Item.TargetSystem)
				it.remove();

		}
	}

	public final void launch(boolean stopUpdating) {

		this.updating = false;
		launching = true;
		body.deactivate();

		float max = 60;

		// Rotation is normalised into 0–360. Example: -45 becomes 315, which is 45 from 270 and
		// 225 from 90, so the ship leaves 60 units downward.
		float r = getRotation() % 360;

		if (r < 0f)
			r += 360;
		// leave upwards when facing closer to 90 degrees than to 270 degrees
		boolean dropHigh = (Math.abs(r - 90f) < Math.abs(r - 270f));
		float xx = dropHigh ? max : -max;
		float y = getY() + xx;

		// The body aims a tenth of its speed ahead at the exit height. A new lane at that point
		// takes the ship as exiting, with a limit of 15 ships.
		body.setTargetImmediate(getX() + body.getSpeed() * 0.1f, y);

		WaveLane lane = PlayScreen.spawner.addWave(getX(), y, faction);
		lane.setInverted(dropHigh);
		lane.addExitingShip(this);
		lane.setShipLimit(15);

	}

	public final boolean isDisabled() {
		return disabled;
	}

	public final void disable(boolean value) {
		this.disabled = value;
	}

	public final void dropAt(float x, float y) {
		WaveLane lane = PlayScreen.spawner.addWave(x, y, faction);
		// Lanes for non-Blue ships are inverted, the body is stopped and the ship leaves the
		// reserve.
		if (faction != Side.Blue)
			lane.setInverted(true);
		lane.addShip(this);
		body.deactivate();
		PlayScreen.spawner.removeReserveShip(this);
	}

	public void setItemsVisible(boolean itemsVisible) {
		this.itemsVisible = itemsVisible;
	}

	public final void advanceItems() {
		for (ShipPart item : items) {
			// Steps every part by 1 ms without running the rest of update.
			item.update(0.001f);
		}
	}

	public final boolean isLaunching() {
		return launching;
	}

	public int getMaxHealth() {
		return maxHealth;
	}

	public final void setHealth(int health) {
		this.health = health;
	}

	public final void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}

	public final void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public final float getScale() {
		// Returns scaleX only.
		return scaleX;
	}

	/** A ship that is not collidable is hit by nothing (while it leaves through a lane). */
	public final void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

	/** The point the ship was last sent to with moveTo. */
	public final Vector2 getGoal() {
		return goal;
	}

	/** What the ship is worth, its cost: the sequel's reinforcement count takes those over 250. */
	public final int getValue() {
		return getCost();
	}

	/** How big the ship is, by its cost: the sequel marks and commands big ships differently. */
	public final int getSize() {
		return getCost();
	}

	/** Seconds left of the stun setDisabled started; below 0 the ship can jump again. */
	public final float getTimer() {
		return stunTimer;
	}

}
