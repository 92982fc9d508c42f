/*
 * Runs the station. It builds parts into fixed slots around the hull, wraps new parts in
 * ConstructionItem placeholders unless instantBuild is set, and applies engineer levels from the
 * AssignedEngineers enum to weapons and hangars. createItem maps a build type to a configured part
 * and maps a slot to a point on a ring. addItem then adds the part either directly or as a
 * placeholder with a BuildCompletion listener; installItem and onItemInstalled add a finished part
 * unwrapped and give it its level. Engineer counts are enum fields, so all stations share them.
 */
package fi.braretec.battlesequel.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Buff;
import com.lorvitro.battlestation.entities.Station;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.AnimatedGatlingTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.PlasmaTurret;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Turret;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.battlesequel.items.ConstructionItem;
import fi.braretec.battlesequel.items.FixerTurret;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.TractorBeamTurret;

/**
 * The Class NewStation.
 */
public class NewStation extends Station {

    /** The is blue team. */
    private final boolean isBlueTeam;

    /**
     * When true, addItem installs parts directly and applies engineer levels; when false, parts go
     * in as ConstructionItem placeholders.
     */
    public boolean instantBuild;

    public float buildTimer;

    /**
     * Set by setAttackTarget, which also pushes the target to the current turrets; targetLocked is
     * stored with it.
     */
    BattleEntity attackTarget;
    boolean targetLocked;

    public boolean showRange;

    /**
     * Instantiates a new battlestation.
     * 
     * @param f
     *            the faction
     */
    public NewStation(Side f) {
        super(f);

        setTag("Battlestation");
        // Recorded once here, so getIncome still treats the station as built for Blue if faction
        // changes later.
        isBlueTeam = f == Side.Blue;
        clearAll();

        // The counts live on enum constants shared by all stations, so constructing any station
        // resets them for every station.
        NewStation.AssignedEngineers.修理.engis = 0;
        NewStation.AssignedEngineers.机库.engis = 0;
        NewStation.AssignedEngineers.武器.engis = 0;

        // This goes through the createItem(Item, int) override: Shield matches a Buildable type by
        // name, so a strength-1.0 shield is placed in centre slot 4. Because instantBuild is still
        // false at this point, it is added wrapped in a ConstructionItem.
        createItem(Item.Shield, 4);
        getStats().setEnabled(false);
        getStats().addListener(new StationBuildingUpdater(this));
        getStats().addListener(new StationRepairer(this));
    }

    @Override
    public final int getIncome() {
        // Returns 0 only for a station created for Blue whose faction has since changed; every
        // other case defers to super.
        if (isBlueTeam && faction != Side.Blue) { return 0; }
        return super.getIncome();
    }

    public final ShipPart buildItem(ItemManager.Buildable s) {

        // Uses slot 0, which is placed at 135 degrees, and does not add the part; buildItemAt is
        // the variant that adds it.
        return createItem(s.getType(), 0);
    }

    public final ShipPart buildItemAt(ItemManager.Buildable s, int slot) {
        ShipPart sp = createItem(s.getType(), slot);
        addItem(sp);
        return sp;
    }

    public final ShipPart createItem(ItemManager.Buildable.Type i, int slot) {
        // Turrets and the Fixer sit 42 units from the centre; shields, hangars, shuttle bays and
        // the default case sit 37 units out.
        float offset = 42;
        ShipPart p = null;
        switch (i) {
        case Fixer:
            p = new FixerTurret(this);
            ((FixerTurret) p).setRange(150);
            offset = 42;
            break;
        case Gatling:
            p = new AnimatedGatlingTurret(this);
            offset = 42;
            break;
        case Missile:
            p = new MissileTurret(this);
            ((MissileTurret) p).setRange(650);
            ((MissileTurret) p).setReloadBase(2.2f);
            offset = 42;
            break;
        case Orb:
            p = new BolterTurret(this);
            ((BolterTurret) p).setRange(450);
            ((BolterTurret) p).setBaseDamage(50);
            offset = 42;
            break;
        case Tractor:
            p = new TractorBeamTurret(this, false, null);
            offset = 42;
            break;
        case Bolter:
            p = new AnimatedBolterTurret(this);
            offset = 42;
            break;
        case Shield:
            p = new Shield(this, 70);
            ((Shield) p).setStrength(1.0f);
            offset = 37;
            break;
        case Laser:
            p = new LaserTurret(this);
            ((LaserTurret) p).setRange(500);
            offset = 42;
            break;
        case Plasma:
            p = new PlasmaTurret(this);
            ((PlasmaTurret) p).setBaseDamage(135);
            ((PlasmaTurret) p).setReloadBase(2.0f);
            offset = 42;
            break;

        case Hangar:
            p = new Hangar(this);
            offset = 37;
            ((Hangar) p).autoLaunch = false;
            break;
        case ShuttleBay:
            p = new ShuttleBay(this);
            offset = 37;
            break;
        default:
            offset = 37;
            break;

        }
        // The slot index is stored as the part's ammo value; addItem copies it onto the
        // ConstructionItem.
        p.setAmmo(slot);
        // Every Turret gets a full 360 aim radius, whatever its type.
        if (p instanceof Turret) {
            ((Turret) p).setAimRadius(360);
        }
        float r = 0;

        // slot 4 is the centre of the station and keeps its position
        if (slot != 4) {
            // Slots map to angles in degrees. For example, slot 0 with offset 42 gives x =
            // cos135·42 ≈ -29.7 and y = sin135·42 ≈ 29.7. A slot with no case, such as 9 or -1,
            // leaves r at 0 and lands on the same spot as slot 5.
            switch (slot) {
            case 0:
                r = 135;
                break;
            case 1:
                r = 90;
                break;
            case 2:
                r = 45;
                break;
            case 3:
                r = 180;
                break;
            case 5:
                r = 0;
                break;
            case 6:
                r = 225;
                break;
            case 7:
                r = -90;
                break;
            case 8:
                r = -45;
                break;

            }
            p.attach(MathUtils.cosDeg(r) * offset, MathUtils.sinDeg(r) * offset, 0);
        }

        return p;
    }

