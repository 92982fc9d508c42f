/*
 * Holds a ship's resources (energy, mana, power, shield) with their caps, its crew counts and
 * combat multipliers, and advances them in tick. Each tick step, taken after more than 0.15 s,
 * repairs damaged parts and heals the owner from energy, notifies listeners, and while active
 * refills each resource by one toward its cap every 101 steps. The resource setters set current
 * and cap together, and load and save use the same keys. setOwner has to run before tick, which
 * reads the owner's items.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.utils.XmlElement;

public final class ShipStats {

	private int maxEnergy;
	private int maxMana;
	private int maxPower;
	private int maxShield;
	private int mana = 0;
	private int energy = 0;
	private int power = 1;
	private int shield = 0;
	private BattleEntity owner;
	/**
	 * Counts active tick steps toward the next refill.
	 */
	private int ticks;
	public int level;
	public int bonusPercent;
	public int bonusTotal;
	public int bonusCount;
	private float regenTimer;
	private float tickTimer;
	/**
	 * Created by the first addListener; tick skips notification while it is null.
	 */
	private Array<StatsListener> listeners;
	/**
	 * Gates the slow refill, while enabled gates repair and healing.
	 */
	private boolean active;
	private boolean enabled = true;
	/** Crew skills, rolled for costly ships by BattleEntity.initStats. */
	private int gunnery;
	private int piloting;
	private int engineering;
	private int crew;
	private boolean playerCrew;
	/** Percent added to the speed of this ship's returning pilots (Fighter2). */
	public int fighterSpeedBonus;
	/** Scientists aboard; the station shares them over its research (ItemManager). */
	private int scientists;
	/** Percent bonuses of the crew: the marines' strength in a boarding duel, the research. */
	public int marineBonus;
	public int scientistBonus;
	/** Percent taken off every hit on the hull (BattleEntity.takeDamage). */
	private int armor;
	/** Multipliers of the ship's damage, speed, armour and turning; 1 is normal. */
	public float damageScale = 1, speedScale = 1, armorScale = 1, turnScale = 1;

	public final void setEnergy(int amount) {
		energy = amount;
		maxEnergy = amount;
	}
	
	public final void setMana(int amount) {
		mana = amount;
		maxMana = amount;
	}
	
	public final void setPower(int amount) {
		power = amount;
		maxPower = amount;
	}

	public final void setShield(int amount) {
		shield = amount;
		maxShield = amount;
	}

	public final void setGunnery(int gunnery) {
		this.gunnery = gunnery;
	}

	public final int getGunnery() {
		return gunnery;
	}

	public final void setPiloting(int piloting) {
		this.piloting = piloting;
	}

	public final void setEngineering(int engineering) {
		this.engineering = engineering;
	}

	public final int getEngineering() {
		return engineering;
	}

	public final void setCrew(int crew) {
		this.crew = crew;
	}

	/** The marines aboard are the ship's crew: its boarding party or its defenders. */
	public final int getMarines() {
		return crew;
	}

	public final void setMarines(int marines) {
		crew = marines;
	}

	public final void addMarines(int add) {
		crew += add;
	}

	/** The pilots and engineers aboard are the piloting and engineering counts. */
	public final int getPilots() {
		return piloting;
	}

	public final void setPilots(int pilots) {
		piloting = pilots;
	}

	public final int getEngineers() {
		return engineering;
	}

	public final void setEngineers(int engineers) {
		engineering = engineers;
	}

	public final int getScientistCount() {
		return scientists;
	}

	public final void setScientists(int scientists) {
		this.scientists = scientists;
	}

	/** Construction progress per 30 ticks: the engineers, raised by the engineer bonus. */
	public final float getBuildRate() {
		// Example: 4 engineers with bonus 50 give 4 × 150 / 100 = 6.
		return engineering * (100 + bonusPercent) / 100f;
	}

	public final int getArmor() {
		return armor;
	}

	public final void setArmor(int armor) {
		this.armor = armor;
	}

	/** Marks the crew as the player's own. */
	public final void setPlayerCrew(boolean playerCrew) {
		this.playerCrew = playerCrew;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}
	
	public final void tick(float delta) {
		regenTimer += delta;
		tickTimer += delta;
		if (tickTimer > 0.15F) {
			// The timer is reset to 0, dropping any remainder over 0.15.
			tickTimer = 0;
			if (energy > 0 && enabled) {
				// With energy 20 and bonusPercent 50: repair = (int)(20 × 1.5 / 10) = 3 and heal =
				// (int)(20 × 1.5 / 1.5) = 20, each at least 1.
				int repairAmount = Math.max(1, (int) (energy * ((100 + bonusPercent) / 100F) / 10F));
				int energyAmount = Math.max(1, (int) (energy * ((100 + bonusPercent) / 100F) / 1.5F));
				Array<ShipPart> parts = owner.getItems();
				for (int i = 0; i < parts.size; i++) {
					ShipPart part = parts.get(i);
					if (part.getHealth2() < 100) {
						// Repair and healing land only on the first step after a full second, but
						// every step shows sparks at parts under 100.
						if (regenTimer > 1) {
							part.repair(repairAmount);
						}
						Vector2 pos = part.getPosition();
						PlayScreen.shieldManager.spawnAt(pos.x, pos.y);
					}
				}
				if (regenTimer > 1) {
					regenTimer = 0;
					owner.heal(energyAmount);
				}
			}
			if (listeners != null) {
				for (StatsListener listener : listeners) {
					listener.onTick();
				}
			}
			if (active) {
				ticks++;
				// The refill comes on the 101st active step, a little over 15 seconds.
				if (ticks > 100) {
					ticks = 0;
					if (shield < maxShield) {
						shield++;
					}
					if (mana < maxMana) {
						mana++;
					}
					if (energy < maxEnergy) {
						energy++;
					}
					// The player's station gets no power refill here; other ships lose each
					// hangar's powerCost from the cap, so maxPower 10 with two hangars costing 3
					// gives a cap of 4.
					if (owner != PlayScreen.station) {
						// Each hangar lowers the power cap.
						int maxCap = maxPower;
						Array<ShipPart> parts = owner.getItems();
						for (int i = 0; i < parts.size; i++) {
							ShipPart part = parts.get(i);
							maxCap = (part.getItemType() == Item.Hangar ? (maxCap - ((Hangar) part).getConfig().powerCost) : maxCap);
						}
						if (power < maxCap) {
							power++;
						}
					}
				}
			}
		}
	}

	public final void load(XmlElement data) {
		// Missing current values default to 25, caps to 0, and crew counts to what is already
		// held.
		energy = data.getIntOr("e", 25);
		mana = data.getIntOr("m", 25);
		power = data.getIntOr("p", 25);
		shield = data.getIntOr("s", 25);
		
		maxMana = data.getIntOr("rm", 0);
		maxEnergy = data.getIntOr("re", 0);
		maxPower = data.getIntOr("rp", 0);
		maxShield = data.getIntOr("rs", 0);
		crew = data.getIntOr("cr", crew);
		piloting = data.getIntOr("pi", piloting);
		engineering = data.getIntOr("en", engineering);
		scientists = data.getIntOr("sc", scientists);
	}

	public final void save(XmlElement data) {
		data.setInt("e", energy);
		data.setInt("m", mana);
		data.setInt("p", power);
		data.setInt("s", shield);
		
		data.setInt("re", maxEnergy);
		data.setInt("rm", maxMana);
		data.setInt("rp", maxPower);
		data.setInt("rs", maxShield);
		data.setInt("cr", crew);
		data.setInt("pi", piloting);
		data.setInt("en", engineering);
		data.setInt("sc", scientists);
	}

	public final int getPower() {
		return power;
	}

	public final int getEnergy() {
		return energy;
	}

	public final int getMana() {
		return mana;
	}

	public final int getShield() {
		return shield;
	}

	public final int getMaxPower() {
		return maxPower;
	}

	public final int getMaxMana() {
		return maxMana;
	}

	public final int getMaxShield() {
		return maxShield;
	}

	public final void addPower(int add) {
		power += add;
	}

	public final void addMana(int add) {
		mana += add;
	}

	public final void setOwner(BattleEntity owner) {
		this.owner = owner;
	}

	public final void clearStats() {
		// Caps are kept, so restoreStats can refill afterwards.
		mana = energy = power = shield = 0;
	}
	
	public final void restoreStats() {
		mana = maxMana;
		energy = maxEnergy;
		power = maxPower;
		shield = maxShield;
	}
	
	public final void addListener(StatsListener listener) {
		if (listeners == null) {
			listeners = new Array<StatsListener>();
		}
		listeners.add(listener);
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/** The troops of a boarding duel are the marines. */
	public final int getTroops() {
		return getMarines();
	}

	public final void addTroops(int add) {
		addMarines(add);
	}

}
