/*
 * Restores a saved game. loadEntities reads the stored entity tree and picks a factory for each
 * node by its element name. The factory builds the bare ship, then the loop restores the ship's
 * saved state, its item list, any derelict AI and its place in the spawner. Factories are keyed by
 * simple class names in the constructor, so node names must equal those names. createItem maps one
 * saved item node to a ship part, briefly giving the owner the item's side while the part is
 * built.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.AlienBattleship;
import com.lorvitro.battlestation.entities.AlienBombarder;
import com.lorvitro.battlestation.entities.AlienCarrier;
import com.lorvitro.battlestation.entities.AlienMotherShip;
import com.lorvitro.battlestation.entities.AlienMotherShip2;
import com.lorvitro.battlestation.entities.AlienSonic;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.Fighter2;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.AnimatedGatlingTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.BolterTurret2;
import com.lorvitro.battlestation.items.GatlingTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ItemBase;
import com.lorvitro.battlestation.items.LaserBeam;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.Missile;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.OrbLauncher;
import com.lorvitro.battlestation.items.Plasma;
import com.lorvitro.battlestation.items.PlasmaTurret;
import com.lorvitro.battlestation.items.RepairModule;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.battlesequel.ai.DerelictAddon;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Carrier;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.battlesequel.items.FixerTurret;
import fi.braretec.battlesequel.items.PilotSnatcherTurret;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.TractorBeamTurret;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.framework.persistence.StorageKey;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;

public final class SaveLoader {

    /**
     * Maps a node's element name to the factory for that kind of entity; names with no entry are
     * logged and skipped while loading.
     */
    private final HashMap<String, EntityFactory> loaders = new HashMap<String, EntityFactory>();

    public SaveLoader() {
        // StationLoader passes Fighter2 nodes to Fighter2.load and returns null, so the loop below
        // logs the node as a null instance and moves on.
        this.loaders.put(Fighter2.class.getSimpleName(), new StationLoader(this));
        this.loaders.put(Fighter.class.getSimpleName(), new FighterFactory(this));
        this.loaders.put(AlienBaller.class.getSimpleName(), new AlienBallerFactory(this));
        this.loaders.put(AlienStriker.class.getSimpleName(), new AlienStrikerFactory(this));
        this.loaders.put(AlienCarrier.class.getSimpleName(), new AlienCarrierFactory(this));
        this.loaders.put(AlienBattleship.class.getSimpleName(), new AlienBattleshipFactory(this));
        this.loaders.put(AlienBombarder.class.getSimpleName(), new AlienBombarderFactory(this));
        this.loaders.put(AlienMotherShip.class.getSimpleName(), new AlienMotherShipFactory(this));
        this.loaders.put(AlienMotherShip2.class.getSimpleName(), new AlienMotherShip2Factory(this));
        this.loaders.put(AlienSonic.class.getSimpleName(), new SonicLoader(this));

        this.loaders.put(NewFighter.class.getSimpleName(), new NewFighterLoader(this));
        this.loaders.put(Shuttle.class.getSimpleName(), new ShuttleFactory(this));

        this.loaders.put(Frigate.class.getSimpleName(), new FrigateFactory(this));
        this.loaders.put(Battleship.class.getSimpleName(), new BattleshipFactory(this));
        this.loaders.put(Capital.class.getSimpleName(), new CapitalFactory(this));
        this.loaders.put(Cruiser.class.getSimpleName(), new CruiserFactory(this));
        this.loaders.put(Destroyer.class.getSimpleName(), new DestroyerFactory(this));

        this.loaders.put(UnknownBoss.class.getSimpleName(), new UnknownBossFactory(this));
    }

    public final void loadEntities() {
        XmlElement entitiesNode = XmlStorage.load("game", StorageKey.getDefaultKey());
        // No stored game or a root without children means nothing to restore, and the spawner
        // callbacks are not run either.
        if (entitiesNode == null || !entitiesNode.hasChildren()) return;

        // Entity nodes are the children of the root's first child, not of the root itself.
        for (XmlElement node : entitiesNode.getFirstChild()) {
            EntityFactory factory = this.loaders.get(node.getName());
            if (factory == null) {
                System.out.println("loader null for " + node.getName());
                continue;
            }
            BattleEntity entity = factory.create(node);
            if (entity == null) {
                System.out.println("instance null for " + node.getName());
                continue;
            }
            entity.load(node);
            XmlElement factionNode = node.findChild("fac");
            // A non-empty fac list replaces the entity's current items: clearAll first, then one
            // createItem per child in saved order; an absent or empty list keeps them.
            if (factionNode != null && factionNode.hasChildren()) {
                entity.clearAll();
                for (XmlElement f : factionNode.getFirstChild()) {
                    entity.addItem(SaveLoader.createItem(f, entity));
                }
            }

            entity.onTick();
            entity.getBody().stopMoving();
            XmlElement aiNode = node.findChild("ai");
            if (aiNode != null) {
                // An ai child with de set to 1, as DerelictAddon.writeData saves it, makes the
                // ship a derelict again, with its t attribute picking the trap type.
                if (aiNode.getIntOr("de", 0) == 1)
                    DerelictAddon.attach(entity, aiNode);
            }

            // Ships saved with hy set to 1 go to the spawner's reserve and are disabled; all
            // others are added as active ships.
            boolean hyperspaced = node.getIntOr("hy", 0) == 1;
            if (hyperspaced) {
                PlayScreen.spawner.addReserveShip(entity);
                entity.disable(true);
            } else {
                PlayScreen.spawner.addShip(entity);
            }
            // Only Humans ships that are not Fighter instances get a station panel; a node without
            // race reads as "null" and never matches.
            if (node.getString("race", "null").equals(Races.Humans.toString()) && !(entity instanceof Fighter)) {
                StationScreen.getInstance().addShipPanel(entity);
            }
        }

        PlayScreen.spawner.runCallbacks();
    }

    /**
     * Builds one ship part from a saved item node: the element name picks the Item constant, org
     * gives the part's side, and tu chooses between an upgraded and a basic class for several
     * items. Item constants the switch does not handle give null.
     */
    public static ShipPart createItem(XmlElement node, BattleEntity owner) {
        // Both valueOf calls throw on a name with no constant, before the owner's faction is
        // changed.
        Item item = Item.valueOf(node.getName());
        Side faction = Side.valueOf(node.getAttribute("org"));
        // The owner carries the item's side while the item is built, then gets its own side back.
        Side prevFac = owner.faction;
        owner.faction = faction;
        // A missing tu counts as upgraded; only an explicit value other than 1 picks the basic
        // class, so a Bolter with tu=0 becomes a BolterTurret2 and one without tu an
        // AnimatedBolterTurret.
        boolean upgraded = node.getIntOr("tu", 1) == 1;

        ItemBase part = null;
        switch (item) {
            case TargetSystem:
                part = new TargetSystemModule(owner);
                break;
            case Bolter:
                if (upgraded) part = new AnimatedBolterTurret(owner);
                else part = new BolterTurret2(owner);
                break;
            case Plasma:
                if (upgraded) part = new PlasmaTurret(owner);
                else part = new Plasma(owner);
                break;
            case Gatling:
                if (upgraded) part = new AnimatedGatlingTurret(owner);
                else part = new GatlingTurret(owner);
                break;
            case Orb:
                if (upgraded) part = new BolterTurret(owner);
                else part = new OrbLauncher(owner);
                break;
            case Shield:
                // Shield capacity comes from ra (default 50) and its current strength from si
                // (default 1).
                int amount = node.getIntOr("ra", 50);
                float health = node.getFloatOr("si", 1);
                Shield sp = new Shield(owner, amount);
                sp.setStrength(health);
                part = sp;
                break;
            case Hangar:
                String race = node.getAttribute("race");
                // A race attribute means a race-specific bay, with bo=true giving a Carrier
                // instead of a RaceHangar; without it the plain Hangar is built.
                if (race != null) {

                    Races r = Races.valueOf(race);
                    boolean bigBay = node.getBoolean("bo", false);
                    if (bigBay) part = new Carrier(owner, r);
                    else part = new RaceHangar(owner, r);
                } else {
                    part = new Hangar(owner);
                }
                break;
            case Laser:
                // The ex tag picks a special beam turret first; only when it is absent or not
                // recognised does tu choose LaserTurret or LaserBeam.
                String ex = node.getString("ex", "null");
                if (ex.equals("tractor")) part = new TractorBeamTurret(owner, false, null);
                else if (ex.equals("fixer")) part = new FixerTurret(owner);
                else if (ex.equals("snatch")) part = new PilotSnatcherTurret(owner);
                else if (upgraded) part = new LaserTurret(owner);
                else part = new LaserBeam(owner, 0);
                break;
            case ShuttleBay:
                part = new ShuttleBay(owner);
                break;
            case Missile:
                if (upgraded) part = new MissileTurret(owner);
                else part = new Missile(owner);
                break;
            case Repair:
                part = new RepairModule(owner);
                break;
        }
        // Restored state is applied first and the side from org after it; turrets also get the
        // owner's own side as their second side.
        if (part != null) {
            ItemBase.restoreItem(node, part);
            part.setSide(faction);
            if (part instanceof Turret2)
                ((Turret2) part).setSide2(prevFac);
        }
        // The owner's faction is put back for every item, including one that produced no part.
        owner.faction = prevFac;
        return part;
    }
}
