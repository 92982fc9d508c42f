/*
 * Shared aiming and firing logic for turrets whose subclasses supply fire, projectile speed and
 * stats. When the scan window opens, each update clears a dead target and runs chooseTarget, which
 * picks a ship and then calls findTargetPart for a part or hull aim point. It then refreshes the
 * angle to that point with optional lead, turns toward it while it lies in the firing arc, and
 * calls fire once reloaded and aligned. Derived damage, reload time and squared range stay
 * consistent only when changed through the setters or load.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.Game;
import fi.braretec.framework.tracking.pointer.Pointer;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;
import fi.braretec.framework.math.MathHelper;

public abstract class Turret2 extends ItemBase implements TargetedEquipment {
	private static final Array<AttackPriority> priorityBuffer = new Array<>();
	protected int range;
	protected int damageBonus;
	protected int accuracyBonus;
	/**
	 * Ship set by setTargetShip. chooseTarget keeps aiming at it until it dies or shares this
	 * ship's faction.
	 */
	protected BattleEntity lastOwner;
	private float reloadTime;
	private float reloadTimer;
	private float scanTimer;
	private float leadAngle;
	private float leadOffsetX;
	private float leadOffsetY;
	private float baseReload;
	private float targetAngle;
	private float retargetTimer;
	protected int damage;
	protected int baseDamage;
	protected float aimRadius;
	protected Vector2 targetPos;
	protected BattleEntity targetShip;
	protected boolean onTarget;
	protected AttackPriority attackPriority;
	protected ShipPart targetPart;
	protected float rangeSquared;
	protected Side side2;
	protected float maxTurnRate;
	private boolean retargetPending;
	protected boolean trackingEnabled;
	private float shotSpeed;
	protected float retargetInterval;
	protected float turnRate;
	protected boolean snapToTarget;
	private boolean hidden;

	/**
	 * Defaults are a range of 1000, each turn step capped at 3 degrees, and the retarget angle
	 * refreshed every 0.07 s. A retarget starts out pending, so the first scan window runs
	 * chooseTarget.
	 */
	public Turret2(BattleEntity ship, int slots) {
		super(ship, slots);
		this.side2 = ship.faction;
		this.maxTurnRate = 3.0F;
		this.retargetPending = true;
		this.setRange(1000);
		this.trackingEnabled = true;
		this.shotSpeed = 15.0F;
		this.retargetInterval = 0.07F;
		this.turnRate = 10.0F;
		this.snapToTarget = true;
	}

	@Override
	public final void setLevel(int level) {
		super.setLevel(level);
		this.recalcDamage();
		this.recalcReloadTime();
	}

	public final void addDamageBonus(int level) {
		this.damageBonus += level;
		this.recalcDamage();
	}

	public final void addAccuracyBonus(int level) {
		this.accuracyBonus += level;
		this.recalcReloadTime();
	}

	@Override
	public final int getMaxHealth() {
		return this.damageBonus;
	}

	@Override
	public final int getHealth() {
		return this.accuracyBonus;
	}

	@Override
	public final float getFiringArc() {
		return this.aimRadius;
	}

	@Override
	public final float getRangeSquared() {
		return this.rangeSquared;
	}

	protected abstract int getProjectileSpeed();

	public final void setRange(int range) {
		this.range = range;
		this.rangeSquared = (float)(range * range);
	}

	@Override
	public final void setTargetStrategy(TargetStrategy strategy) {
		this.strategy = strategy;
	}

	public final Vector2 getTargetPos() {
		return this.targetPos;
	}

	public final void requestRetarget(boolean immediate) {
		this.retargetPending = true;
	}

	public final void setBaseDamage(int dmg) {
		this.baseDamage = dmg;
		this.recalcDamage();
	}

	/**
	 * Accuracy shortens the reload by a percentage: base 0.3 with bonus 20 gives 0.3 - 0.06 = 0.24
	 * s. A bonus over 100 goes negative and is clamped to 0.016, while exactly 100 leaves 0.
	 */
	private void recalcReloadTime() {
		this.reloadTime = this.baseReload - this.baseReload * (float)this.accuracyBonus / 100.0F;
		if (this.reloadTime < 0.0F) {
			this.reloadTime = 0.016F;
		}

	}

	/**
	 * Level and damage bonus add a percentage to base damage, and the result is truncated: base
	 * 10, bonus 5 and level 3 give 10 + 80/100 = 10.8, stored as 10.
	 */
	private void recalcDamage() {
		this.damage = (int)(this.baseDamage + this.baseDamage * (this.damageBonus + this.level) / 100.0F);
	}

	@Override
	public void update(float dt) {
		super.update(dt);
		this.reloadTimer += dt;
		if (this.destroyed) {
			this.targetPos = null;
			this.targetShip = null;
			this.targetPart = null;
			this.facing = this.heading + this.aimAngle;
		} else {
			// With no live part targeted the priority falls back to hull, so projectiles spawned
			// afterwards carry AttackPriority.船体.
			if (this.targetPart == null || this.targetPart.isDestroyed()) {
				this.attackPriority = AttackPriority.船体;
			}

			this.scanTimer += dt;
			// Scanning waits for six reload times (0.6 s at a 0.1 s reload) and a pending
			// retarget. Resetting the timer to a random value in [-0.5, 0.5) staggers turrets that
			// would otherwise scan together.
			if (this.scanTimer > 6.0F * this.reloadTime && this.retargetPending) {
				this.scanTimer = Game.random.nextFloat() - 0.5F;
				this.chooseTarget();
			}

			if (this.targetPos == null) {
				this.retargetPending = true;
				this.turnToward(this.heading + this.aimAngle, dt);
			} else {
				if (this.targetShip != null && this.targetShip.getHealth() <= 0) {
					this.targetPos = null;
					this.targetPart = null;
					this.retargetPending = true;
					// Returning here skips the reload check, so no shot goes out on the frame a
					// target ship dies.
					return;
				}

				boolean recomputed = false;
				this.retargetTimer += dt;
				float value;
				if (this.retargetTimer > this.retargetInterval) {
					value = MathHelper.angleDifference(MathHelper.angleBetween(this.position, this.targetPos), this.facing);
					this.targetAngle = value % 360.0F;
					if (this.trackingEnabled) {
						float targetDist;
						if (this.targetShip != null) {
							// aim ahead of the moving target by its velocity times the projectile flight time
							Pointer shipVelocity = this.targetShip.getBody();
							value = this.targetPos.dst2(this.position);
							float speed = (float)this.getProjectileSpeed();
							targetDist = (float)Math.sqrt((double)value);
							// Flight time is distance over projectile speed, scaled by a random
							// factor of 0.5 to 1.5 inside 400 units and exactly 1 beyond. At 300
							// units and speed 200 that is 1.5 s times the factor, so a target
							// moving at (10, 0) is led by 7.5 to 22.5 units in x.
							value = (targetDist < 400.0F ? Game.random.nextFloat() : 0.5F) + 0.5F;
							targetDist = value * (targetDist / speed);
							this.leadOffsetX = shipVelocity.getX() * targetDist;
							this.leadOffsetY = shipVelocity.getY() * targetDist;
							MathHelper.temp.x = this.targetPos.x + this.leadOffsetX;
							MathHelper.temp.y = this.targetPos.y + this.leadOffsetY;
							value = MathHelper.angleDifference(MathHelper.angleBetween(this.position, MathHelper.temp), this.facing);
							this.leadAngle = value % 360.0F;
							this.targetAngle = this.leadAngle;
						} else {
							// A position set through setTarget without a ship gets angle 0, so the
							// turret holds its current facing.
							this.targetAngle = 0.0F;
						}
					}

					if (this.targetAngle > 180.0F) {
						this.targetAngle -= 360.0F;
					}

					if (this.targetAngle < -180.0F) {
						this.targetAngle += 360.0F;
					}

					this.retargetTimer = 0.0F;
					recomputed = true;
				}

				value = this.heading + this.aimAngle;
				// The target is inside the firing arc when the desired absolute angle lies within
				// aimRadius of the rest angle. Otherwise value stays the rest angle and the turret
				// turns back to it.
				this.onTarget = Math.abs(value - (this.facing + this.targetAngle)) < this.aimRadius;
				if (this.onTarget) {
					value = this.facing + this.targetAngle;
					float aligned = this.targetAngle;
					// On frames without a recompute, alignment is checked against the direct,
					// unled angle to the aim point. In either case a shot needs the chosen angle
					// under 10 degrees.
					if (!recomputed) {
						float acc = MathHelper.angleDifference(MathHelper.angleBetween(this.position, this.targetPos), this.facing);
						aligned = acc % 360.0F;
						if (aligned > 180.0F) {
							aligned -= 360.0F;
						}

						if (aligned < -180.0F) {
							aligned += 360.0F;
						}
					}

					if (Math.abs(aligned) < 10.0F) {
						this.onTarget = true;
					} else {
						this.onTarget = false;
					}
				}

				this.turnToward(value, dt);
			}

			if (this.reloadTimer > this.reloadTime) {
				if (this.targetPos != null) {
					if (this.onTarget) {
						this.fire();
						this.reloadTimer = 0.0F;
					}
				} else {
					// With no target, the timer is set 0.33 s short of a full reload, so
					// chooseTarget is retried from here about every 0.33 s.
					this.reloadTimer = this.reloadTime - 0.33F;
					this.chooseTarget();
				}
			}

		}
	}

	protected void chooseTarget() {
		// A ship given through setTargetShip is kept while it is alive, hostile and in range.
		// Otherwise the ship manager picks a new one.
		boolean lookForNew = true;
		if (this.lastOwner != null) {
			this.targetShip = this.lastOwner;
			// A chosen ship that is out of range stays in lastOwner, so later scans return to it
			// once it comes back in range.
			boolean outOfRange = this.lastOwner.getPosition().dst2(this.position) > this.rangeSquared;
			if (this.lastOwner.getHealth() <= 0 || this.lastOwner.faction == this.ship.faction) {
				lookForNew = true;
				this.lastOwner = null;
			} else {
				lookForNew = outOfRange;
			}
		}

		if (lookForNew) {
			// 110 exceeds the default retarget interval and forces an immediate angle refresh.
			// selectTarget may return null, which findTargetPart turns into no aim point.
			this.retargetTimer = 110.0F;
			this.targetShip = PlayScreen.spawner.selectTarget(this.ship, this);
		}

		this.findTargetPart();
	}

	@Override
	public final float getOffsetX() {
		return this.baseDamage + this.baseDamage * (this.damageBonus + this.level) / 100.0F;
	}

	@Override
	public final float getOffsetY() {
		return this.reloadTime;
	}

	/**
	 * Sets the aim point and priority for targetShip. A ship without an item list is aimed at as a
	 * hull; otherwise the strategy's priority picks the first intact matching part, falling back
	 * to the hull. An inactive ship is never aimed at as a hull.
	 */
	protected void findTargetPart() {
		this.targetPart = null;
		if (this.targetShip == null) {
			this.targetPos = null;
			this.targetPart = null;
		} else {
			Array<ShipPart> items = this.targetShip.getItems();
			boolean isActiveTarget = this.targetShip.isActive();
			if (items == null) {
				this.targetPos = this.targetShip.getPosition();
				this.attackPriority = AttackPriority.船体;
				this.targetPart = null;
				if (!isActiveTarget) {
					this.targetPos = null;
					this.targetShip = null;
				}

			} else {
				this.attackPriority = this.strategy.attackPriority;
				if (!isActiveTarget && this.attackPriority == AttackPriority.船体) {
					this.attackPriority = AttackPriority.随机;
				}

				if (this.attackPriority == AttackPriority.随机) {
					// pick at random among the part kinds still intact on the target
					priorityBuffer.clear();
					boolean hasHangar = false;
					boolean hasShield = false;
					boolean hasTurret = false;
					Iterator<ShipPart> iterator = items.iterator();

					scan:
					while(true) {
						ShipPart part;
						do {
							if (!iterator.hasNext()) {
								if (hasHangar) {
									priorityBuffer.add(AttackPriority.飞机库);
								}

								if (hasShield) {
									priorityBuffer.add(AttackPriority.护盾);
								}

								if (hasTurret) {
									priorityBuffer.add(AttackPriority.炮塔);
								}

								// The pick is uniform over kinds, not parts: one intact turret and
								// four intact shields still give each kind a 1 in 2 chance. With
								// no kind intact the priority is hull.
								if (priorityBuffer.size == 0) {
									this.attackPriority = AttackPriority.船体;
								} else {
									this.attackPriority = priorityBuffer.get(Game.random.nextInt(priorityBuffer.size));
								}
								break scan;
							}

							part = iterator.next();
						} while(part.isDestroyed());

						// Each intact part counts once, as the first of 炮塔, 飞机库 and 护盾 that it
						// accepts.
						if (part.acceptsPriority(AttackPriority.炮塔)) {
							hasTurret = true;
						} else if (part.acceptsPriority(AttackPriority.飞机库)) {
							hasHangar = true;
						} else if (part.acceptsPriority(AttackPriority.护盾)) {
							hasShield = true;
						}
					}
				}

				// The first intact match in list order wins. Hull priority also runs through this
				// loop, so a part that accepts AttackPriority.船体 is aimed at before the hull.
				Iterator<ShipPart> iterator = items.iterator();

				while(iterator.hasNext()) {
					ShipPart part = iterator.next();
					if (!part.isDestroyed() && part.acceptsPriority(this.attackPriority)) {
						this.targetPos = part.getPosition();
						this.targetPart = part;
						return;
					}
				}

				this.attackPriority = AttackPriority.船体;
				if (isActiveTarget) {
					this.targetPos = this.targetShip.getPosition();
				} else {
					this.targetPos = null;
				}

				this.targetPart = null;
			}
		}
	}

	private void turnToward(float target, float dt) {
		float sep = target - this.facing;
		// A gap beyond 340 degrees is unwound by shifting facing a full turn: facing 5 with target
		// 350 becomes facing 365 and gap -15.
		if (sep > 340.0F) {
			this.facing += 360.0F;
			sep = target - this.facing;
		} else if (sep < -340.0F) {
			this.facing -= 360.0F;
			sep = target - this.facing;
		}

		float acceleration = this.turnRate;
		// Near the target the rate drops to 5 for a softer approach.
		if (this.snapToTarget && Math.abs(sep) < 20.0F) {
			acceleration = 5.0F;
		}

		// At dt 0.016 and rate 10, a 30-degree gap gives 4.8, capped to 3; a 10-degree gap at rate
		// 5 gives 0.8.
		float offset = acceleration * (sep * dt);
		if (offset > this.maxTurnRate) {
			offset = this.maxTurnRate;
		} else if (offset < -this.maxTurnRate) {
			offset = -this.maxTurnRate;
		}

		this.facing += offset;
	}

	@Override
	public final float getAngle() {
		return this.heading + this.aimAngle;
	}

	public final void setReloadBase(float rl) {
		this.baseReload = rl;
		this.recalcReloadTime();
	}

	public final void setMaxTurnRate(float maxTurnRate) {
		this.maxTurnRate = maxTurnRate;
	}

	public final void setAimRadius(float d) {
		this.aimRadius = d;
	}

	/** The sequel's ships give the arc a turret fires in (its aim radius) under this name. */
	public final void setRotationSpeed(float d) {
		setAimRadius(d);
	}

	@Override
	protected void saveExtra(XmlElement s) {
		super.saveExtra(s);
		// Only base values are saved, with aimRadius truncated to an integer; damage and accuracy
		// bonuses are not written here.
		s.setInt("an", (int)this.aimRadius);
		s.setFloat("sho", this.baseReload);
		s.setInt("da", this.baseDamage);
		s.setInt("ran", this.range);
	}

	@Override
	public final void load(XmlElement s) {
		super.load(s);
		// Missing keys keep their current values. Afterwards the squared range, damage and reload
		// time are rederived from the loaded bases.
		this.aimRadius = (float)s.getIntOr("an", (int)this.aimRadius);
		this.baseDamage = s.getIntOr("da", this.baseDamage);
		this.baseReload = (float)s.getFloatOr("sho", this.baseReload);
		this.range = s.getIntOr("ran", this.range);
		this.setRange(this.range);
		this.recalcDamage();
		this.recalcReloadTime();
	}

	protected abstract void fire();

	public final BattleEntity getTargetShip() {
		return this.targetShip;
	}

	/**
	 * Direct aim that bypasses chooseTarget: the part argument is ignored and targetPart is
	 * cleared, so the next update resets the priority to hull. Clearing retargetPending keeps
	 * scans from replacing the target until it is lost.
	 */
	public final void setTarget(BattleEntity target, Vector2 vector, ShipPart shipPart) {
		this.targetShip = target;
		this.targetPos = vector;
		this.targetPart = null;
		this.retargetPending = false;
	}

	public final void setSide2(Side side2) {
		this.side2 = side2;
		this.targetPos = null;
		this.targetShip = null;
		this.targetPart = null;
	}

	public final boolean isTrackingEnabled() {
		return this.trackingEnabled;
	}

	public final float getLeadX() {
		return this.leadOffsetX;
	}

	public final float getLeadY() {
		return this.leadOffsetY;
	}

	public final void setTrackingEnabled(boolean trackingEnabled) {
		this.trackingEnabled = trackingEnabled;
	}

	public final void setShotSpeed(float shotSpeed) {
		this.shotSpeed = shotSpeed;
	}

	public final void setTargetShip(BattleEntity any) {
		this.targetShip = any;
		this.findTargetPart();
		this.lastOwner = any;
	}

	/** A hidden turret still aims and fires, but its ship does not draw it. */
	public final void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public final boolean isHidden() {
		return hidden;
	}
}