    @Override
    public final ShipPart createItem(Item t, int slot) {
        try {
            // valueOf throws IllegalArgumentException when no Buildable type has the Item's name,
            // and such items fall back to the superclass. Unlike createItem(Type, int), this path
            // also adds the part.
            ShipPart created = createItem(ItemManager.Buildable.Type.valueOf(t.toString()), slot);
            addItem(created);
            return created;
        } catch (IllegalArgumentException e) {
            return super.createItem(t, slot);
        }
    }

    @Override
    public final void addItem(final ShipPart sp) {

        // Engineer levels are applied immediately only in instant mode. Otherwise the
        // ConstructionItem takes the ammo and the attach offsets of sp, so it occupies the same
        // slot.
        if (instantBuild) {
            super.addItem(sp);
            assignEngineers(sp);
        } else {
            final ConstructionItem ci = new ConstructionItem(sp);
            ci.setListener(new BuildCompletion(this, sp, ci));
            ci.setAmmo(sp.getAmmo());
            ci.attach(sp.getOffsetX2(), sp.getOffsetY2(), 0);
            super.addItem(ci);
        }
    }

    /**
     * Adds a finished part itself, not wrapped in a ConstructionItem.
     */
    final void installItem(ShipPart sp) {
        super.addItem(sp);
    }

    /**
     * Gives a finished part the engineer level of its kind.
     */
    final void onItemInstalled(ShipPart sp) {
        assignEngineers(sp);
    }

    private static void assignEngineers(ShipPart sp) {
        // Turret2 parts take the 武器 level and hangars the 机库 level; other parts, including
        // shields, are left untouched, and 修理 is not read here.
        if (sp instanceof Turret2) {
            ((Turret2) sp).setLevel(NewStation.AssignedEngineers.武器.engis);
        } else if (sp instanceof Hangar) {
            ((Hangar) sp).setLevel(NewStation.AssignedEngineers.机库.engis);
        }
    }

    /**
     * Notify listeners.
     * 
     * @param item
     *            the item
     */
    public final void notifyListeners(ShipPart item) {
        // Each buff is offered the item; when buffs is null, nothing happens.
        if (buffs != null) {
            for (Buff b : buffs) {
                b.tryAttachItem(item);
            }
        }
    }

    /**
     * Distributes the crew evenly among repair, weapons and hangar.
     */
    public final void initDecoration() {
        // Adds to the existing counts without resetting them, handing engineers out in turn to 修理,
        // 武器 and 机库. For example, 7 engineers add 3, 2 and 2, and a second call adds them again.
        int level = stats.getEngineers();

        while (level > 0) {
            if (level > 0) {
                level--;
                NewStation.AssignedEngineers.修理.engis++;
            }
            if (level > 0) {
                level--;
                NewStation.AssignedEngineers.武器.engis++;
            }
            if (level > 0) {
                level--;
                NewStation.AssignedEngineers.机库.engis++;
            }
        }
    }

    public final BattleEntity getAttackTarget() {
        return attackTarget;
    }

    public final void setAttackTarget(BattleEntity attackTarget, boolean targetLocked) {
        this.attackTarget = attackTarget;
        this.targetLocked = targetLocked;

        // Only parts in the item list at this moment are retargeted; parts added later keep their
        // own target.
        Array<ShipPart> array = this.getItems();
        for (int i = 0; i < array.size; i++) {
            ShipPart sp = array.get(i);
            if (sp instanceof Turret2) {
                ((Turret2) sp).setTargetShip(attackTarget);
            }
        }
    }

    public final boolean isTargetLocked() {
        return targetLocked;
    }

    public final void reassignEngineers() {
        // Applies the current shared levels to every item in the list, for example after the enum
        // counts have changed.
        for (ShipPart item : items) {
            assignEngineers(item);
        }
    }

   public enum AssignedEngineers {
       修理, 武器, 机库;

       /** The engineers. */
       int engis;

       /**
        * Sets the engineers.
        * 
        * @param e
        *            the new engineers
        */
       public final void setEngineers(int e) {
           this.engis = e;
       }

       /**
        * Gets the engineers.
        * 
        * @return the engineers
        */
       public final int getEngineers() {
           return engis;
       }
   }
}
