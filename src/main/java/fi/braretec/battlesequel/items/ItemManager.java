/*
 * Holds the station's research and reinforcement state in static fields and in an enum of three
 * research categories. initialize fills each category's catalogue of buildables and its pool of
 * rewards, then resets research progress. It must run before load, because load marks entries of
 * that catalogue as purchased. update ticks the reinforcement queue, spawning a ship or triggering
 * a collection each time a counter reaches its limit, and then advances research. A category that
 * finishes a level draws a reward through pickItem and hands it to the station screen. save and
 * load round-trip category progress, owned items and queued orders through XML, and save submits
 * the tree as a SaveDataTask.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.screens.ReinforcementsPopup.Type;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.battlesequel.screens.speech.EngineerSpeechBox;
import fi.braretec.framework.Game;
import fi.braretec.framework.persistence.StorageKey;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;
import fi.braretec.framework.animation.Animation;

import java.util.Iterator;

public final class ItemManager
{
	/**
	 * Counts 0.2-second ticks while the queue is non-empty and returns to 0 after each arrival;
	 * with the limit of 300 set by initialize, each order takes a bit over 60 seconds.
	 */
	public static int 						reinforcementCounter	;
	public static int 						reinforcementLimit		;
	/**
	 * Accumulates frame time only while orders are queued.
	 */
	private static float 					timer;
	/**
	 * Ordered array, so removeIndex(0) in update always takes the oldest order and keeps the rest
	 * in sequence.
	 */
	private static Array<ReinforcementTypeHolder> reinforcementQueue = new Array<ReinforcementTypeHolder>(true, 20);
	static Array<Craftable> items = new Array<Craftable>();
	
	public static void initialize()
	{
		// Every list is cleared before it is refilled, so calling initialize again does not
		// duplicate entries.
		reinforcementQueue.clear();
		reinforcementCounter = 0;
		reinforcementLimit =  300;

		items				.clear();
		for(ItemCategories cat : ItemCategories.values())
		{
			cat.buildables	.clear();
			cat.available	.clear();
		}

		BuildableItem gatling = new BuildableItem("Gatling", "iconBolter", Buildable.Type.Gatling);
		gatling.addUpgrade(new Upgrade(50, 900, 1));
		// Entries in available can be drawn as research rewards; entries in buildables form the
		// catalogue that findByType and isUnlocked search.
		ItemCategories.Projectile.available.add(gatling);
		ItemCategories.Projectile.buildables.add(gatling);

		BuildableItem missile = new BuildableItem("Missile", "iconMissile", Buildable.Type.Missile);
		missile.addUpgrade(new Upgrade(50, 3500, 1));
		ItemCategories.Projectile.available.add(missile);
		ItemCategories.Projectile.buildables.add(missile);

		
		// Goes into the catalogue only, so pickItem never offers the Bolter as a reward.
		BuildableItem bolter = new BuildableItem("Bolter", "iconBolter", Buildable.Type.Bolter);
		bolter.addUpgrade(new Upgrade(25, 300, 1));
		bolter.markUpgradesDone();
		ItemCategories.Energy.buildables.add(bolter);

		BuildableItem orb = new BuildableItem("Orb", "iconOrb", Buildable.Type.Orb);
		orb.addUpgrade(new Upgrade(50, 2800, 1));
		ItemCategories.Energy.available.add(orb);
		ItemCategories.Energy.buildables.add(orb);

		BuildableItem laser = new BuildableItem("Laser", "iconLaser", Buildable.Type.Laser);
		laser.addUpgrade(new Upgrade(50, 2700, 1));
		ItemCategories.Energy.available.add(laser);
		ItemCategories.Energy.buildables.add(laser);

		BuildableItem fixer = new BuildableItem(Buildable.Type.Fixer.toString(), "iconLaser", Buildable.Type.Fixer);
		fixer.addUpgrade(new Upgrade(50, 3500, 1));
		ItemCategories.Energy.available.add(fixer);
		ItemCategories.Energy.buildables.add(fixer);

		BuildableItem plasma = new BuildableItem("Plasma", "iconPlasma", Buildable.Type.Plasma);
		plasma.addUpgrade(new Upgrade(50, 5800, 1));
		ItemCategories.Energy.available.add(plasma);
		ItemCategories.Energy.buildables.add(plasma);

		
		
		// The three Augments entries are catalogue-only, which leaves Augments.available empty;
		// pickItem for Augments therefore always returns a buff.
		BuildableItem hangar = new BuildableItem("Hangar", "iconHangar", Buildable.Type.Hangar);
		hangar.addUpgrade(new Upgrade(50, 500, 1));
		hangar.markUpgradesDone();
		ItemCategories.Augments.buildables.add(hangar);

		BuildableItem shield = new BuildableItem("Shield", "iconShield", Buildable.Type.Shield);
		shield.addUpgrade(new Upgrade(50, 1500, 1));
		shield.markUpgradesDone();
		ItemCategories.Augments.buildables.add(shield);

		BuildableItem shuttleBay	= new BuildableItem("Shuttlebay", "iconHangar", Buildable.Type.ShuttleBay);
		shuttleBay.addUpgrade(new Upgrade(50, 350, 1));
		shuttleBay.markUpgradesDone();
		ItemCategories.Augments.buildables.add(shuttleBay);
		
		
		
		
		if(Game.debug && Battlestation.lookUpBuildableNames)
		{
			// looks up the name of every buildable
			for (ItemCategories cat : ItemCategories.values())
				for (Buildable b : cat.buildables)
				{
					EngineerSpeechBox.tips.lookupName(b.getKey());
				}
		}
		
		// The enum constructor runs only once per process, so each category has to be reset here:
		// level 1, a fresh target and no scientists.
		for (ItemCategories res : ItemCategories.values())
		{
			res.reset();
		}
	}

	/**
	 * Deals scientists out round-robin: 7 scientists give Energy 3, Projectile 2 and Augments 2,
	 * while a count of 0 or less leaves all three at 0.
	 */
	public static void assignScientists()
	{
		ItemCategories.Energy.scientistsAssigned		= 0;
		ItemCategories.Projectile.scientistsAssigned	= 0;
		ItemCategories.Augments.scientistsAssigned		= 0;

		// spread the scientists evenly over the categories
		int scientists = PlayScreen.station.getStats().getScientistCount();
		while(scientists > 0)
		{
			// Each step is checked again so a count that is not a multiple of three stops partway
			// through a round.
			if(scientists > 0)
			{
				ItemCategories.Energy.scientistsAssigned++;
				scientists--;
			}
			if(scientists > 0)
			{
				ItemCategories.Projectile.scientistsAssigned++;
				scientists--;
			}
			if(scientists > 0)
			{
				ItemCategories.Augments.scientistsAssigned++;
				scientists--;
			}
		}
	}
	
	/**
	 * Each constant carries its own research progress and reward pools for the whole run, shared
	 * by every caller.
	 */
	public enum ItemCategories
	{
			Energy
		,	Projectile
		,	Augments
		;

		/**
		 * Pool of rewards that can still be given; pickItem removes the entry it draws, so each
		 * one is handed out at most once.
		 */
		Array<Craftable> available = new Array<Craftable>();
		Array<Buildable> buildables= new Array<Buildable>();

		private int level;
		/**
		 * rp is the point target for the current level and rpDone is the progress toward it.
		 */
		private int rp;
		private int rpDone;
		int scientistsAssigned;

		private float timer;

		ItemCategories()
		{
			reset();
		}

		
		public final void setScientistsAssigned(int count)
		{
			scientistsAssigned = count;
		}
		public final int getScientistsAssigned()
		{
			return scientistsAssigned;
		}
		
		public final float getResearchProgress()
		{
			// Guarded against division by zero; 450 of 900 gives 0.5.
			return rp == 0 ? 0f : (float)rpDone / rp;
		}

		public final int getRpDone()		{return rpDone;}
		public final int getRp()			{return rp;}
		public final int getLevel()			{return level;}


		
		public final void saveTo(XmlElement parent)
		{
			// Writes a child named after the constant; load finds the category again with valueOf
			// on that name, so renaming a constant makes older saves fail to load.
			XmlElement e = parent.addChildNamed(this.toString());
			e.setInt("l", 	level);
			e.setInt("r", 	rp);
			e.setInt("rd",	rpDone);
			e.setInt("s",	scientistsAssigned);
		}

		public final void loadFrom(XmlElement e)
		{
			// Missing attributes fall back to 0.
			level 				= e.getIntOr("l",	0);
			rp 					= e.getIntOr("r",	0);
			rpDone 				= e.getIntOr("rd",	0);
			scientistsAssigned 	= e.getIntOr("s",	0);
		}

		public final boolean update(float delta)
		{
			timer += delta;

			// Adds points at most once per accumulated second.
			if(timer > 1f)
			{
				timer = 0;
				// The float is truncated back into the int field: 3 scientists with a bonus of 20
				// give 3 × 120 / 100 = 3.6, so 3 points are added.
				rpDone += scientistsAssigned * (PlayScreen.station.getStats().scientistBonus + 100) / 100f;
			}

			// Checked on every call; the reward is chosen using the level that has just been
			// completed, before it is increased.
			if(rpDone >= rp)
			{
				ItemManager.showResearchResult(this, level);
				level++;
				resetTarget();
				return true;
			}

			return false;
		}

		private void resetTarget()
		{
			// Works out to 800 × level plus 0–99, so level 1 needs 800–899 points and level 2
			// needs 1600–1699.
			rp = 500 * level + Game.random.nextInt(100) + 300 * level;
			rpDone = 0;
		}

		public final void reset()
		{
			level = 1;
			resetTarget();
			scientistsAssigned = 0;
		}

		/**
		 * Flips a coin, or skips the flip when the pool is empty, to offer a randomly sized buff.
		 * nextInt(n) + m gives values from m to m + n − 1; nextInt(10) + 10, for example, gives
		 * 10–19.
		 */
		public final Craftable pickItem()
		{
			Craftable i = null;

			if(available.size == 0 || Game.random.nextBoolean())
			{
				switch (this)
				{
				case Augments:
					Array<EntityItem> buffs = new Array<EntityItem>();
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(10) +	10	, PlayerBuffs.FighterBuff	.Engine				), 	"iconHangar"));
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(20) +	20	, PlayerBuffs.FighterBuff	.Armor				), 	"iconHangar"));
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) +		10		, PlayerBuffs.FighterBuff	.Thruster			), 	"iconHangar"));
					
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) +  	10		, PlayerBuffs.CrewBuffs		.Tools				), 	"iconRepair"));
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(4) +  	4		, PlayerBuffs.CrewBuffs		.Rifle				), 	"iconRepair"));
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) +  	10		, PlayerBuffs.CrewBuffs		.Jetpack			), 	"iconRepair"));
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 	10		, PlayerBuffs.CrewBuffs		.Beaker				), 	"iconRepair"));
					
					i = buffs.get(Game.random.nextInt(buffs.size));
					break;
				case Energy:
					buffs = new Array<EntityItem>();
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(15) + 20		, PlayerBuffs.ShieldBuffs		.Capacity		), 	"iconShield"));
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.ShieldBuffs		.Recharge		), 	"iconShield"));
					
					// Bolter buffs are always offered; buffs for other weapons appear only after
					// those weapons are unlocked.
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretFireRateBuffs.Bolter		), 	Item.Bolter   .getIcon().name));
					buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretDamageBuffs  .Bolter		), 	Item.Bolter   .getIcon().name));
					
					if(isUnlocked(Buildable.Type.Orb))
					{
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretFireRateBuffs.Orb			), 	Item.Orb  .getIcon().name));
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretDamageBuffs  .Orb			), 	Item.Orb  .getIcon().name));
					}
					
					if(isUnlocked(Buildable.Type.Plasma))
					{
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10 		, PlayerBuffs.TurretFireRateBuffs.Plasma		), 	Item.Plasma   .getIcon().name));
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10 		, PlayerBuffs.TurretDamageBuffs  .Plasma		), 	Item.Plasma   .getIcon().name));
					}

					if(isUnlocked(Buildable.Type.Laser))
					{
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretFireRateBuffs.Laser			), 	Item.Laser    .getIcon().name));
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretDamageBuffs  .Laser			), 	Item.Laser    .getIcon().name));
					}
					if(isUnlocked(Buildable.Type.Fixer))
					{
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretFireRateBuffs.Fixer			), 	Item.Laser    .getIcon().name));
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretDamageBuffs  .Fixer			), 	Item.Laser    .getIcon().name));
					}
					
					i = buffs.get(Game.random.nextInt(buffs.size));
					break;
				case Projectile:
					buffs = new Array<EntityItem>();
					// If neither Gatling nor Missile is unlocked, the list stays empty and the
					// method falls back to the pool.
					if(isUnlocked(Buildable.Type.Gatling))
					{
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretFireRateBuffs.Gatling		), 	Item.Gatling   .getIcon().name));
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretDamageBuffs  .Gatling		), 	Item.Gatling   .getIcon().name));
					}

					if(isUnlocked(Buildable.Type.Missile))
					{
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretFireRateBuffs.Missile		), 	Item.Missile   .getIcon().name));
						buffs.add(new EntityItem(new UpgradeItem(Game.random.nextInt(5) + 10		, PlayerBuffs.TurretDamageBuffs  .Missile		), 	Item.Missile   .getIcon().name));
					}
					
					if(buffs.size != 0) //if there are any
						i = (EntityItem) buffs.get(Game.random.nextInt(buffs.size));
					break;
				default:
					break;
				}
			}

			// Takes a random entry from the pool. If the pool is also empty, the result is null,
			// and showResearchResult then does nothing.
			if(i == null && available.size != 0) //no category buff or not available
			{
				int pick = Game.random.nextInt(available.size);
				i = available.removeIndex(pick);
			}

			return i;
		}
	}

	/**
	 * A type is unlocked when the first level of its catalogue entry is purchased; a type with no
	 * catalogue entry, such as Tractor, is never unlocked.
	 */
	private static boolean isUnlocked(Buildable.Type type)
	{
		Buildable b = (findByType(type));
		return b != null ? b.getLevels().get(0).purchased : false;
	};
	
	public interface Buildable extends ItemInfo
	{
		public enum Type
		{
			Bolter
		,	Gatling
		,	Missile
		,	Orb
		,	Plasma
		,	Fixer
		,	Laser
		,	Hangar
		,	Shield
		,	ShuttleBay
		,	Tractor
		}
		
		Type				getType();
		int					getCost			(int level);
		Array<Upgrade>		getLevels		();

		/** The levels, first to last. */
		default Array<Upgrade> getUpgrades() {
			return getLevels();
		}

		/** The buildable's icon, its animation. */
		default Animation getIcon() {
			return getAnimation();
		}
		
	}

	/**
	 * Returns the category's live list, not a copy.
	 */
	public static Array<Buildable> getBuildables(ItemCategories category)
	{
		return category.buildables;
	}

	/**
	 * The key must match a Type constant name exactly. An unknown name makes valueOf throw, which
	 * is caught and yields null; a null key makes valueOf throw a NullPointerException, which is
	 * not caught.
	 */
	public static Buildable findBuildable(String key)
	{
		Buildable b = null;
		try {
			b = findByType(Buildable.Type.valueOf(key));
		} catch (IllegalArgumentException e) { }
		return b;
	}
	
	private static Buildable findByType(Buildable.Type type)
	{
		// Searches Energy, then Projectile, then Augments, and returns the first match.
		for (ItemCategories itemCategory : ItemCategories.values())
		{
			for (Buildable buildable : itemCategory.buildables)
			{
				if(buildable.getType() == type)
					return buildable;
			}
		}
		return null;
	}
	
	public static void showResearchResult(ItemCategories category, int level)
	{
		// Does nothing when pickItem finds no reward.
		Craftable item = category.pickItem();
		if (item!=null)
		{
			StationScreen.getInstance().startItemTransfer(category, level, item);
			item.build();
		}
	}
	
	public static void			load			()
	{
		
		// Reads the "res" entry; the child names it expects are the ones save writes.
		XmlElement root = XmlStorage.load("res", StorageKey.getDefaultKey());

		if(root.hasChildren())
		{
			//research
			XmlElement research = root.findChild("r");
			if(research.hasChildren())
				for(XmlElement item : research.getFirstChild())
					ItemCategories.valueOf(item.getName()).loadFrom(item);

			//reinforcements
			XmlElement orders = root.findChild("orders");
			if (orders != null)
			{
				// Restores progress toward the next arrival; restored orders are appended after
				// anything already in the queue.
				reinforcementCounter = orders.getIntOr("r", 0);
			
				if(orders.hasChildren())
					for(XmlElement item : orders.getFirstChild())
						reinforcementQueue.add(new ReinforcementTypeHolder(Type.valueOf(item.getName())));
			}

			//items
			XmlElement items = root.findChild("items");
			if(items.hasChildren())
			{
				for(XmlElement element : items.getFirstChild())
				{
					String key = element.getName();
					// Rebuilds the owned item from its name, its "a" attribute and its type
					// attribute "t", then builds it.
					BuildableItem b = new BuildableItem(key, element.getAttribute("a"), Buildable.Type.valueOf(element.getAttribute("t")));
					b.build();
					
					for (ItemCategories category : ItemCategories.values())
					{		
						for (Buildable buildable : category.buildables)
						{
							if(buildable.getKey().equals(key))
							{	
								// Removes the matching reward from the pool so research cannot
								// hand out an item that is already owned.
								Iterator<Craftable> aItr = category.available.iterator();
								while (aItr.hasNext())
								{
									if(aItr.next().getKey().equals(key))
									{
										aItr.remove();
										// Removes only the first matching entry.
										break;
									}
								}
								
								// Marks every level as purchased, which makes isUnlocked report
								// the type as unlocked.
								Iterator<Upgrade> levelItr = buildable.getLevels().iterator();
								while (levelItr.hasNext())
								{
									levelItr.next().purchased = true;
								}
							}
						}
					}
				}
			}
		}
	}
	
	public static void save()
	{
		// Starts from an empty root. load finds each child by name, so the order in which children
		// are added does not matter.
		String data = "<data/>";
		
		XmlElement root = FastXMLReader.parseString(data);
		XmlElement e = root.addChildNamed("r");

		for(ItemCategories res : ItemCategories.values())
			res.saveTo(e);

		e = root.addChildNamed("items");
		for (Craftable craftable: items)
		{
			craftable.saveTo(e);
		}
		
		//reinforcements
		e = root.addChildNamed("orders");
		e.setInt("r", reinforcementCounter);

		for(ReinforcementTypeHolder res : reinforcementQueue)
			res.saveTo(e);

		
		final SaveDataTask saveDataTask = new SaveDataTask(root);
		// The finished tree is passed to a SaveDataTask and submitted to the game.
		Game.submit(saveDataTask);
	}

	public static void update(float delta)
	{
		//updates reinforcements
		if(reinforcementQueue.size > 0)
		{
			timer += delta;
			// Ticks every 0.2 seconds of accumulated time.
			if(timer > 0.2f)
			{
				timer = 0;
				reinforcementCounter++;
				if(reinforcementCounter >= reinforcementLimit)
				{
					// Takes the oldest order.
					ReinforcementTypeHolder type = reinforcementQueue.removeIndex(0); 

					BattleEntity e = null;
					
					switch(type.type)
					{
					// Pilots and Marines spawn no ship; they only trigger a collection on the
					// station screen.
					case Pilots:
						StationScreen.getInstance().collectProjectiles();
						break;
					case Marines:
						StationScreen.getInstance().collectEnergy();
						break;
					case Carrier:
						// A Carrier is a Destroyer with the Carrier tag. Its hangars are reset and
						// flagged as upgraded, which the Capital case repeats.
						e = new Destroyer(Races.Humans, Side.Blue);
						e.setTag("Carrier");
						for(ShipPart part : e.getItems())
						{
							if(part.getItemType() == Item.Hangar)
							{
								((Hangar)part).resetReadyFighters(); 
								((Hangar)part).setUpgraded(true); 
							}
						}
						break;
					case Battleship:
						e = new Battleship(Races.Humans, Side.Blue);
						e.setTag("Battleship");
						break;
					case Capital:
						e = new Capital(Races.Humans, Side.Blue);
						e.setTag("Capital Ship");
						for(ShipPart part : e.getItems())
						{
							if(part.getItemType() == Item.Hangar)
							{
								((Hangar)part).resetReadyFighters(); 
								((Hangar)part).setUpgraded(true); 
							}
						}
						break;
					case MissileShip:
						e = new Cruiser(Races.Humans, Side.Blue);
						e.setTag("MissileShip");
						break;
					default:
						break;
					}
					// Only spawned ships are activated and added to the screen.
					if (e!=null)
					{
						e.markNotIdle(false);
						e.getBody().activate();
						StationScreen.getInstance().addEntity(e);
					}

					// The counter is reset after every order, including those that spawn nothing.
					reinforcementCounter = 0;
				}
			}
		}

		//Update automatic research
		if(ItemCategories.Augments.update(delta)) {}
		else if(ItemCategories.Energy.update(delta)) {}
		else if(ItemCategories.Projectile.update(delta)) {}
	}

	public static boolean isWeaponAvailable(FighterWeapon type)
	{
		// Bolt is always available, Orb, Missile and Laser depend on unlocks, and any other weapon
		// is unavailable.
		switch (type)
		{
		case Bolt:
			return true;
		case Orb:
			return isUnlocked(Buildable.Type.Orb);
		case Missile:
			return  isUnlocked(Buildable.Type.Missile);
		case Laser:
			return  isUnlocked(Buildable.Type.Laser);
		default:
			return false;
		}
	}

	public static void addReinforcement(Type type)
	{
		// Appends to the queue; the counter keeps its current progress.
		reinforcementQueue.add(new ReinforcementTypeHolder(type));
	}

	public static int getReinforcementCount()
	{
		return reinforcementQueue.size;
	}

	/** The units still on their way, the reinforcement queue. */
	public static int getUnitCount()
	{
		return getReinforcementCount();
	}

	public static String localizeWithLevel(String key, int level)
	{
		// Delegates both the key and the level to PlayerBuffs.
		return PlayerBuffs.describeBuff(key, level);
	}

	public static String localize(String key)
	{
		return PlayerBuffs.getDisplayName(key);
	}
}
