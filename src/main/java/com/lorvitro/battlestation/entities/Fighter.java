/*
 * A small craft that launches from a hangar, fights with a main weapon and a target-system module,
 * and can be recalled to dock again. Its status drives it: launch and launchSilently move it from
 * InHangar or Repairing to Launched, and recall moves it from Launched to Recalled. While
 * Recalled, updateSelf steers it onto a shrinking circle around the recall hangar until it hands
 * itself back through returnFighter, while endRecall returns it to Launched. The fighter updates
 * and draws the main weapon itself, but the module is a regular item. Saving stores the hangar's
 * instance id, and loading leaves reattachment to FighterLoadCallback.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.StallRecoveryAi;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.ai.OrbitAi;
import com.lorvitro.battlestation.ai.TargetingAi;
import com.lorvitro.battlestation.ai.TurretChaseAi;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;
import com.lorvitro.battlestation.items.Hangar.Piloting;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserBeam;
import com.lorvitro.battlestation.items.Missile;
import com.lorvitro.battlestation.items.OrbLauncher;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.utils.XmlElement;

public class Fighter extends BattleEntity {

	protected Hangar hangar;
	protected Status status;
	/**
	 * The fighter updates and draws this itself rather than holding it as an item; setWeapon
	 * replaces it.
	 */
	protected Turret2 weapon;
	/**
	 * Radius of the docking circle around the recall hangar: recall sets it to 33 and updateSelf
	 * shrinks it toward 0.
	 */
	private float recallRadius;
	private Hangar recallHangar;
	/**
	 * Set by initDecoration; onDeath then skips its effects and the docking step never returns the
	 * fighter to its hangar.
	 */
	private boolean destroyed;
	/**
	 * Body speed at the moment of recall, restored every recalled frame before the distance
	 * slowdowns and again by endRecall.
	 */
	private int savedState;
	private boolean autoRecall;
	/**
	 * Target-system module held in the item list; getMainWeapon reports this, not weapon.
	 */
	public TargetSystemModule secondaryWeapon;

	public Fighter(Side side) {
		this(side == Side.Blue ? "1ship1" : "alienfighter", side);
	}
	
	public Fighter(String range, Side side) {
		super(range, side);
		if (side == Side.Blue) {
			tint = Color.WHITE;
		}
		
		setTag("Fighter");
		Rectangle circle = (Rectangle) bounds;
		// Hit box is 70% of the sprite rectangle in each dimension; the cast expects the base
		// class to have set a Rectangle.
		setBounds(new Rectangle(0, 0, circle.width*0.7F, circle.height*0.7F));
		adjustBody(70);
		// Red fighters turn at 3, all others at 8.
		if (side == Side.Red) {
			setTurnSpeed(3);
		} else {
			setTurnSpeed(8);
		}
		status = Status.InHangar;
		weapon = new BolterTurret2(this);
		
		secondaryWeapon = new TargetSystemModule(this);
		
		weapon.setTrackingEnabled(true);
		weapon.setShotSpeed(10);
		
		secondaryWeapon.setTrackingEnabled(true);
		secondaryWeapon.setShotSpeed(10);
		// Only the module joins the item list; the main weapon stays outside it.
		addItem(secondaryWeapon);
		
		TargetStrategy strategy = new TargetStrategy();
		strategy.attackPriority = AttackPriority.随机;
		strategy.shipPriority = ShipPriority.最近;
		setTargetStrategy(strategy);
		setPoolHandle(new StallRecoveryAi());
		setItemsVisible(false);
	}

	/**
	 * Passes the same strategy object to both weapons.
	 */
	public final void setTargetStrategy(TargetStrategy strategy) {
		weapon.setTargetStrategy(strategy);
		secondaryWeapon.setTargetStrategy(strategy);
	}
	
	/** Sets the fighter's full health, as for a new fighter. */
	public final void setStrength(int strength) {
		maxHealth = strength;
		setHealth(strength);
	}

	public final void setStatus(Status status) {
		this.status = status;
	}

	public final void launch(float x, float y) {
		// Only a docked or repairing fighter is put into play and registered with the spawner, so
		// a second call does nothing.
		if (status == Status.InHangar || status == Status.Repairing) {
			setPosition(x, y);
			status = Status.Launched;
			PlayScreen.spawner.addShip(this);
		}
	}

	public final void launchSilently(float x, float y) {
		// Same status change as launch, but without the spawner registration.
		if (status == Status.InHangar || status == Status.Repairing) {
			setPosition(x, y);
			status = Status.Launched;
		}
	}

	@Override
	protected void updateSelf(float delta) {
		super.updateSelf(delta);
		weapon.update(delta);

		// For three seconds after launch or endRecall, scale eases toward 1 by (1 − scale) × delta
		// each frame.
		if (stateTime < 3) {
			scaleX = scaleY += (1 - scaleY) * delta;
		}

		if (status == Status.Recalled) {
			// Head for a point on a circle around the hangar; the radius shrinks while docking.
			Vector2 hp = recallHangar.getPosition();
			float angle = recallHangar.getAngle();
			float tx = hp.x + recallRadius * MathUtils.cosDeg(angle);
			float ty = hp.y + recallRadius * MathUtils.sinDeg(angle);
			body.setTarget(tx, ty);
			float dist = position.dst2(tx, ty);

			// Speed is reset to the saved value every frame, then lowered by squared distance:
			// under 16000 (about 126 units) to 45, under 8000 (about 89) to 35.
			body.setSpeed(savedState);
			if (dist < 16000) {
				body.setSpeed(45);
			}
			if (dist < 8000) {
				body.setSpeed(35);
			}
			// Final docking happens once the radius is below 10 and the fighter is within about 22
			// units (squared 500) of the hangar.
			if (recallRadius < 10 && position.dst2(hp) < 500) {
				body.stopMoving();

				// Target heading is the hangar angle plus 165, folded into 0 to 360 like the
				// current rotation.
				float a1 = angle + 165;
				a1 %= 360;
				if (a1 < 0) {
					a1 += 360;
				}

				float a2 = rotation % 360;
				if (a2 < 0) {
					a2 += 360;
				}

				// Differences beyond ±350 are taken across the wrap: a1 355 and a2 2 give 353,
				// corrected to 355 − 362 = −7; rotation then closes diff × delta.
				float diff = a1 - a2;
				if (diff > 350) {
					diff = a1 - (a2 + 360);
				} else if (diff < -350) {
					diff = a1 - (a2 - 360);
				}
				rotation += diff * delta;

				// Radius decays by 2 × delta of itself each frame, and moveTo snaps the fighter
				// onto the moving point.
				recallRadius += (0 - recallRadius) * delta * 2;
				moveTo(tx, ty);
				if (scaleX > 0.5F) {
					scaleX = scaleY += (0 - scaleY) * delta * 2;
				}
				// Hand-back comes once the radius is below 2; decoration fighters never hand back.
				if (!destroyed && recallRadius < 2) {
					recallHangar.returnFighter(this);
				}
			} else if (dist < 100) {
				body.setSpeed(25);
				if (recallRadius > 10) {
					recallRadius -= 14 * delta;
				}
				if (scaleX > 0.8F) {
					scaleX = scaleY += (0 - scaleY) * delta * 0.3F;
				}
			}
		}
	}
	
	@Override
	public final void draw(Renderer sb) {
		// Only flying or recalled fighters with health left are drawn, weapon first and hull
		// after.
		if (status != Status.Dead && status != Status.Repairing && status != Status.InHangar && getHealth() > 0) {
			weapon.draw(sb);
			super.draw(sb);
		}
	}
	
	@Override
	protected final void onDeath() {
		// Decoration fighters from initDecoration skip every effect here.
		if (!destroyed) {
			PlayScreen.shieldManager.spawnExplosion(position.x, position.y, 15);
			if (idle) {
				PlayScreen.fxManager.spawnScore(position.x, position.y, 75);
			}
			// Red fighters have a 10% chance to call Pickup.spawnRandom with 1.
			if (faction == Side.Red && Game.random.nextFloat() < 0.1F) {
				Pickup.spawnRandom(position.x, position.y, 1);
			}
			// A lost blue fighter leaves a Fighter2 tied to the same hangar, its controller placed
			// within 10 units of the body on each axis.
			if (faction == Side.Blue) {
				Fighter2 ejected = new Fighter2(faction, hangar);
				ejected.setPosition(position.x, position.y);
				ejected.getController().setPosition(body.getX() + Game.random.nextFloat() * 20 - 10, body.getY() + Game.random.nextFloat() * 20 - 10);
				PlayScreen.spawner.addFighter(ejected);
			}
		}
	}

	@Override
	public final int getCost() {
		return 50;
	}

	@Override
	public final void dockWith(BattleEntity station, Hangar hangar) {
		// The weapon takes the station's side; the fighter joins its hangar's list only if
		// setHangar ran before this.
		super.dockWith(station, hangar);
		weapon.setSide(station.faction);
		if (this.hangar != null) {
			this.hangar.getFighters().add(this);
		}
	}
	
	public final void setHangar(Hangar hangar) {
		this.hangar = hangar;
	}
	
	@Override
	public final void clearTarget() {
		super.clearTarget();
		// With auto recall, losing a target sends the fighter to guard its hangar while that
		// hangar's ship has health.
		if (autoRecall && hangar.ship.getHealth() > 0) {
			orbitEntity(hangar.ship);
		}
	}

	public final void setAutoRecall(boolean auto) {
		this.autoRecall = auto;
		// Clears the target only when the running AI belongs to the other mode, or when there is
		// no AI, so clearTarget then sets up behaviour matching the new setting.
		if (currentAi != null) {
			if ((auto && currentAi instanceof TargetingAi) ||
				 (!auto && currentAi instanceof OrbitAi)) {
				clearTarget();
			}
		} else {
			clearTarget();
		}
	}
	
	public void setWeapon(FighterWeapon ord) {
		// The default case keeps the current weapon but still runs the tracking setup below.
		switch (ord) {
		case Bolt:
			weapon = new BolterTurret2(this);
			break;
		case Laser:
			// The laser turns tracking off on both weapons and skips the shot speed setup below.
			weapon = new LaserBeam(this, 10);
			((LaserBeam) weapon).setWidth(0.12F);
			((LaserBeam) weapon).setBeamOffset(190);
			weapon.setTrackingEnabled(false);
			secondaryWeapon.setTrackingEnabled(false);
			break;
		case Missile:
			weapon = new Missile(this);
			((Missile) weapon).setMaxTurnRate(60);
			break;
		case Orb:
			weapon = new OrbLauncher(this);
			break;
		default:
			break;
		}
		if (!(weapon instanceof LaserBeam)) {
			weapon.setTrackingEnabled(true);
			weapon.setShotSpeed(10);
			
			secondaryWeapon.setTrackingEnabled(true);
			secondaryWeapon.setShotSpeed(10);
		}
		// An evasive chase AI would keep aiming with the old weapon unless rebound here.
		if (getPoolHandle() instanceof TurretChaseAi) {
			((TurretChaseAi) getPoolHandle()).bindTurret(weapon);
		}
	}
	
	@Override
	protected final void drawItems(Renderer sb) {
		// Shields are left out, and destroyed parts get the repair animation drawn over them.
		if (itemsVisible) {
			for (ShipPart part : items) {
				if (part.getItemType() != Item.Shield) {
					part.draw(sb);
					if (part.isDestroyed()) {
						sb.draw(repairAnimation, 0, part.getPosition().x, part.getPosition().y);
					}
				}
			}
		}
	}

	public final void addShield() {
		// Fighter shield: strength 0.3, base capacity 50, regen 1.0 per the setters below.
		Shield shield = new Shield(this, 8);
		shield.setStrength(0.3F);
		shield.setBaseCapacity(50);
		shield.setBaseRegen(1.0F);
		addItem(shield);
	}

	@Override
	public final Turret2 getMainWeapon() {
		// Reports the module rather than the main weapon.
		return secondaryWeapon;
	}
	
	public void setPiloting(Piloting pat, Hangar hangar) {
		// Only Defensive reads the hangar, so Aggressive can be given null.
		switch (pat) {
		case Aggressive:
			setPoolHandle(new StallRecoveryAi());
			break;
		case Defensive:
			orbitEntity(hangar.ship);
			break;
		case Evasive:
			TurretChaseAi chase = new TurretChaseAi(this);
			chase.bindTurret(weapon);
			setPoolHandle(chase);
			break;
		default:
			break;
		}
	}

	public final void recall(Hangar hangar) {
		// Ignored unless the fighter is flying and a hangar is given; queued actions are paused
		// until endRecall.
		if (status == Status.Launched && hangar != null) {
			status = Status.Recalled;
			actionQueue.setEnabled(false);
			recallHangar = hangar;
			recallRadius = 33;
			savedState = body.getSpeed();
		}
	}
	
	public final void endRecall() {
		// Back to Launched with queue and speed restored; stateTime 0 restarts the three-second
		// grow-in, undoing the docking shrink.
		if (status == Status.Recalled) {
			status = Status.Launched;
			actionQueue.setEnabled(true);
			body.setSpeed(savedState);
			stateTime = 0;
		}
	}
	
	public final void initDecoration() {
		// Marks a non-combat fighter: negative health and destroyed, so onDeath and hangar
		// hand-back skip it.
		health = -1;
		destroyed = true;
	}
	
	@Override
	protected void saveExtra(XmlElement data) {
		super.saveExtra(data);
		// Without a hangar no key is written, and the load callback then reads 0.
		if (hangar != null) {
			data.setInt("in", hangar.getInstanceId());
		}
	}
	
	@Override
	protected void loadExtra(XmlElement data) {
		super.loadExtra(data);
		// Hangar lookup and relaunch happen in FighterLoadCallback, passed to the spawner with 5,
		// not here.
		PlayScreen.spawner.addCallback(new FighterLoadCallback(this, data), 5);
	}
	
	public final Hangar getHangar() {
		return hangar;
	}

	/** Share of the three-second launch, while the fighter grows to full size, gone by. */
	public final float getLaunchProgress() {
		return stateTime / 3;
	}
	
	public final void applyUpgrade(int speedBonus, int healthBonus, int agility) {
		// Bonuses are percents, truncated: speed 40 with bonus 25 becomes (int)(40 × 125 / 100) =
		// 50; agility scales max step the same way, unrounded.
		int speed = (int) ((body.getSpeed() * (speedBonus + 100)) / 100F);
		body.setSpeed(speed);

		float s = body.getMaxStep();
		s = s * (agility + 100) / 100F;
		body.setMaxStep(s);

		setBonusHealthPercent(healthBonus);
	}

	/** Where the fighter is: docked, flying, returning, being repaired, or lost. */
	public enum Status {
		InHangar, Launched, Recalled, Repairing, Dead
	}
}
