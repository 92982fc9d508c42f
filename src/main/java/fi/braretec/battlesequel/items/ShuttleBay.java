/*
 * A hangar that sends marines to board another ship. attachShip marks a pending target. tryLaunch
 * then tops the escort up to three fighters, launches a shuttle loaded with station marines up to
 * the bay's capacity, and clears the pending target. When a same-faction ship attaches, it becomes
 * the docked ship, and fighter settings set on this bay pass on to that ship's hangars. setScreen
 * must be called before launching, since launch and shuttle return both use the screen's station.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FormationController;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.utils.XmlElement;

public final class ShuttleBay extends Hangar {
	private boolean useShuttle;
	private StationScreen screen;
	private float launchTimer;
	private Shuttle activeShuttle;
	private BattleEntity pendingShip;
	private BattleEntity dockedShip;
	private ShuttleBay.Marines marines;
	private int marineCapacity;
	public ShuttleBay(BattleEntity ship) {
		super(ship);
		autoLaunch = true;
		// Blue bays start at Medium (16 marines), others at Low (8).
		if (ship.faction == Side.Blue)
			setMarines(ShuttleBay.Marines.Medium);
		else
			setMarines(ShuttleBay.Marines.Low);
		setBlueSide(false);
		behavior = new FormationController();
	}
	public void setMarines(ShuttleBay.Marines marines) {
		this.marines = marines;
		switch (this.marines) {
		case High:
			marineCapacity = 24;
			break;
		case Low:
			marineCapacity = 8;
			break;
		case Medium:
			marineCapacity = 16;
			break;
		}
	}
	public ShuttleBay.Marines updateSpawnInterval() {
		return marines;
	}
	@Override
	protected void saveExtra(XmlElement tree) {
		super.saveExtra(tree);
		tree.setAttribute("marines", marines.toString());
	}
	@Override
	public void load(XmlElement tree) {
		super.load(tree);
		// Saves without the attribute load as Low; a stored name that is not a Marines constant
		// makes valueOf throw.
		setMarines(ShuttleBay.Marines.valueOf(tree.getString("marines", ShuttleBay.Marines.Low.toString())));
	}
	@Override
	protected Fighter createFighter() {
		Fighter ship;
		// tryLaunch sets useShuttle around each spawn to choose escort or shuttle; only escorts
		// are tied to the bay through setHangar.
		if (useShuttle) {
			ship = new Shuttle(this.ship.faction);
		} else {
			ship = new Fighter(this.ship.faction);
			ship.setHangar(this);
		}
		return ship;
	}
	@Override
	public com.lorvitro.battlestation.items.Item getItemType() {
		return Item.ShuttleBay;
	}
	@Override
	public void setAutoLaunch(boolean autoLaunch) {
		super.setAutoLaunch(autoLaunch);
		if (dockedShip != null) {
			for (ShipPart it: dockedShip.getItems()) {
				// Only parts typed Hangar are updated, so bays reporting ShuttleBay on the docked
				// ship keep their settings.
				if (it.getItemType() == Item.Hangar)
					((Hangar)it).setAutoLaunch(autoLaunch);
			}
		}
	}
	@Override
	public void upgrade(int level) {
		// The level is ignored: each upgrade sets an interval of 20 and one fighter.
		spawnInterval = 20;
		maxFighters = 1;
	}
	@Override
	public void returnFighter(Fighter fighter) {
		super.returnFighter(fighter);
		// A returning shuttle gives its marines back to the station and recalls all the bay's
		// fighters, which frees activeShuttle for the next boarding.
		if (fighter instanceof Shuttle) {
			screen.getStation().getStats().addMarines(fighter.getStats().getMarines());
			clearShuttles();
		}
	}
	private void clearShuttles() {
		for (int i = 0; i < fighters.size;i++) {
			fighters.get(i).recall(this);
		}
		activeShuttle = null;
		behavior.clear();
		
	}
	public void attachShip(BattleEntity ship) {
		pendingShip = ship;
		
		for (BattleEntity e: fighters) {
			if (e instanceof Shuttle) {
				((Shuttle)e).dockTo(ship);
			}
		}
	}
	@Override
	protected void tryLaunch() {
		// Runs each time the cooldown passes 0.45. launchTimer also drops by 0.45 per pass, so
		// once the no-marines message resets it to 60, the message repeats after about 134 passes.
		if (launchCooldown > 0.45f) {
			launchTimer -= 0.45f;
			launchCooldown = 0;
			if (pendingShip != null) {
				if (activeShuttle == null) {
					// For example, 20 station marines with capacity 16 load 16 and leave 4; with
					// none, nothing launches and only the message may show.
					int marines = Math.min(screen.getStation().getStats().getMarines(), marineCapacity);
					if (marines <= 0) {
						pendingShip.getOverlay();
						pendingShip.clearOverlay();
						if (launchTimer < 0) {
							screen.showMessage(Battlestation.texts.get(734));
							launchTimer = 60;
						}
						return;
					}
					readyFighters--;
					// escort fighters fill the bay up to three before the shuttle goes
					useShuttle = false;
					int i = 0;
					// With one fighter already out, two escorts spawn; with three or more, none.
					int spawnCount = 3 - fighters.size;
					while (i < spawnCount) {
						upgraded = true;
						spawnFighter();
						i++;
					}
					useShuttle = true;
					// useShuttle is now true, so createFighter builds the Shuttle this cast
					// expects.
					activeShuttle = (Shuttle) spawnFighter();
					behavior.setLeader(activeShuttle);
					activeShuttle.dockTo(pendingShip);
					activeShuttle.addShield();
					activeShuttle.setBay(this);
					activeShuttle.getStats().marineBonus = ship.getStats().marineBonus;
					if (ship.faction == Side.Blue) {
						AnimatedBolterTurret flak = new AnimatedBolterTurret(activeShuttle);
						flak.setAimRadius(360);
						activeShuttle.addItem(flak);
					}
					activeShuttle.getStats().setMarines(marines);
					activeShuttle.addStateListener(new ShuttleBayListener(this, pendingShip));
					StationScreen.getInstance().showCapacityHint();
					// Marines leave the station only once loaded, and clearing pendingShip means a
					// new attachShip is needed for the next launch.
					screen.getStation().getStats().addMarines(-marines);
					pendingShip = null;
				}				
			}
			if (readyFighters == 0)
				deployed = false;
		}

	}
	@Override
	public void onAttached(BattleEntity ship) {
		// Ships of another faction are ignored; a same-faction ship becomes the docked ship and
		// gets a panel on the station screen.
		if (ship.faction == this.ship.faction) {
			ship.getOverlay();
			ship.clearOverlay();
			dockedShip = ship;
			pendingShip = null;
			StationScreen.requestRefresh();
			StationScreen.getInstance().addShipPanel(ship);
		}
	}
	@Override
	public void setPiloting(Hangar.Piloting p) {
		super.setPiloting(p);
		if (dockedShip != null) {
			for (ShipPart it: dockedShip.getItems()) {
				if (it.getItemType() == Item.Hangar)
					((Hangar)it).setPiloting(p);
			}
		}
	}
	@Override
	public void setUpgraded(boolean upgraded) {
		super.setUpgraded(upgraded);
		if (dockedShip != null) {
			for (ShipPart it: dockedShip.getItems()) {
				if (it.getItemType() == Item.Hangar)
					((Hangar)it).setUpgraded(upgraded);
			}
		}
	}
	@Override
	public void setWeapon(Hangar.FighterWeapon Weapon) {
		super.setWeapon(Weapon);
		if (dockedShip != null) {
			for (ShipPart it: dockedShip.getItems()) {
				if (it.getItemType() == Item.Hangar)
					((Hangar)it).setWeapon(Weapon);
			}
		}
	}
	@Override
	public void update(float dt) {
		super.update(dt);
		// Dead ships are dropped so no launch or forwarded setting reaches them; a dead shuttle
		// recalls its escorts.
		if (dockedShip != null && dockedShip.getHealth() <= 0) {
			dockedShip = null;
			StationScreen.requestRefresh();
		}
		if (pendingShip != null && pendingShip.getHealth() <= 0) {
			pendingShip = null;
		}
		if (activeShuttle != null && activeShuttle.getHealth() <= 0) {
			clearShuttles();
		}
	}
	public void setScreen(StationScreen screen) {
		this.screen = screen;
	}
	/**
	 * Marine levels of a bay, lowest first: capacities 8, 16 and 24.
	 */
	public enum Marines {
		Low, Medium, High
	}
}
