/*
 * A marine shuttle fighter that flies to a ship, starts a boarding duel when it arrives, and can
 * take the ship over. dockTo sets the carrier and aims the secondary weapon at it. Each updateSelf
 * keeps that aim until the carrier dies or is removed; after that, or after loading from a save,
 * the shuttle is recalled to its bay. Outside changes to piloting, weapon and targeting are
 * ignored. boardTarget docks the shuttle with its secondary weapon's target and, if that ship ends
 * up on the shuttle's side, hands over crew and bay settings.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.ai.ProximityAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.TargetedEquipment;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;
import com.lorvitro.battlestation.items.Hangar.Piloting;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.TargetSystemModule;

import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.utils.XmlElement;

public class Shuttle extends Fighter {
	/**
	 * Ship being approached; it is null once the shuttle detaches.
	 */
	private BattleEntity carrier;
	private final String shipName;
	ShuttleBay bay;
	/**
	 * Set when the duel starts, so each shuttle starts at most one duel.
	 */
	private boolean hailed;
	/**
	 * True once the carrier is lost or after loading; from then on the shuttle only heads back to
	 * its bay.
	 */
	private boolean detached;

	public Shuttle(String name, Side side) {
		super(name, side);
		this.shipName = name;
		weapon = new TargetSystemModule(this);
		tint = Side.makeColor(200, 200, 255, 255);
		adjustBody(64 - 14);
		setItemsVisible(true);
		setAi(new ProximityAi(this));
		maxHealth = 200;
		setHealth(maxHealth);
		setTag("Marine Shuttle");
	}

	@Override
	protected final void initStats() {
		super.initStats();
		// Shuttle crew never counts as player crew, even on the blue side.
		stats.setPlayerCrew(false);
	}
	@Override
	protected final void saveExtra(XmlElement xml){
		super.saveExtra(xml);
		xml.setAttribute("a", shipName);
	}
	public Shuttle(Side side) {
		// Blue shuttles use one asset name and get heightOffset 0; every other side uses the other
		// asset.
		this(side == Side.Blue ? "1ship2" : "alienfighter", side);
		if (side == Side.Blue) {
			heightOffset = 0;
		}
	}
	@Override
	protected final void loadExtra(XmlElement xml){
		super.loadExtra(xml);
		// A loaded shuttle has no carrier, so it is marked detached and its next update recalls it
		// rather than resuming an approach.
		detached = true;
	}

	@Override
	protected final void updateSelf(float dt) {
		super.updateSelf(dt);
		if (!detached) {
			// Re-aimed every update because the carrier keeps moving.
			secondaryWeapon.setTarget(carrier, carrier.getPosition(), null);
			if (carrier.getHealth() <= 0 || carrier.isRemoved()) {
				detached = true;
				this.carrier = null;
			}
		} else {
			recall(bay);
		}
		// start boarding once the shuttle is close enough to its target
		Vector2 t = this.secondaryWeapon.getTargetPos();
		// dst2 is the squared distance, so 400 means within 20 units; the detached check also
		// keeps the carrier from being used after it was cleared.
		if (t != null && !detached && t.dst2(position) < 400) {
			if (!hailed && !this.carrier.isRemoved()) {
				hailed = true;
				StationScreen.getInstance().startDuel(this, secondaryWeapon.getTargetShip(),
						new ShuttleCallback(this));
			}
		}
	}

	@Override
	public final void setPiloting(Piloting pilotStrategy, Hangar launcher) {
		// Piloting, weapon and target orders from hangars or players are swallowed so the shuttle
		// keeps its boarding course.
		return;
	}

	public final void setBay(ShuttleBay b) {
		this.bay = b;
	}

	@Override
	public final void setWeapon(FighterWeapon newWeapon) {
		return;
	}

	@Override
	public final void targetEntity(BattleEntity entity) {
		return;
	}

	public final void dockTo(BattleEntity k) {
		this.carrier = k;
		this.secondaryWeapon.setTarget(k, k.getPosition(), null);
	}

	public final void linkToBay() {
		// With no bay set, the last ShuttleBay on the player's station is taken; if there is none,
		// bay stays null when recalled.
		if (bay == null)
			for (ShipPart part : PlayScreen.station.getItems())
				if (part instanceof ShuttleBay)
					bay = (ShuttleBay) part;
		recall(bay);
	}

	// Docks the shuttle with its target; if the target has changed sides, the
	// shuttle's crew moves over and the bay's settings are applied to it.
	static void boardTarget(Shuttle shuttle) {
		BattleEntity target = shuttle.secondaryWeapon.getTargetShip();
		target.dockWith(shuttle, shuttle.bay);
		// Crew transfer happens only if docking left the target in the shuttle's faction;
		// otherwise nothing further changes.
		if (target.faction == shuttle.faction) {
			target.getStats().setCrew(shuttle.stats.getMarines());
			target.getStats().setPlayerCrew(shuttle.faction == Side.Blue);
			target.setCaptured(true);
			// The marines have moved to the target, so the shuttle is left empty.
			shuttle.stats.setCrew(0);
			if (shuttle.bay != null) {
				shuttle.bay.onAttached(target);
				if (shuttle.faction == Side.Blue) {
					target.setAiControlled(false);
				}
				boolean hasRepair = false;
				// Every item on the captured ship takes the bay's targeting strategy, and any
				// hangar takes the bay's piloting, weapon and upgrade state with auto-launch off.
				for (ShipPart part : target.getItems()) {
					if (part.getItemType() == Item.Repair) {
						hasRepair = true;
					}
					if (part instanceof TargetedEquipment) {
						((TargetedEquipment) part).setTargetStrategy(shuttle.bay.getStrategy());
					}
					if (part instanceof Hangar) {
						Hangar hangar = (Hangar) part;
						hangar.setAutoLaunch(false);
						hangar.setPiloting(shuttle.bay.getPiloting());
						hangar.setWeapon(shuttle.bay.getWeapon());
						hangar.setUpgraded(shuttle.bay.isUpgraded());
					}
				}
				// A captured ship without any repair item gets one at upgrade level 2.
				if (!hasRepair) {
					RepairModule repair = new RepairModule(target);
					repair.upgrade(2);
					target.addItem(repair);
				}
			}
		}
	}
}
