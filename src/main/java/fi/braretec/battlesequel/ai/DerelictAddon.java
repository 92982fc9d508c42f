package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.DataWriter;
import com.lorvitro.battlestation.entities.LifecycleListener;
import fi.braretec.framework.state.StateHandler;
import fi.braretec.utils.XmlElement;

/**
 * Attaches a trap behaviour to a derelict entity and saves its type so SaveLoader can reattach it.
 */
public final class DerelictAddon implements LifecycleListener, DataWriter, StateHandler {

    private final DerelictAddon$Type type;
    private final TrapBehavior behavior;
    final BattleEntity entity;
    private boolean triggered;

    @Override
    public final void exit(Object handler) {
    }

    @Override
    public final void update(Object handler, float delta) {
        // Once docking has triggered the trap, the behaviour stops receiving updates.
        if (!this.triggered) behavior.update(delta);
    }

    /**
     * Used for a new derelict and calls activate(). The loading constructor below does not call
     * it.
     */
    public DerelictAddon(BattleEntity owner, DerelictAddon$Type type) {
        owner.addStateListener(this);
        this.entity = owner;
        this.type = type;

        switch (type) {
            case CelestialTrap:
                behavior = new CelestialTrapPlan(this, (byte) 0);
                break;
            case WandererTrap:
                behavior = new WandererTrapBehavior(this, (byte) 0);
                break;
            case TrollTap:
                behavior = new TrollTrapBehavior(this, (byte) 0);
                break;
            default:
                behavior = null;
                break;
        }
        behavior.activate();
        owner.setDataWriter(this);
    }

    /**
     * Restores from the saved "ai" node by reading the type from "t". activate() is not called
     * here.
     */
    private DerelictAddon(XmlElement aiNode, BattleEntity owner) {
        this.entity = owner;
        owner.addStateListener(this);
        this.type = DerelictAddon$Type.valueOf(aiNode.getAttribute("t"));
        owner.setDataWriter(this);

        switch (type) {
            case CelestialTrap:
                behavior = new CelestialTrapPlan(this, (byte) 0);
                break;
            case WandererTrap:
                behavior = new WandererTrapBehavior(this, (byte) 0);
                break;
            case TrollTap:
                behavior = new TrollTrapBehavior(this, (byte) 0);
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
        // Only the first docking runs the trap, and later dockings are ignored.
        if (!this.triggered) {
            behavior.onDocked();
            this.triggered = true;
        }
    }

    @Override
    public final void writeData(XmlElement entityNode) {
        // Writes the "de" and "t" values that loadEntities and the loading constructor read back.
        XmlElement aiNode = entityNode.addChildNamed("ai");
        aiNode.setInt("de", 1);
        aiNode.setAttribute("t", type.toString());
    }

    public static void attach(BattleEntity entity, XmlElement aiNode) {
        // The addon is queued through the entity's action queue rather than attached directly.
        entity.getActionQueue().add(new DerelictAddon(aiNode, entity), entity);
    }
}
