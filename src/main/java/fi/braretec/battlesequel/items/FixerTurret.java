/*
 * A laser turret turned to repair: it targets a damaged ship of its own faction, aims at the first
 * part below 90 health or else at the hull, and heals while the beam connects. update releases the
 * target once the chosen part reaches 100 or the ship is at full health, so a part picked below 90
 * is topped up fully before the turret moves on.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.managers.TargetDistance;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.math.VectorMath;
import fi.braretec.utils.XmlElement;

public final class FixerTurret extends LaserTurret {
	public FixerTurret(BattleEntity ship) {
		super(ship);
	}
	@Override
	public void update(float dt) {
		super.update(dt);
		if (targetShip != null) {
			if (targetPart != null) {
				if (targetPart.getHealth2() >= 100) {
					targetPos = null;
					targetPart = null;
					targetShip = null;
				}				
			} else {
				if (targetShip.getHealth() >= targetShip.getMaxHealth()) {
					targetShip = null;
					targetPos = null;
					targetPart = null;
				}
			}
		}
	}
	@Override
	public String getName() {
		return ItemManager.Buildable.Type.Fixer.toString();
	}
	@Override
	protected void chooseTarget() {
		targetShip = PlayScreen.spawner.findDamagedShip(this, ship.faction);
		findTargetPart();
	}
	@Override
	protected void findTargetPart() {
		// Clearing first leaves no stale aim when there is no ship; with no part below 90, the aim
		// is the ship's position and targetPart stays null, which hitTarget treats as a hull
		// repair.
		targetPos = null;
		targetPart = null;
		if (targetShip != null) {
			targetPos = targetShip.getPosition();
			Array<ShipPart> items = targetShip.getItems();
			for (int i = 0; i < items.size; i++) {
				ShipPart item = items.get(i);
				if (item.getHealth2() < 90) {
					targetPart = item;
					targetPos = item.getPosition();
					break;
				}
			}
		}
	}
	@Override
	protected void saveExtra(XmlElement tree) {
		super.saveExtra(tree);
		tree.setAttribute("ex", "fixer");
	}
	@Override
	protected void fireLaser(float dt) {
		// VectorMath.tmp is a shared static scratch vector, so the projected beam start is copied
		// into locals right away.
		VectorMath.tmp.x = position.x;
		VectorMath.tmp.y = position.y;
		VectorMath.project(VectorMath.tmp, facing, false, beamOffset);
		float startX = VectorMath.tmp.x;
		float startY = VectorMath.tmp.y;
		Shape endPoint;
		if (targetPart != null)
			endPoint = targetPart.getBounds();
		else
			endPoint = targetShip.getBounds();
		TargetDistance d = PlayScreen.spawner.aimAt(startX + 0, startY + 0, facing, range, targetShip, endPoint);
		if (d.active) {
			// Drains 35 charge per second of active beam.
			charge -= 35 * dt;
			firing = true;
			hitTarget(d, startX, startY, dt);
		} else {
			firing = false;
		}
	}
	@Override
	protected void hitTarget(TargetDistance d, float startX, float startY, float dt) {
		GameSound.Laser.play();
		float dx = d.getGap();
		float xx = MathUtils.cosDeg(facing) * dx;
		float yy = MathUtils.sinDeg(facing) * dx;
		// The beam sprite's end is put at half the gap while the hit effect sits at the full gap;
		// alpha fades with distance, e.g. gap 150 with range 300 gives 0.5, and a gap beyond range
		// shows at 0.1.
		beamEndX = xx* .5f + startX;
		beamEndY = yy* .5f + startY;
		PlayScreen.shieldManager.spawnHit(startX + xx, startY + yy, 2, ship.faction);
		beamScale = dx/beamLength;
		color.a = 1.0f - dx /range;
		if (color.a < 0)
			color.a = 0.1f;
		if (d.target.faction == ship.faction) {
			// Healing applies only to same-faction targets and is batched: getOffsetX() * 60 * dt
			// accrues per hit and is paid out on every sixth hit, truncated to int; at
			// getOffsetX() 2 and dt 1/60, six hits give 12.
			shotCount++;
			damageBuffer += getOffsetX() * 60.0f * dt;
			if (shotCount > 5) {
				int damage = (int) damageBuffer;
				shotCount = 0;
				damageBuffer = 0;
				// An identity check on the centre object chosen when no part was targeted. It
				// matches only if getPosition returns the same object on each call.
				if (d.target.getPosition() == targetPos) {
					d.target.heal(damage);
				} else {
					Array<ShipPart> items = d.target.getItems();
					for (int i = 0; i < items.size; i++) {
						ShipPart item = items.get(i);
						if (item == targetPart) {
							item.repair(damage);
						}
					}					
				}
			}
		}
	}
}
