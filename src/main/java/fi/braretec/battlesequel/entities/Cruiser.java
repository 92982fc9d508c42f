/*
 * Builds a mid-sized race-specific ship whose loadout, radius and main weapon are chosen by race.
 * Humans, Race2 and Race3 point primaryWeapon at one of the turrets they add. Race4 adds a
 * TargetSystemModule for that role. Race1, Race2 and Race4 pair a hangar with a SpawnAi, and Race3
 * uses a WanderAi. drawItems hides the hangar for Race4, and targetEntity ignores requests on the
 * Race3 side.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.SpawnAi;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.ai.WanderAi;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.AnimatedGatlingTurret;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;
import com.lorvitro.battlestation.items.LaserTurret;

import fi.braretec.battlesequel.items.FixerTurret;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Bounds;
import fi.braretec.framework.graphics.Renderer;

public class Cruiser extends NewShip {

	private Bounds hitbox;
	/**
	 * Set only inside the race cases, so a race that falls to default leaves it null, and
	 * getMainWeapon returns null.
	 */
	private Turret2 primaryWeapon;

	public Cruiser(Races race, Side faction) {
		super(race.getShipName3(), faction, race);

		hitbox = new Bounds(baseAnimation.getFrameHeight(0), baseAnimation.getFrameWidth(0), 0.7f);
		setBounds(hitbox);

		adjustBody(15);
		// This limit is higher than the Capital's 0.15, with adjustBody(15).
		body.setMaxStep(0.40f);

		maxHealth = 800;
		setHealth(800);

		// Radius is set inside each case: 30 for Humans, 34 for Race1 and Race2, and 20 for Race3
		// and Race4; default keeps whatever NewShip set.
		switch (race) {
		case Humans:

			MissileTurret u1 = new MissileTurret(this);
			u1.setRotationSpeed(360);
			u1.attach(2, 10, 0);
			u1.aimAt(0);
			addItem(u1);

			MissileTurret u2 = new MissileTurret(this);
			u2.setRotationSpeed(360);
			u2.attach(2, -10, 0);
			u2.aimAt(0);
			addItem(u2);

			// Only the first of the two missile turrets is reported as the main weapon.
			primaryWeapon = u1;
			setRadius(30);
			break;

		case Race1:
		setRadius(34);
			RaceHangar h3 = new RaceHangar(this, race);
			h3.attach(15, 2, 0);
			h3.aimAt(0);
			addItem(h3);

			AnimatedGatlingTurret j1 = new AnimatedGatlingTurret(this);
			j1.attach(-17, 0, 0);
			j1.setRotationSpeed(360);
			j1.upgrade(2);
			j1.aimAt(0);
			addItem(j1);

			// The SpawnAi is bound to hangar h3 and this ship's body.
			SpawnAi auo = new SpawnAi(h3, body);
			addItem(auo);
			primaryWeapon = j1;
			break;

		case Race2:

			MissileTurret u9 = new MissileTurret(this);
			u9.setRotationSpeed(360);
			u9.attach(-20, 0, 0);
			u9.aimAt(0);
			addItem(u9);

			RaceHangar h1 = new RaceHangar(this, race);
			h1.attach(15, 2, 0);
			h1.aimAt(0);
			addItem(h1);

			SpawnAi a1 = new SpawnAi(h1, body);
			addItem(a1);
			primaryWeapon = u9;

			Shield s = new Shield(this, 20);
			s.upgrade(1);
			// Strength 0.6 is set after upgrade(1), so it is applied last.
			s.setStrength(0.6f);
			s.attach(0, 0, 0);
			addItem(s);
			setRadius(34);
			break;

		case Race3:

			Shield t = new Shield(this, 20);
			t.upgrade(1);
			t.setStrength(0.6f);
			t.attach(-10, 0, 0);
			addItem(t);

			FixerTurret d1 = new FixerTurret(this);
			d1.attach(10, 0, 0);
			d1.setRotationSpeed(360);
			d1.aimAt(0);
			addItem(d1);
			// Range 300 is set after addItem; Race3 has no hangar and moves with a WanderAi
			// instead of a SpawnAi.
			d1.setRange(300);
			primaryWeapon = d1;
			setRadius(20);
			addItem(new WanderAi());
			break;
		case Race4:
			Shield s2 = new Shield(this, 30);
			s2.upgrade(1);
			s2.setStrength(0.6f);
			s2.attach(-10, 0, 0);
			addItem(s2);
			s2.hide(false);
			RaceHangar h2 = new RaceHangar(this, race);
			h2.attach(0, 0, 0);
			h2.aimAt(0);
			addItem(h2);
			
			// Stats level is forced to 16 for Race4 cruisers only.
			this.getStats().level = 16;
			
			TargetStrategy st3 = new TargetStrategy();
			st3.attackPriority = AttackPriority.随机;
			st3.shipPriority = ShipPriority.最近;
			
			LaserTurret l4 = new LaserTurret(this);
			l4.attach(18, 0, 0);
			l4.setWidth(0.3f);
			l4.setBaseDamage(1);
			l4.setRange(250);
			l4.setRotationSpeed(40);
			l4.aimAt(0);
			addItem(l4);
			l4.setTargetStrategy(st3);
			
			primaryWeapon = new TargetSystemModule(this);
			addItem(primaryWeapon);
			setRadius(20);
			// Race4 also enables the effect emitter, ties a SpawnAi to hangar h2 and stops the
			// body.
			effectEmitter.setEnabled(true);
			addItem(new SpawnAi(h2, this.getBody()));
			this.getBody().stopMoving();
			break;
		default:
			break;

		}

	}

	@Override
	protected final void drawItems(Renderer batch) {
		// Race4 cruisers keep their hangar hidden
		if (race == Races.Race4) {
			for (ShipPart half : items) {
				// Every item is drawn except those whose type is Item.Hangar.
				if (half.getItemType() != Item.Hangar)
					half.draw(batch);
			}
		} else
			super.drawItems(batch);
	}

	@Override
	public final void targetEntity(BattleEntity target) {
		// The check is on faction, not race, so a cruiser of any race on the Race3 side ignores
		// target requests.
		if (faction == Side.Race3) {
			return;
		}

		super.targetEntity(target);

	}

	@Override
	protected final void updateSelf(float delta) {
		super.updateSelf(delta);
		hitbox.setRotation(rotation);
		
	}

	@Override
	protected final void onDeath() {

		// Uses the normal explosion, not the large one the Capital spawns, at size 35.
		PlayScreen.shieldManager.spawnExplosion(position.x, position.y, 35);
		if (idle)
			PlayScreen.fxManager.spawnScore(position.x, position.y, 650);
		// There is a 40% chance of spawning pickups, with argument 6, and a 650 score popup only
		// when idle is true.
		if (Game.random.nextFloat() < 0.4f)
			Pickup.spawnRandom(position.x, position.y, 6f);
	}

	@Override
	public final int getCost() {
		return 300;
	}

	@Override
	public final Turret2 getMainWeapon() {
		return primaryWeapon;
	}
}
