/*
 * A beam weapon on a Turret2 base. Each fire() opens a 0.4 s firing window, and update() spends
 * that window tracing the beam along facing, draining charge, buffering damage and fading the
 * beam's alpha. Charge and the cooling flag form a second gate: once charge drops below zero, no
 * beam fires until it refills to the 50 cap. The beam animation is picked from the owning ship's
 * faction. draw() only reads the firing flag and the beam geometry left by update(), so update()
 * must run first each frame.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.managers.TargetDistance;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.math.VectorMath;

public final class LaserBeam extends Turret2 {

	protected Animation beamAnimation;
	/**
	 * Width in pixels of frame 0 of beamAnimation; beamScale divides a gap or range by it so the
	 * frame stretches to that length.
	 */
	protected float beamLength;
	protected float beamScale;
	/**
	 * Its alpha is set by fire() and by the hit and miss branches, adjusted by the per-frame fade,
	 * then clamped to 0..1 at the end of update().
	 */
	protected final Color color;
	/**
	 * Distance ahead of position, along facing, where the beam trace starts; setBeamOffset
	 * overwrites it.
	 */
	protected float maxRange;
	/**
	 * Seconds left in the firing window: fire() sets 0.4, update() subtracts delta, and cooling
	 * forces it to -1.
	 */
	protected float cooldown;
	protected float beamEndX;
	protected float beamEndY;
	protected float width;
	protected float charge;
	protected boolean cooling;
	protected boolean firing;
	/**
	 * Frames counted toward the next damage tick, while damageBuffer holds the damage summed over
	 * those frames.
	 */
	private int shotCount;
	private float damageBuffer;

	public LaserBeam(BattleEntity ship, float maxRange) {
		super(ship, 0);
		// Blue uses laser1, Race3 uses laser3 and Race4 uses laser4; every other faction,
		// including the default case, uses laser2.
		switch (ship.faction) {
		case Race1:
			beamAnimation = Game.assets.getAnimation("laser2");
			break;
		case Blue:
			beamAnimation = Game.assets.getAnimation("laser1");
			break;
		case Red:
			beamAnimation = Game.assets.getAnimation("laser2");
			break;
		case Race2:
			beamAnimation = Game.assets.getAnimation("laser2");
			break;
		case Race3:
			beamAnimation = Game.assets.getAnimation("laser3");
			break;
		case Race4:
			beamAnimation = Game.assets.getAnimation("laser4");
			break;
		default:
			beamAnimation = Game.assets.getAnimation("laser2");
			break;
		}
		retargetInterval = 0;
		snapToTarget = false;
		turnRate = 50;
		setBaseDamage(1);
		setAimRadius(10);
		setReloadBase(0.2f);
		beamLength = beamAnimation.getFrameWidth(0);
		color = new Color(Color.WHITE);
		this.maxRange = maxRange;
		width = 0.3f;
		setRange(1000);
		trackingEnabled = false;
	}

	@Override
	protected final int getProjectileSpeed() {
		return 20000000;
	}

	// ============================================================
	// Public methods
	// ============================================================
	/** How far ahead of the weapon's position the beam starts. */
	public final void setBeamOffset(float offset) {
		this.maxRange = offset;
	}

	public final void setWidth(float width) {
		this.width = width;
	}

	@Override
	public final boolean acceptsPriority(AttackPriority priority) {
		return false;
	}

	@Override
	public final void upgrade(int level) {
		// Lasers can't be upgraded
	}

	// ============================================================
	// Protected methods
	// ============================================================
	@Override
	protected final void fire() {
		color.a = 0.5f;
		cooldown = 0.4f;
	}

	@Override
	public final void update(float delta) {
		super.update(delta);
		// Charge refills over time; once drained the beam stays off until it is full again
		charge += 20 * delta;
		// While firing the net rate is 20 - 35 = -15 per second, so a full 50 lasts about 3.3 s;
		// refilling from 0 takes 2.5 s, and only reaching the cap clears cooling.
		if (charge > 50) {
			charge = 50;
			cooling = false;
		}
		if (charge < 0) {
			cooling = true;
		}
		// Cleared on every frame and set again only when a beam is traced, so draw() shows nothing
		// outside the window.
		firing = false;
		// Pinning cooldown at -1 keeps it negative after the subtraction, so no beam is traced
		// while cooling even if fire() was just called.
		if (cooling) {
			cooldown = -1;
		}
		cooldown -= delta;
		if (targetPos == null || targetPos.dst2(position) > rangeSquared) {
			firing = false;
		} else {
			if (cooldown > 0) {
				firing = true;
				charge -= 35 * delta;
				// Check where the beam hits something
				VectorMath.tmp.x = position.x;
				VectorMath.tmp.y = position.y;
				// Moves the trace origin maxRange units from position along facing; the aim query
				// and the drawn beam both start there.
				VectorMath.project(VectorMath.tmp, facing, false, maxRange);
				float collisionX = VectorMath.tmp.x;
				float collisionY = VectorMath.tmp.y;
				TargetDistance hit = PlayScreen.spawner.aimWithPriority(collisionX, collisionY, facing, range, ship, attackPriority);
				if (hit.active) {
					GameSound.Laser.play();
					float gap = hit.getGap();
					// A negative gap is treated as 5 units so the beam still has a short visible
					// length.
					if (gap < 0) {
						gap = 5;
					}
					float beamWidth = 0;
					float beamHeight = 0;
					if (gap > 0) {
						beamWidth = MathUtils.cosDeg(facing) * gap;
						beamHeight = MathUtils.sinDeg(facing) * gap;
					}
					// The beam end is the midpoint of the drawn segment, half the gap ahead, while
					// the collision point moves the full gap ahead for the damage and the shield
					// hit.
					beamEndX = collisionX + beamWidth * 0.5f;
					beamEndY = collisionY + beamHeight * 0.5f;
					collisionX += beamWidth;
					collisionY += beamHeight;
					// Damage accumulates every frame and is dealt every sixth frame
					shotCount += 1;
					// With delta at 1/60, each frame adds exactly getOffsetX(), so the tick after
					// six frames deals six times that, truncated to int.
					damageBuffer += getOffsetX() * 60 * delta;
					if (shotCount > 5) {
						int damage = (int) damageBuffer;
						shotCount = 0;
						damageBuffer = 0;
						hit.target.takeDamageAt(collisionX, collisionY, damage, attackPriority);
					}
					// Example: a gap of 300 with a 100-pixel frame gives scale 3 and alpha 1 -
					// 300/1000 = 0.7 at the range of 1000.
					beamScale = gap / beamLength;
					color.a = 1 - gap / range;
					if (color.a < 0) {
						color.a = 0.1f;
					}
					PlayScreen.shieldManager.spawnHit(collisionX, collisionY, 2, ship.faction);
				} else {
					// On a miss the beam is laid out at the full range length and made faint with
					// alpha 0.1.
					float x = range;
					float beamWidth = MathUtils.cosDeg(facing) * x;
					float beamHeight = MathUtils.sinDeg(facing) * x;
					beamEndX = collisionX + beamWidth * 0.5f;
					beamEndY = collisionY + beamHeight * 0.5f;
					beamScale = x / beamLength;
					color.a = 0.1f;
				}
			}
		}
		// Alpha rises 4 per second during the first 0.2 s of the window and falls 6 per second
		// after that, on top of the values set above.
		if (cooldown > 0.2f) {
			color.a += 4 * delta;
		} else {
			color.a -= 6 * delta;
		}
		if (color.a < 0) {
			color.a = 0;
		}
		if (color.a > 1) {
			color.a = 1;
		}
	}

	@Override
	public final void draw(Renderer renderer) {
		if (firing) {
			// The frame is rotated by facing plus 90 degrees and drawn with width and beamScale as
			// its scale factors.
			renderer.drawTinted(beamAnimation, 0, color, beamEndX, beamEndY, width, beamScale, 90 + facing);
		}
	}

	@Override
	public final Item getItemType() {
		return Item.Laser;
	}
}
