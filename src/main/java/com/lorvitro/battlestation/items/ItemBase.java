/*
 * Base for ship-mounted equipment: it keeps the item's position and facing in step with its parent
 * ship, tracks health and a damage flash, and saves and restores its state as XML. update() turns
 * the stored polar offset into a world position each frame, and derives facing from the normalized
 * heading plus aimAngle. Damage, repair and restore share the health and destroyed fields, each
 * with its own threshold. restoreItem applies the common state before the subclass's load(), and
 * setSlots() passes each new slot value to upgrade().
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.utils.XmlElement;
import fi.braretec.framework.math.MathHelper;

public abstract class ItemBase implements ShipPart {
	/** The offset of the equipment relative to its origin position. */
	protected float offsetAngle ;
	/**
	 * offsetDistance and offsetAngle are the polar form of the offset that attach() sets. The raw
	 * offsetX/offsetY pair is kept for save() and aimAt().
	 */
	protected float offsetDistance ;
	private float offsetX,offsetY;
	public final Circle bounds;
	protected final Vector2 position;
	protected float facing;
	/** 
	 * Indicates to which direction its 
	 * parent was facing  the last time update() was called.<br>
	 *  It's value might be from 0 to 360. */
	protected float heading;
	/** The rotation of the equipment relative to its parents facing. */
	protected float aimAngle ;
	protected TargetStrategy strategy;
	final protected Color tint;
	// - attributes & toggles
	private int ammo;
	/** Whether this equipment rotates with its origin,
	 * so its position must be re-calculated on each update() */ 
	protected boolean attached;
	protected boolean rotating;
	/**
	 * Seconds left of the health-bar flash. takeDamage sets it to 2 and update() counts it down.
	 */
	private float hitFlash;
	private int health ;
	protected int level ;
	protected boolean destroyed;
	public final BattleEntity ship;
	private Side side;
	/**
	 * The value that setSlots() passes to upgrade(), saved as "l". It starts at 1.
	 */
	protected int slots;
	private Action owner;
	public ItemBase(BattleEntity parent,int radius) {
		this.side = parent.faction;
		strategy = new TargetStrategy();
		strategy.shipPriority =ShipPriority.最近;
		strategy.attackPriority= AttackPriority.随机;
		this.ship = parent;
		bounds = new Circle(0,0,radius);
		slots = 1;
		rotating = true;
		health = 100;
		position = new Vector2();
		// The item stays at this x until the first update() places it relative to the ship.
		position.x =-(3000);
		tint = new Color(Color.RED);

		this.facing = parent.getRotation();
		heading= parent.getRotation();
		// Normalizes into 0 to 360: a rotation of -90 stays -90 after %, then becomes 270.
		facing %=360;
		if (facing < 0){
			facing += 360;
		}

	}
	public void setLevel(int level) {
		this.level = level;
	}
	public final int getLevel() { return level; }

	@Override
	public String getName() {	return getItemType().toString(); }
	public final void setOwner(Action owner){ this.owner = owner; }
	@Override
	public final Action getOwner(){ return owner; }
	@Override
	public final BattleEntity getShip() { return ship; }
	@Override
	public final void setFacing(float r) {
		this.facing = r;
	}
	/**
	 *  Returns the current facing in degrees. */
	public float getAngle() { return facing; }
	public final void setSide(Side side2) { side = side2; }

	@Override
	public void save(XmlElement w) {
		// An item with no type writes nothing.
		if (getItemType() == null)
			return;
		String s = getItemType().toString();
		// Only non-turrets get the "tu" key. The offsets and the aim angle are truncated to whole
		// numbers.
		boolean turret = this instanceof Turret;
		w = w.addChildNamed(s);
		if (!turret)
			w.setInt("tu", 0);
		w.setAttribute("org", side.toString() );
		w.setInt("ox", (int) offsetX);
		w.setInt("oy", (int) offsetY);
		w.setInt("or", (int) aimAngle);
		w.setInt("l", slots);
		w.setInt("i", ammo);
		w.setInt("h", health);
		w.setObject("ts", strategy.shipPriority);
		w.setObject("tp", strategy.attackPriority);
		saveExtra(w);
	}
	/**
	 * restoreState runs first, so attach, slots and health are already set when the subclass's
	 * load reads its own keys. For example, Shield's "max" defaults to the capacity that upgrade()
	 * has just set.
	 */
	public static void restoreItem(XmlElement w, ShipPart it) {
		restoreState(it, w);
		it.load(w);
	}
	@Override
	public final void setHealth(int d) {
		health = d;
	}
	public static void restoreState(ShipPart it, XmlElement w) {
		it.attach(w.getIntOr("ox", 0), w.getIntOr("oy",0), w.getIntOr("or", 0) );
		int lv = Integer.parseInt(w.getAttribute("l"));
		int h= Integer.parseInt(w.getAttribute("h"));
		TargetStrategy s=new TargetStrategy();
		s.shipPriority = ShipPriority.valueOf(w.getAttribute("ts"));
		try{
			// An unparseable "tp" falls back to AttackPriority.随机, while "ts" has no such
			// fallback.
			s.attackPriority = AttackPriority.valueOf(w.getAttribute("tp"));
		}catch(Exception ex ) {
			s.attackPriority = AttackPriority.随机;
		}
		it.getStrategy().shipPriority = s.shipPriority;
		it.getStrategy().attackPriority = s.attackPriority;
		// setSlots also calls upgrade(lv), which rebuilds the level-based stats.
		it.setSlots(lv);
		it.setHealth(h);
		// An item with less than 30 health loads as destroyed. This cast requires the part to be
		// an ItemBase.
		if(h <30)
			((ItemBase)it).destroyed = true;
	}
	@Override
	public void load(XmlElement w) { }
	protected void saveExtra(XmlElement w) { }
	@Override
	public final int getAmmo() { return ammo; }
	@Override
	public final void setAmmo(int ammo) { this.ammo = ammo; }
	@Override
	public final TargetStrategy getStrategy() { return strategy;}
	@Override
	public final boolean isDestroyed() { return destroyed;}
	@Override
	public final Vector2 getPosition() { return position;}
	@Override
	public Shape getBounds() {	return bounds;}
	@Override
	public int getSlots() {	return slots; }
	@Override
	public void setSlots(int lv) { 
		slots = lv;
		upgrade(slots);
	};
	@Override
	public void update(float dt) {
		hitFlash-=dt;
		// An attached item sits offsetDistance away from the ship, at the ship's rotation plus
		// offsetAngle. With rotation 0, offsetAngle 90 and distance 10, it is placed 10 units
		// along +y from the ship's origin. An unattached item sits on the origin itself.
		if(attached) {
			Vector2 origin = ship.getPosition();
			heading = ship.getRotation() + offsetAngle;
			position.x = origin.x + MathUtils.cosDeg(heading) *  offsetDistance;
			position.y = origin.y + MathUtils.sinDeg(heading) *  offsetDistance;
		}else{
			Vector2 origin = ship.getPosition();
			heading = ship.getRotation();
			position.x = origin.x;
			position.y = origin.y;
		}
		heading %=360;
		if (heading < 0){
			heading += 360;
		}
		// A non-rotating item keeps whatever facing was last given, for example through
		// setFacing().
		if (rotating ) {
			facing = heading + aimAngle;
		}
		bounds.setPosition(position);
	}
	@Override
	public final int getHealth2() { return health; }
	@Override
	public final void repair(int amount) {
		health+=amount;
		// The flag clears only once health is above 30. A restore at exactly 30 therefore leaves
		// destroyed as it was.
		if (destroyed && health>30)
			destroyed = false;
	}
	@Override
	public final void attach(float x, float y, float angle) {
		// An offset of (3,4) gives a distance of 5. Facing is rebuilt at once from the last
		// heading, so it does not wait for update().
		offsetDistance = (float) (Math.sqrt(x*x+y*y));
		offsetAngle = MathHelper.angle(x, y);
		aimAngle =  angle;
		attached = true;
		facing = heading + aimAngle;
		this.offsetX = x;
		this.offsetY =y;
	}
	public final void aimAt(float r) {
		// aimAngle becomes r minus the angle of the item's own offset.
		aimAngle = MathHelper.angle(offsetX, offsetY) *(-1) +r;
	}
	@Override
	public final float getOffsetX2() { return offsetX; }
	@Override
	public final float getOffsetY2() { return offsetY; }

	@Override
	public final void takeDamage(int damage) {
		health-=damage;
		hitFlash = 2;
		tint.a=1;
		// Health can drop below zero. The explosion spawns only on the first drop to zero or
		// below, because the flag guards it.
		if(health<=0 && !destroyed) {
			destroyed = true;
			PlayScreen.shieldManager.spawnExplosion(position.x, position.y,15);
		}
	}
	@Override
	public void render(Renderer r) {
		// The bar shows only while the flash countdown is non-negative, and its alpha fades over
		// the last second. Its width scales with health: 50 health gives 10 of the 20 units,
		// centred and drawn 10 units up in y.
		if (health<=0|| hitFlash<0)
			return;
		tint.a= Math.min(1, hitFlash);
		final float w = 20;
		float w2 = w * (health/100f);
		r.fillRect(position.x-w2/2, 10+position.y, w2, 4, tint);
	}
	/**
	 * setSlots() calls this with the slot count. Subclasses set their level-based stats here.
	 */
	public abstract void upgrade(int lv);
}
