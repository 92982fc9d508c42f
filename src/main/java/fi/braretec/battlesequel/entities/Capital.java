/*
 * Builds the largest race-specific warship and runs its per-frame and death behaviour. The
 * constructor sizes a hitbox from the first animation frame and sets up the physics body and 8000
 * health. It then adds one loadout of turrets, hangars, shields and AI items, picked by race.
 * After that switch, every race gets a shared TargetSystemModule as the main weapon, and every
 * race except Humans also gets a CapitalShield. updateSelf keeps the hitbox turned with the ship,
 * and onDeath spawns the explosion, an optional score and a possible pickup.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.CenterLockAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.AnimatedGatlingTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.battlesequel.items.TractorBeamTurret;
import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Bounds;

public class Capital extends NewShip {

	/**
	 * Final so that updateSelf always rotates the same Bounds object that the constructor passed
	 * to setBounds.
	 */
	private final Bounds hitbox;
	/**
	 * Assigned once, after the race switch, so it is set for every race, including those that
	 * reach the default branch; getMainWeapon returns it.
	 */
	private TargetSystemModule primaryWeapon;

	public Capital(Races race, Side faction) {
		super(race.getShipName6(), faction, race);

		hitbox = new Bounds(baseAnimation.getFrameHeight(0), baseAnimation.getFrameWidth(0), 0.7f);
		setBounds(hitbox);

		adjustBody(10);
		// This per-step limit is lower than the Cruiser's 0.40, with adjustBody(10) instead of 15.
		body.setMaxStep(0.15f);

		setRadius(35);
		// maxHealth is set first and setHealth then uses the same 8000, so the ship starts at full
		// health.
		maxHealth = 8000;
		setHealth(8000);

		// Each case only adds items; races with no case get no weapons here but still receive the
		// primary weapon below.
		switch (race) {
		case Humans:

			// Humans get no CenterLockAi, unlike the other three listed races; their two lasers
			// sit on the centreline at y -35 and -20 and turn at 60, while the bolters turn at
			// 360.
			LaserTurret t1 = new LaserTurret(this);
			t1.attach(0, -35, 0);
			t1.setRotationSpeed(60);
			t1.aimAt(0);
			addItem(t1);

			LaserTurret t2 = new LaserTurret(this);
			t2.attach(0, -20, 0);
			t2.setRotationSpeed(60);
			t2.aimAt(0);
			addItem(t2);

			AnimatedBolterTurret j2 = new AnimatedBolterTurret(this);
			j2.attach(54, 18, 0);
			j2.setRotationSpeed(360);
			j2.aimAt(0);
			addItem(j2);

			AnimatedBolterTurret j3 = new AnimatedBolterTurret(this);
			j3.attach(54, -2, 0);
			j3.setRotationSpeed(360);
			j3.aimAt(0);
			addItem(j3);

			AnimatedBolterTurret j5 = new AnimatedBolterTurret(this);
			j5.attach(-40, 8, 0);
			j5.setRotationSpeed(360);
			j5.aimAt(0);
			addItem(j5);

			AnimatedBolterTurret j6 = new AnimatedBolterTurret(this);
			j6.attach(-40, -8, 0);
			j6.setRotationSpeed(360);
			j6.aimAt(0);
			addItem(j6);

			// This Shield is added without an attach call, unlike the shields in the Race2 and
			// Race3 branches.
			addItem(new Shield(this,55));
			
			Hangar h1 = new Hangar(this);
			// Auto-launch is switched off for this hangar; the Race hangars below leave it
			// untouched.
			h1.setAutoLaunch(false);
			h1.attach(25, 10, 0);
			h1.aimAt(0);
			addItem(h1);
			break;

		case Race1:
			addItem(new CenterLockAi(this));

			RaceHangar dh1 = new RaceHangar(this, race);
			dh1.attach(22, 0, 0);
			// All four race hangars get upgrade(7); the rear pair at x -35 use aimAt(180) to face
			// the opposite way from the front pair.
			dh1.upgrade(7);
			addItem(dh1);

			RaceHangar dh2 = new RaceHangar(this, race);
			dh2.attach(35, 0, 0);
			dh2.upgrade(7);
			addItem(dh2);
			
			RaceHangar dh3 = new RaceHangar(this, race);
			dh3.attach(-35, 18, 0);
			dh3.upgrade(7);
			dh3.aimAt(180);
			addItem(dh3);
			
			RaceHangar dh4 = new RaceHangar(this, race);
			dh4.attach(-35, -18, 0);
			dh4.upgrade(7);
			dh4.aimAt(180);
			addItem(dh4);
			

			BolterTurret t3 = new BolterTurret(this);
			t3.attach(2, 35, 0);
			t3.upgrade(2);
			// Both side bolters get range 600 and upgrade(2).
			t3.setRange(600);
			t3.setRotationSpeed(360);
			t3.aimAt(0);
			addItem(t3);

			BolterTurret t4 = new BolterTurret(this);
			t4.attach(2, -35, 0);
			t4.upgrade(2);
			t4.setRange(600);
			t4.setRotationSpeed(360);
			t4.aimAt(0);
			addItem(t4);

			AnimatedGatlingTurret j7 = new AnimatedGatlingTurret(this);
			j7.attach(19, 35, 0);
			j7.upgrade(2);
			j7.setRotationSpeed(360);
			j7.aimAt(0);
			addItem(j7);

			AnimatedGatlingTurret j8 = new AnimatedGatlingTurret(this);
			j8.attach(19, -35, 0);
			j8.upgrade(2);
			j8.setRotationSpeed(360);
			j8.aimAt(0);
			addItem(j8);

			MissileTurret u3 = new MissileTurret(this);
			u3.attach(0, 18, 0);
			u3.setRotationSpeed(360);
			u3.upgrade(2);
			u3.aimAt(0);
			addItem(u3);

			MissileTurret u4 = new MissileTurret(this);
			u4.attach(0, -18, 0);
			u4.setRotationSpeed(360);
			u4.upgrade(2);
			u4.aimAt(0);
			addItem(u4);
			break;

		case Race2:
			addItem(new CenterLockAi(this));

			MissileTurret u9 = new MissileTurret(this);
			u9.attach(22, 8, 0);
			u9.setRotationSpeed(360);
			u9.upgrade(2);
			u9.aimAt(0);
			addItem(u9);

			MissileTurret u10 = new MissileTurret(this);
			u10.attach(22, -8, 0);
			u10.setRotationSpeed(360);
			u10.upgrade(2);
			u10.aimAt(0);
			addItem(u10);

			BolterTurret t6 = new BolterTurret(this);
			t6.attach(-32, 15, 0);
			t6.setRotationSpeed(360);
			t6.aimAt(0);
			addItem(t6);

			BolterTurret t7 = new BolterTurret(this);
			t7.attach(-32, -15, 0);
			t7.setRotationSpeed(360);
			t7.aimAt(0);
			addItem(t7);

			Shield s1 = new Shield(this, 50);
			s1.attach(0, 0, 0);
			s1.upgrade(4);
			addItem(s1);

			BolterTurret t8 = new BolterTurret(this);
			t8.attach(42, 0, 0);
			t8.setRotationSpeed(360);
			t8.aimAt(0);
			addItem(t8);

			// A single strategy instance is shared by both tractor turrets, so changing st1
			// changes both.
			TargetStrategy st1 = new TargetStrategy();
			st1.shipPriority = ShipPriority.弱小;
			st1.attackPriority = AttackPriority.船体;

			TractorBeamTurret kyy1 = new TractorBeamTurret(this,false,null);
			kyy1.attach(-10, 27, 0);
			kyy1.aimAt(0);
			kyy1.setRotationSpeed(360);
			kyy1.setTargetStrategy(st1);
			addItem(kyy1);

			TractorBeamTurret kyy2 = new TractorBeamTurret(this,false,null);
			kyy2.attach(-10, -27, 0);
			kyy2.aimAt(0);
			kyy2.setRotationSpeed(360);
			kyy2.setTargetStrategy(st1);
			addItem(kyy2);
			break;

		case Race3:

			addItem(new CenterLockAi(this));

			// st3 is shared by both lasers and is assigned after addItem, while the bolters below
			// get st2 before attach.
			TargetStrategy st3 = new TargetStrategy();
			st3.attackPriority = AttackPriority.随机;
			st3.shipPriority = ShipPriority.强大;

			LaserTurret l1 = new LaserTurret(this);
			l1.attach(38, -18, 0);
			l1.setWidth(0.5f);
			l1.setBaseDamage(5);
			l1.setRange(700);
			l1.setRotationSpeed(360);
			l1.aimAt(0);
			addItem(l1);
			l1.setTargetStrategy(st3);

			LaserTurret l2 = new LaserTurret(this);
			l2.attach(38, 18, 0);
			l2.setWidth(0.5f);
			l2.setBaseDamage(5);
			l2.setRange(700);
			l2.setRotationSpeed(360);
			l2.aimAt(0);
			addItem(l2);
			l2.setTargetStrategy(st3);

			RaceHangar hb1 = new RaceHangar(this, race);
			hb1.attach(25, 0, 0);
			addItem(hb1);

			RaceHangar hb2 = new RaceHangar(this, race);
			hb2.attach(10, 0, 0);
			addItem(hb2);

			Shield s3 = new Shield(this, 50);
			s3.attach(-5, 0, 0);
			s3.upgrade(4);
			addItem(s3);

			Shield s4 = new Shield(this, 50);
			s4.attach(-40, 0, 0);
			s4.upgrade(4);
			addItem(s4);

			// This st2 is scoped to the switch block, which is why the later st2 after the switch
			// compiles without a clash.
			TargetStrategy st2 = new TargetStrategy();
			st2.attackPriority = AttackPriority.船体;
			st2.shipPriority = ShipPriority.最近;

			AnimatedBolterTurret g = new AnimatedBolterTurret(this);
			g.setTargetStrategy(st2);
			g.attach(-12, 27, 0);
			g.aimAt(0);
			addItem(g);

			AnimatedBolterTurret h = new AnimatedBolterTurret(this);
			h.setTargetStrategy(st2);
			h.attach(-12, -27, 0);
			h.aimAt(0);
			addItem(h);

			AnimatedBolterTurret jj = new AnimatedBolterTurret(this);
			jj.setTargetStrategy(st2);
			jj.attach(-42, 27, 0);
			jj.aimAt(0);
			addItem(jj);

			AnimatedBolterTurret jk = new AnimatedBolterTurret(this);
			jk.setTargetStrategy(st2);
			jk.attach(-42, -27, 0);
			jk.aimAt(0);
			addItem(jk);
			break;
		default:
			break;
		}

		// Shared by every race, with random attack priority and the 强大 ship priority.
		primaryWeapon = new TargetSystemModule(this);
		TargetStrategy st2 = new TargetStrategy();
		st2.attackPriority = AttackPriority.随机;
		st2.shipPriority = ShipPriority.强大;
		primaryWeapon.setTargetStrategy(st2);

		this.addItem(primaryWeapon);

		// Humans already received a plain Shield in their case, so only the other races get the
		// CapitalShield.
		if (race != Races.Humans) 
			this.addItem(new CapitalShield(this,this,0));

	}

	@Override
	protected final void updateSelf(float delta) {
		super.updateSelf(delta);
		// Runs after super.updateSelf, so the hitbox takes whatever rotation that call leaves for
		// this frame.
		hitbox.setRotation(rotation);

	}

	@Override
	protected final void onDeath() {
		PlayScreen.shieldManager.spawnLargeExplosion(position.x, position.y, 35);
		// The 2500 score popup appears only when idle is true.
		if (idle) {
			PlayScreen.fxManager.spawnScore(position.x, position.y, 2500);

		}
		// nextFloat is in [0,1), so values below 0.8 give an 80% chance of spawning pickups with
		// argument 20.
		if (Game.random.nextFloat() < 0.8f)
			Pickup.spawnRandom(position.x, position.y, 20);
	}

	@Override
	public final void setDisabled(boolean v) {
		super.setDisabled(v);
		// For any faction other than Blue, the body is moved to (0, -10) whether v is true or
		// false.
		if (faction != Side.Blue)
			body.setPosition(0, -10);
		
	}

	@Override
	public final int getCost() {

		// Fixed cost, independent of race or loadout.
		return 5000;
	}

	@Override
	public final Turret2 getMainWeapon() {
		return primaryWeapon;
	}

}
