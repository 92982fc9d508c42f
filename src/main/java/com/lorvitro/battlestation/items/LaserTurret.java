/*
 * A beam turret on a Turret base. Each fire() opens a 0.4 s firing window, during which the beam
 * drains a 50-point charge and buffers damage. update() handles charge, cooldown and alpha fading,
 * then passes each firing frame to fireLaser(). fireLaser() calls hitTarget() when the aim query
 * reports a target and turnToward() when it does not; both write the beam end, scale and alpha
 * that draw() reads. draw() also renders a faction charge sprite for every faction except Race4,
 * and upgrade(level) sets the base damage from the level.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.managers.TargetDistance;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.math.VectorMath;

public class LaserTurret extends Turret {

	private float width;
	protected Animation beamAnimation;
	protected Animation chargeAnimation;
	protected final Color color;
	protected float cooldown;
	protected float beamEndX;
	protected float beamEndY;
	protected float beamScale;
	protected float charge;
	protected float beamOffset;
	protected float beamLength;
	protected boolean cooling;
	protected boolean firing;
	private float chargeRate;
	protected int shotCount;
	protected float damageBuffer;

	public LaserTurret(BattleEntity ship) {
		super(ship);
		width = 0.3f;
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
		// Race4 has no charge sprite, so its beam starts at position; other factions start the
		// beam half the sprite's frame height ahead.
		if (ship.faction == Side.Race4) {
			chargeAnimation = null;
			beamOffset = 0;
		} else {
			chargeAnimation = Item.Laser.getSideAnimation(ship.faction);
			beamOffset = chargeAnimation.getFrameHeight(0) / 2;
		}
		setBaseDamage(2);
		setAimRadius(10);
		setReloadBase(0.2f);
		beamLength = beamAnimation.getFrameWidth(0);
		color = new Color(Color.WHITE);
		maxTurnRate = 1.5f;
		setSlots(slots);
		setRange(1000);
		trackingEnabled = false;
		// With a refill of 15 and a drain of 35 per second, a firing beam loses a net 20 per
		// second: a full 50 lasts 2.5 s, and a refill from 0 takes about 3.3 s.
		chargeRate = 15;
		// Starts at the 50 cap that update() clamps to.
		charge = 50;
	}

	@Override
	protected final int getProjectileSpeed() {
		return 2000000;
	}

	// ============================================================
	// Public methods
	// ============================================================
	public final void setWidth(float width) {
		this.width = width;
	}

	// ============================================================
	// Protected methods
	// ============================================================
	@Override
	protected final void fire() {
		color.a = 0.5f;
		cooldown = 0.4f;
	}

	// ============================================================
	// Extended implementations
	// ============================================================
	@Override
	public void update(float delta) {
		super.update(delta);
		// Charge refills over time; once drained the beam stays off until it is full again
		charge += chargeRate * delta;
		if (charge > 50) {
			charge = 50;
			cooling = false;
		}
		if (charge < 0) {
			cooling = true;
		}
		// firing is reset here only once the window has expired, and below only when the target is
		// missing or out of range.
		if (cooldown < 0) {
			firing = false;
		}
		// Pinning cooldown at -1 keeps it negative after the subtraction, so fireLaser is not
		// reached while cooling.
		if (cooling) {
			cooldown = -1;
		}
		cooldown -= delta;
		if (targetPos == null || targetPos.dst2(position) > rangeSquared) {
			firing = false;
		} else {
			if (cooldown > 0) {
				fireLaser(delta);
			}
		}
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

	protected void fireLaser(float delta) {
		charge -= 35 * delta;
		firing = true;
		// The sound plays on every firing frame, whether the beam hits or misses.
		GameSound.Laser.play();
		// Check where the beam hits something
		VectorMath.tmp.x = position.x;
		VectorMath.tmp.y = position.y;
		// Starts the trace beamOffset units ahead of position along facing.
		VectorMath.project(VectorMath.tmp, facing, false, beamOffset);
		float collisionX = VectorMath.tmp.x;
		float collisionY = VectorMath.tmp.y;
		TargetDistance hit = PlayScreen.spawner.aimWithPriority(collisionX, collisionY, facing, range, ship, attackPriority);
		if (hit.active) {
			hitTarget(hit, collisionX, collisionY, delta);
		} else {
			turnToward(collisionX, collisionY);
		}
	}

	/**
	 * Lays out a miss: a full-range beam centred halfway along, with faint alpha 0.1; facing is
	 * not changed here.
	 */
	protected final void turnToward(float collisionX, float collisionY) {
		float x = range;
		float beamWidth = MathUtils.cosDeg(facing) * x;
		float beamHeight = MathUtils.sinDeg(facing) * x;
		beamEndX = collisionX + beamWidth * 0.5f;
		beamEndY = collisionY + beamHeight * 0.5f;
		beamScale = x / beamLength;
		color.a = 0.1f;
	}

	protected void hitTarget(TargetDistance hit, float collisionX, float collisionY, float delta) {
		float gap = hit.getGap();
		float beamWidth = 0;
		float beamHeight = 0;
		// A gap of zero or less leaves both vectors at zero, so the beam end and the collision
		// point stay at the start point.
		if (gap > 0) {
			beamWidth = MathUtils.cosDeg(facing) * gap;
			beamHeight = MathUtils.sinDeg(facing) * gap;
		}
		beamEndX = collisionX + beamWidth * 0.5f;
		beamEndY = collisionY + beamHeight * 0.5f;
		collisionX += beamWidth;
		collisionY += beamHeight;
		// Damage accumulates every frame and is dealt every sixth frame
		shotCount += 1;
		// With delta at 1/60, each frame adds exactly getOffsetX(), so the tick after six frames
		// deals six times that, truncated to int.
		damageBuffer += getOffsetX() * 60 * delta;
		if (shotCount > 5) {
			int damage = (int) damageBuffer;
			shotCount = 0;
			damageBuffer = 0;
			hit.target.takeDamageAt(collisionX, collisionY, damage, attackPriority);
		}
		// Example: a gap of 250 over a 100-pixel frame gives scale 2.5, and with range 1000 the
		// alpha becomes 0.75.
		beamScale = gap / beamLength;
		PlayScreen.shieldManager.spawnHit(collisionX, collisionY, 2, ship.faction);
		color.a = 1 - gap / range;
		if (color.a < 0) {
			color.a = 0.1f;
		}
	}

	@Override
	public final void draw(Renderer renderer) {
		if (firing) {
			renderer.drawTinted(beamAnimation, 0, color, beamEndX, beamEndY, width, beamScale, 90 + facing);
		}
		// Drawn after the beam, at the turret position and rotated by facing.
		if (chargeAnimation != null) {
			renderer.drawRotated(chargeAnimation, 0, position.x, position.y, facing);
		}
	}

	@Override
	public final void upgrade(int level) {
		// Level 0 gives 1, level 3 gives 2 and level 6 gives 3, while level 5 gives (int) 2.67 =
		// 2, so damage steps up every third level.
		int damage = (int) (1 + ((float) level) / 3);
		setBaseDamage(damage);
	}

	@Override
	public final Item getItemType() {
		return Item.Laser;
	}
}
