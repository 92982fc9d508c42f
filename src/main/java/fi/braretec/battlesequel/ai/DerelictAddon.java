/*
 * Turns a ship into a derelict trap: the addon registers as the ship's state listener and data
 * writer and forwards update, docking and destruction to a TrapBehavior chosen by trap type. The
 * first docking fires the behavior and sets triggered, which also stops further updates. writeData
 * saves the type so SaveLoader can rebuild the addon through attach, and Type builds the hull that
 * fits each trap.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.DataWriter;
import com.lorvitro.battlestation.entities.LifecycleListener;
import fi.braretec.framework.state.StateHandler;
import fi.braretec.utils.XmlElement;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBombarder;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Races;

public final class DerelictAddon implements LifecycleListener, DataWriter, StateHandler {

    private final DerelictAddon.Type type;
    private final TrapBehavior behavior;
    final BattleEntity entity;
    /**
     * Set on the first onDocked; after that neither onDocked nor update reach the behavior.
     */
    private boolean triggered;

    @Override
    public final void exit(Object handler) {
    }

    @Override
    public final void update(Object handler, float delta) {
        if (!this.triggered) behavior.update(delta);
    }

    /**
     * Creates a new derelict; unlike the constructor that restores from a save, this one calls the
     * behavior's activate.
     */
    public DerelictAddon(BattleEntity owner, DerelictAddon.Type type) {
        owner.addStateListener(this);
        this.entity = owner;
        this.type = type;

        switch (type) {
            case CelestialTrap:
                behavior = new CelestialTrapPlan(this);
                break;
            case WandererTrap:
                behavior = new WandererTrapBehavior(this);
                break;
            case TrollTap:
                behavior = new TrollTrapBehavior(this);
                break;
            default:
                behavior = null;
                break;
        }
        behavior.activate();
        owner.setDataWriter(this);
    }

    /**
     * Restores a derelict from a saved ai node; t must name a Type constant, or valueOf throws.
     */
    private DerelictAddon(XmlElement aiNode, BattleEntity owner) {
        this.entity = owner;
        owner.addStateListener(this);
        this.type = DerelictAddon.Type.valueOf(aiNode.getAttribute("t"));
        owner.setDataWriter(this);

        switch (type) {
            case CelestialTrap:
                behavior = new CelestialTrapPlan(this);
                break;
            case WandererTrap:
                behavior = new WandererTrapBehavior(this);
                break;
            case TrollTap:
                behavior = new TrollTrapBehavior(this);
                break;
            default:
                behavior = null;
                break;
        }

    }

    @Override
    public final void onDestroyed() {
        behavior.onDestroyed();
    }

    @Override
    public final void onDocked() {
        if (!this.triggered) {
            behavior.onDocked();
            this.triggered = true;
        }
    }

    @Override
    public final void writeData(XmlElement entityNode) {
        // Writes the same de and t fields that SaveLoader and the restoring constructor read back.
        XmlElement aiNode = entityNode.addChildNamed("ai");
        aiNode.setInt("de", 1);
        aiNode.setAttribute("t", type.toString());
    }

    /**
     * Builds a restoring addon from the ai node and pushes it onto the ship's action queue with
     * pushReplace.
     */
    public static void attach(BattleEntity entity, XmlElement aiNode) {
        entity.getActionQueue().pushReplace(new DerelictAddon(aiNode, entity), entity);
    }

   public enum Type {
       /**
        * Race-based types take their side from the race, while WandererTrap has no race and the
        * side Red.
        */
       TrollTap(Races.Race1), CelestialTrap(Races.Race3), WandererTrap(2, Side.Red);

       private Races race;
       private Side side;

       Type(Races r) {
           this.side = r.getSide();
           this.race = r;
       }

       Type(int id, Side s) {
           this.side = s;
           this.race = null;
       }

       /**
        * Builds the hull for the trap: a Destroyer or Cruiser of the type's race and side, or an
        * AlienBombarder for WandererTrap.
        */
       public final BattleEntity createEntity() {
           BattleEntity e = null;

           switch (this) {
               case CelestialTrap:
                   e = new Destroyer(race, side);
                   break;
               case TrollTap:
                   e = new Cruiser(race, side);
                   break;
               case WandererTrap:
                   e = new AlienBombarder();
                   break;
               default:
                   break;
           }

           return e;
       }
   }
}
