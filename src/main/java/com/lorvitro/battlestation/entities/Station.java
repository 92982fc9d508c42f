/*
 * A faction's base: the constructor picks its sprite, movement and starting parts, update drives
 * its spin and the red station's approach, and draw layers damage overlays by health. Parts are
 * placed by slot id, which createItem stores as the part's ammo value and removeItemById matches
 * again. Slot 4 holds the shield at the centre, and every other slot sits on a ring at a fixed
 * angle.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.PlasmaTurret;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.Turret;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.graphics.Renderer;

import java.util.ArrayList;
import java.util.List;

public class Station extends BattleEntity {

	private final Animation shadowAnim;
	private final Animation damageAnim1;
	private final Animation damageAnim2;
	/**
	 * Shared tint for both damage overlays; draw sets its alpha before each one.
	 */
	private final Color tint2;

	public Station(Side side) {
		super(side == Side.Red ? "estation" : "station", side);
		if (side == Side.Blue) {
			// The blue station gets no handle; only the red one has its body tuned to move and
			// turn.
			setPoolHandle(null);
		} else {
			// Red body: adjustBody 10, max step 0.15, turn speed 35.
			adjustBody(10);
			body.setMaxStep(0.15F);
			setTurnSpeed(35);
		}
		
		shadowAnim = Game.assets.getAnimation("stationShadow");
		damageAnim1 = Game.assets.getAnimation("stationDamage1");
		damageAnim2 = Game.assets.getAnimation("stationDamage2");
		setBounds(new Circle(0, 0, 45));

		tint2 = new Color(1, 1, 1, 1);
		maxHealth = 2000;
		setHealth(2000);
		// Shield goes in slot 4, which createItem leaves at the centre.
		createItem(Item.Shield, 4);
		// Starting mana is 55 to 69.
		stats.setMana(55 + Game.random.nextInt(15));
		
		if (side == Side.Blue) {
			// Candidate slots without 4; removing each pick keeps the three parts on distinct
			// slots.
			List<Integer> list = new ArrayList<Integer>();
			list.add(0);
			list.add(1);
			list.add(2);
			list.add(3);
			list.add(5);
			list.add(6);
			list.add(7);
			list.add(8);
			int id = list.remove(Game.random.nextInt(list.size()));
			Hangar hangar = (Hangar) createItem(Item.Hangar, id);
			// Set after createItem, which starts every hangar with autoLaunch false.
			hangar.autoLaunch = true;
			id = list.remove(Game.random.nextInt(list.size()));
			createItem(Item.Repair, id);
			id = list.remove(Game.random.nextInt(list.size()));
			createItem(Item.Bolter, id);
		} else {
			// Red uses fixed slots 0, 2 and 3.
			Hangar hangar = (Hangar) createItem(Item.Hangar, 0);
			hangar.autoLaunch = true;
			createItem(Item.Repair, 2);
			createItem(Item.Bolter, 3);
		}
	}

	@Override
	public final void update(float delta) {
		super.update(delta);
		if (faction == Side.Red) {
			// Red heads for (250, minY − 5); within 5 units of x 250 it stops and turns at 15° per
			// second, while blue turns the other way at the same rate.
			if (Math.abs(position.x - 250) < 5) {
				body.stopMoving();
				body.setPosition(0, -7);
				rotation += 15 * delta;
			} else {
				body.setTarget(250, ArenaBounds.minY - 5);
			}
		} else {
			rotation -= 15 * delta;
		}
	}
	
	@Override
	protected final void onDeath() {
		PlayScreen.shieldManager.spawnLargeExplosion(position.x, position.y, 35);
		// Red death: 2500 score if idle, and an 80% chance to call Pickup.spawnRandom with 20.
		if (faction == Side.Red) {
			if (idle) {
				PlayScreen.fxManager.spawnScore(position.x, position.y, 2500);
			}
			if (Game.random.nextFloat() < 0.8F) {
				Pickup.spawnRandom(position.x, position.y, 20);
			}
		}
	}
	
	@Override
	public final void draw(Renderer sb) {
		if (overlay != null) {
			overlay.draw(sb);
		}
		sb.drawScaled(baseAnimation, 0, position.x, position.y, scaleX, scaleY, rotation);
		float healthFactor = health / maxHealth;
		// Damage overlays fade in as health drops.
		if (healthFactor < 0.8F) {
			// Overlay 1 appears below 80% health with alpha (0.8 − h) × 3.3 capped at 1: h 0.6
			// gives 0.66, full near 0.5.
			float alpha = (0.8F - healthFactor) * 3.3F;
			if (alpha < 0) {
				alpha = 0;
			}
			tint2.a = Math.min(alpha, 1);
			sb.drawTinted(damageAnim1, 0, tint2, position.x, position.y, scaleX, scaleY, rotation);
		}
		// Shadow is drawn unrotated while the hull and overlays use the station's rotation.
		sb.drawScaled(shadowAnim, 0, position.x, position.y, scaleX, scaleY, 0);
		if (healthFactor < 0.5F) {
			// Overlay 2 appears below 50%: (0.5 − h) × 2.5, so h 0.3 gives 0.5, full at 0.1.
			float alpha = (0.5F - healthFactor) * 2.5F;
			if (alpha < 0) {
				alpha = 0;
			}
			tint2.a = Math.min(alpha, 1);
			sb.drawTinted(damageAnim2, 0, tint2, position.x, position.y, scaleX, scaleY, rotation);
		}
		// Parts go on top of every layer.
		drawItems(sb);
	}

	@Override
	public final int getCost() {
		return 2500;
	}

	/** The first game's station earns nothing of its own between waves. */
	public int getIncome() {
		return 0;
	}

	@Override
	public final int getMaxHealth() {
		return maxHealth;
	}

	public final void repairHealth(int amount) {
		// No effect on a dead station; otherwise health and cap both rise by the amount.
		if (health <= 0) {
			return;
		}
		health += amount;
		maxHealth += amount;
	}
	
	public final void setHealth(int health, int maxHealth) {
		this.maxHealth = maxHealth;
		this.health = health;
	}

	public ShipPart createItem(Item type, int slot) {
		ShipPart item = null;
		// Ring radius is 37, or 42 for the turret types.
		float dist = 37;
		switch (type) {
		case Bolter:
			item = new AnimatedBolterTurret(this);
			dist = 42;
			break;
		case Hangar:
			item = new Hangar(this);
			((Hangar) item).autoLaunch = false;
			break;
		case Shield:
			item = new Shield(this, 70);
			((Shield) item).setStrength(1);
			break;
		case Missile:
			item = new MissileTurret(this);
			dist = 42;
			break;
		case Orb:
			item = new BolterTurret(this);
			dist = 42;
			break;
		case Laser:
			item = new LaserTurret(this);
			dist = 42;
			break;
		case Repair:
			item = new RepairModule(this);
			break;
		case Plasma:
			item = new PlasmaTurret(this);
			dist = 42;
			break;
		default:
			break;
		}
		// The slot id is stored as the part's ammo, where removeItemById looks it up.
		item.setAmmo(slot);
		addItem(item);
		if (item instanceof Turret) {
			((Turret) item).setAimRadius(360);
		}
		// Slot 4 is not attached; slot 1 at radius 37 attaches at (0, 37), slot 2 at about (26.2,
		// 26.2).
		if (slot != 4) {
			float angle = 0;
			switch (slot) {
			case 0:
				angle = 135;
				break;
			case 1:
				angle = 90;
				break;
			case 2:
				angle = 45;
				break;
			case 3:
				angle = 180;
				break;
			case 5:
				angle = 0;
				break;
			case 6:
				angle = 225;
				break;
			case 7:
				angle = -90;
				break;
			case 8:
				angle = -45;
				break;
			}
			item.attach(dist * MathUtils.cosDeg(angle), dist * MathUtils.sinDeg(angle), 0);
		}
		return item;
	}

	/** The enemy ships the station fights; the screen counts them to stand the hangars down. */
	public final Array<BattleEntity> getFighters() {
		return PlayScreen.spawner.findEnemyShips(faction);
	}

	public final void resetWeapons() {
		// The shield list is cleared separately from the item list.
		if (getShields() != null) {
			getShields().clear();
		}
		getItems().clear();
	}

	public final void removeItemById(int id) {
		// Removes only the first part whose ammo equals id, drops it from the shields list too,
		// and calls run on its getOwner() result when that is non-null.
		Array<ShipPart> found = getItems();
		for (int i = 0; i < found.size; i++) {
			ShipPart item = found.get(i);
			if (item.getAmmo() == id) {
				found.removeValue(item, true);
				if (item instanceof Shield) {
					getShields().removeValue((Shield) item, true);
				}
				if (item.getOwner() != null) {
					item.getOwner().run();
				}
				break;
			}
		}
	}

	@Override
	public final Turret2 getMainWeapon() {
		return null;
	}
	
}
