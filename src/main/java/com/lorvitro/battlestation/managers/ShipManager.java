/*
 * Holds every battle ship in one list per Side. The same list objects are reachable by side
 * through shipsBySide and in a fixed order through shipGroups, beside cost-split draw lists,
 * fighters, wave lanes and reserve ships. Each frame, update advances and prunes them and draw
 * paints them, while the query methods scan the side groups to pick repair, firing and aiming
 * targets. Several queries return reused scratch arrays or the single aim object, valid only until
 * the next refill. init must precede aiming, and save serializes everything and hands the write to
 * SaveTask.
 */
package com.lorvitro.battlestation.managers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.WaveLane;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.TargetedEquipment;
import com.lorvitro.battlestation.items.Turret;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Bounds;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.tracking.pointer.Pointer;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.manager.BaseManager;
import fi.braretec.framework.math.MathHelper;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 舰船管理器 - 管理战斗场景中的舰船、战机和波次。
 * <p>
 * 舰船按阵营分组保存，并按强度分为轻型和重型两个绘制列表。
 * <p>
 * {@link #aimWithPriority(float, float, float, int, BattleEntity, TargetStrategy.AttackPriority)}
 * 和 {@link #aimAt(float, float, float, int, BattleEntity, Shape)} 沿射线做二维的点到直线距离检测，
 * 用于自动瞄准系统。
 * <p>
 * 目标选择通过{@link #findDamagedShip(Turret2, Side)}、{@link #findLightTarget(BattleEntity, TargetedEquipment)}
 * 和{@link #selectTarget(BattleEntity, TargetedEquipment)}处理。
 */
public final class ShipManager extends BaseManager {
    private static final Comparator<BattleEntity> strengthOrder = new StrengthComparator();
    /**
     * Seconds accumulated by updateFormation; once above 0.5 it triggers a round of steering
     * orders and is reset to 0, so orders go out about every half second.
     */
    private float formationTimer;
    /**
     * Single result object shared by aimAt, aimWithPriority and hitTest; it is created in init,
     * and each aiming call overwrites what the previous one returned.
     */
    private TargetDistance aim;
    /**
     * Counts visitEntities calls; fighters are visited only when the count is a multiple of 30.
     */
    private int frameCounter;
    /**
     * Draw lists split by getCost(): below 150 goes to lightShips, 150 and up to heavyShips;
     * update and removeShip repeat the same test so a ship leaves the list it was put in.
     */
    private final Array<BattleEntity> lightShips = new Array<>();
    private final Array<BattleEntity> heavyShips = new Array<>();
    private final Array<Fighter2> fighters = new Array<>();
    private final Array<WaveLane> waves = new Array<>();
    /**
     * Callbacks queued by addCallback and drained, in sorted order, by runCallbacks.
     */
    private final Array<PrioritizedCallback> callbacks = new Array<>();
    /**
     * Ships kept outside the battle groups; they are not updated or drawn here but are written by
     * save.
     */
    private final Array<BattleEntity> reserveShips = new Array<>();
    /**
     * Scratch arrays reused by the query methods; each call clears and refills one, so a caller
     * holding a returned array sees it change on the next query that uses it.
     */
    private final Array<BattleEntity> enemyShips = new Array<>();
    private final Array<BattleEntity> nearbyShips = new Array<>();
    private final Array<BattleEntity> damagedShips = new Array<>(100);
    private final Array<BattleEntity> priorityShips = new Array<>(100);
    private final Array<BattleEntity> targetCandidates = new Array<>(100);
    /**
     * Side to live ship list; the constructor gives every Side value an entry.
     */
    private final Map<Side, Array<BattleEntity>> shipsBySide = new HashMap<>();
    /**
     * The same per-side lists in iteration order, Blue first; the scans rely on each list holding
     * ships of only one side, so breaking at the first ship whose faction matches or differs skips
     * that whole list.
     */
    private final Array<Array<BattleEntity>> shipGroups = new Array<>();

    /**
     * Creates one list of capacity 100 per Side and registers the same object in both shipsBySide
     * and shipGroups, so adding through either structure is seen by the other.
     */
    public ShipManager() {
        // 蓝方的舰船组排在最前
        Array<BattleEntity> blueShips = new Array<>(100);
        this.shipsBySide.put(Side.Blue, blueShips);
        this.shipGroups.add(blueShips);

        // The remaining sides follow Blue in Side.values() order.
        for (Side side : Side.values()) {
            if (side != Side.Blue) {
                Array<BattleEntity> sideShips = new Array<>(100);
                this.shipsBySide.put(side, sideShips);
                this.shipGroups.add(sideShips);
            }
        }

    }

    /**
     * Empties every side list and the draw, wave, reserve and fighter lists;
     * BattleEntity.resetStatics is called once per ship held before its list is cleared, while
     * callbacks, formationTimer and frameCounter keep their values.
     */
    @Override
    protected final void reset() {
        Iterator<Array<BattleEntity>> groupIterator = this.shipsBySide.values().iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                shipIterator.next();
                BattleEntity.resetStatics();
            }

            ships.clear();
        }

        this.lightShips.clear();
        this.heavyShips.clear();
        this.waves.clear();
        this.reserveShips.clear();
        this.fighters.clear();
    }

    /**
     * Paints fighters first, then heavy ships, then light ships, then wave lanes, each list in
     * insertion order.
     */
    @Override
    public final void draw(Renderer batch) {
        Iterator<Fighter2> fighterIterator = this.fighters.iterator();

        while(fighterIterator.hasNext()) {
            Fighter2 fighter = fighterIterator.next();
            fighter.draw(batch);
        }

        Iterator<BattleEntity> shipIterator = this.heavyShips.iterator();

        BattleEntity ship;
        while(shipIterator.hasNext()) {
            ship = shipIterator.next();
            ship.draw(batch);
        }

        shipIterator = this.lightShips.iterator();

        while(shipIterator.hasNext()) {
            ship = shipIterator.next();
            ship.draw(batch);
        }

        Iterator<WaveLane> waveIterator = this.waves.iterator();

        while(waveIterator.hasNext()) {
            WaveLane wave = waveIterator.next();
            wave.draw(batch);
        }

    }

    @Override
    public final void drawDebug(Renderer renderer) {
        // Draws every ship's debug shapes, in group order, between a single begin and end pair on
        // the renderer.
        renderer.begin();
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                ship.renderShapes(renderer);
            }
        }

        renderer.end();
    }

    @Override
    public final void init() {
        // Must run before aimAt or aimWithPriority, which write into this object.
        this.aim = new TargetDistance();
    }

    /**
     * Resolves the bullets' hits: every bullet is tested against every ship, then against every
     * returning fighter.
     */
    public final void drawEffects(BulletManager bullets) {
        // Ships are checked group by group, Blue first, with checkShipCollisions; fighters then go
        // through collideWithTarget.
        for (int groupIndex = 0; groupIndex < this.shipGroups.size; ++groupIndex) {
            Array<BattleEntity> ships = this.shipGroups.get(groupIndex);
            for (int shipIndex = 0; shipIndex < ships.size; ++shipIndex) {
                bullets.checkShipCollisions(ships.get(shipIndex));
            }
        }

        for (int fighterIndex = 0; fighterIndex < this.fighters.size; ++fighterIndex) {
            bullets.collideWithTarget(this.fighters.get(fighterIndex));
        }
    }

    /**
     * Adds the ship to its faction's list and to one draw list; no duplicate check is made, so
     * adding the same ship twice lists it twice. Example: cost 149 goes to lightShips, cost 150 to
     * heavyShips.
     */
    public final void addShip(BattleEntity ship) {
        Array<BattleEntity> sideShips = this.shipsBySide.get(ship.faction);
        sideShips.add(ship);
        if (ship.getCost() < 150) {
            this.lightShips.add(ship);
        } else {
            this.heavyShips.add(ship);
        }

    }

    /**
     * Advances each ship, wave and fighter by delta and drops the ones that report they are done:
     * destroyed ships leave their side list and draw list, finished waves and removed fighters
     * leave theirs.
     */
    @Override
    public final void update(float delta) {
        int groupCount = this.shipGroups.size;

        for(int groupIndex = 0; groupIndex < groupCount; ++groupIndex) {
            Array<BattleEntity> ships = this.shipGroups.get(groupIndex);

            for(int shipIndex = 0; shipIndex < ships.size; ++shipIndex) {
                BattleEntity ship = ships.get(shipIndex);
                ship.update(delta);
                if (ship.checkDestroyed()) {
                    ships.removeValue(ship, true);
                    // Same 150 threshold as addShip, so the ship is taken out of the draw list it
                    // was placed in.
                    if (ship.getCost() < 150) {
                        this.lightShips.removeValue(ship, true);
                    } else {
                        this.heavyShips.removeValue(ship, true);
                    }
                }
            }
        }

        Iterator<WaveLane> waveIterator = this.waves.iterator();

        WaveLane wave;
        while(waveIterator.hasNext()) {
            wave = waveIterator.next();
            wave.update(delta);
            if (wave.isFinished()) {
                waveIterator.remove();
            }
        }

        Iterator<Fighter2> fighterIterator = this.fighters.iterator();

        while(fighterIterator.hasNext()) {
            Fighter2 fighter = fighterIterator.next();
            fighter.update(delta);
            if (fighter.isRemoved()) {
                fighterIterator.remove();
            }
        }

    }

    /**
     * 查找指定阵营中离炮塔最近的受损舰船（船体受损，或有部件状态低于80）。
     */
    public final BattleEntity findDamagedShip(Turret2 turret, Side side) {
        // Collects candidates into the reused damagedShips array, then picks the one nearest the
        // turret by squared distance; null when none qualify.
        this.damagedShips.clear();
        int groupCount = this.shipGroups.size;

        int index;
        for(index = 0; index < groupCount; ++index) {
            Array<BattleEntity> ships = this.shipGroups.get(index);

            for(int shipIndex = 0; shipIndex < ships.size; ++shipIndex) {
                BattleEntity ship = ships.get(shipIndex);
                // Groups hold one side each, so meeting a ship of another side means the whole
                // group belongs to that side and is skipped.
                if (ship.faction != side) {
                    break;
                }

                // A hull more than 10 below maximum counts as damaged at once; otherwise the ship
                // qualifies only if some part's getHealth2 is under 80. Example: max 100 and
                // health 89 gives 99 < 100, damaged; health 90 gives 100, so the parts decide.
                if (ship.getHealth() + 10 >= ship.getMaxHealth()) {
                    Array<ShipPart> parts = ship.getItems();

                    for(int partIndex = 0; partIndex < parts.size; ++partIndex) {
                        ShipPart part = parts.get(partIndex);
                        if (part.getHealth2() < 80) {
                            this.damagedShips.add(ship);
                            // One weak part is enough, and break keeps the ship from being added
                            // once per weak part.
                            break;
                        }
                    }
                } else {
                    this.damagedShips.add(ship);
                }
            }
        }

        int candidateCount = this.damagedShips.size;
        if (candidateCount > 0) {
            BattleEntity nearest = this.damagedShips.first();
            Vector2 turretPosition = turret.getPosition();
            // Squared distances order candidates the same as real distances without a square root;
            // on a tie the earlier candidate in group order is kept.
            float nearestDistance = turretPosition.dst2(nearest.getPosition());

            for(index = 1; index < candidateCount; ++index) {
                BattleEntity candidate = this.damagedShips.get(index);
                float distance = turretPosition.dst2(candidate.getPosition());
                if (distance < nearestDistance) {
                    nearest = candidate;
                    nearestDistance = distance;
                }
            }

            return nearest;
        } else {
            return null;
        }
    }

    /**
     * Returns the nearest target in the equipment's arc and range whose cost is under 150, or
     * null; heavy ships are removed from the shared targetCandidates array in place, so that array
     * holds only light ships afterwards.
     */
    public final BattleEntity findLightTarget(BattleEntity source, TargetedEquipment equipment) {
        Array<BattleEntity> targets = this.findTargetsInArc(source.faction, equipment);
        if (targets.size == 0) {
            return null;
        } else {
            Iterator<BattleEntity> targetIterator = targets.iterator();

            while(targetIterator.hasNext()) {
                BattleEntity target = targetIterator.next();
                if (target.getCost() >= 150) {
                    targetIterator.remove();
                }
            }

            if (targets.size == 0) {
                return null;
            } else {
                return findNearest(source, targets);
            }
        }
    }

    /**
     * Picks one target from the equipment's arc and range according to its strategy's
     * shipPriority; null when no ship qualifies or the priority matches none of the cases.
     */
    public final BattleEntity selectTarget(BattleEntity source, TargetedEquipment equipment) {
        BattleEntity selected = null;
        TargetStrategy.ShipPriority priority = equipment.getStrategy().shipPriority;
        Array<BattleEntity> targets = this.findTargetsInArc(source.faction, equipment);
        if (targets.size == 0) {
            return null;
        } else {
            int count;
            int index;
            BattleEntity target;
            switch(priority) {
                // 最近 takes the nearest; 随机 takes the ship at a uniformly random index in [0,
                // size).
                case 最近:
                    selected = findNearest(source, targets);
                    break;
                case 随机:
                    selected = targets.get(Game.random.nextInt(targets.size));
                    break;
                // 强大 finds the highest cost, keeps every ship with that cost in priorityShips and
                // takes the nearest of them; example: costs 100, 300 and 300 keep the two 300
                // ships. priorityShips cannot be empty because the maximum was read from targets
                // itself.
                case 强大: {
                    count = targets.size;
                    int maxStrength = targets.first().getCost();

                    for(index = 1; index < count; ++index) {
                        int strength = targets.get(index).getCost();
                        if (strength > maxStrength) {
                            maxStrength = strength;
                        }
                    }

                    this.priorityShips.clear();
                    Iterator<BattleEntity> strongIterator = targets.iterator();

                    while(strongIterator.hasNext()) {
                        target = strongIterator.next();
                        if (target.getCost() == maxStrength) {
                            this.priorityShips.add(target);
                        }
                    }

                    selected = findNearest(source, this.priorityShips);
                    break;
                }
                // 弱小 works the same way with the lowest cost, so among several equally cheap ships
                // the nearest wins.
                case 弱小: {
                    count = targets.size;
                    int minStrength = targets.first().getCost();

                    for(index = 1; index < count; ++index) {
                        int strength = targets.get(index).getCost();
                        if (strength < minStrength) {
                            minStrength = strength;
                        }
                    }

                    this.priorityShips.clear();
                    Iterator<BattleEntity> weakIterator = targets.iterator();

                    while(weakIterator.hasNext()) {
                        target = weakIterator.next();
                        if (target.getCost() == minStrength) {
                            this.priorityShips.add(target);
                        }
                    }

                    selected = findNearest(source, this.priorityShips);
                    break;
                }
                // Any other priority leaves selected null.
                default:
                    break;
            }

            return selected;
        }
    }

    /**
     * Nearest ship to source by squared distance, earliest winning ties; ships must be non-empty,
     * since libGDX Array.first throws on an empty array, and each caller checks size first.
     */
    private static BattleEntity findNearest(BattleEntity source, Array<BattleEntity> ships) {
        int count = ships.size;
        BattleEntity nearest = ships.first();
        Vector2 sourcePosition = source.getPosition();
        float nearestDistance = sourcePosition.dst2(nearest.getPosition());

        for(int index = 1; index < count; ++index) {
            BattleEntity candidate = ships.get(index);
            float distance = sourcePosition.dst2(candidate.getPosition());
            if (distance < nearestDistance) {
                nearest = candidate;
                nearestDistance = distance;
            }
        }

        return nearest;
    }

    /**
     * 把舰船交给访问者处理；战机每30次调用才处理一次。
     */
    public final void visitEntities(EntityVisitor visitor) {
        // The counter rises before the test, so calls 30, 60 and 90 visit fighters while calls 1
        // to 29 visit only ships; ships are visited on every call.
        ++this.frameCounter;
        if (this.frameCounter % 30 == 0) {
            Iterator<Fighter2> fighterIterator = this.fighters.iterator();

            while(fighterIterator.hasNext()) {
                Fighter2 fighter = fighterIterator.next();
                visitor.visitFighter(fighter);
            }
        }

        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                visitor.visitShip(ship);
            }
        }

    }

    /**
     * The battle is over once no ship of a side other than the player's (Blue) is left; the
     * caller waits out its own delay with delta.
     */
    public final boolean isBattleOver(float delta) {
        return this.findEnemyShips(Side.Blue).size == 0;
    }

    /**
     * 引导舰船进入阵位，所有舰船到位时返回true。
     */
    public final boolean updateFormation(float delta) {
        // Delta is added before steering, so the first orders go out only once more than half a
        // second has built up.
        this.formationTimer += delta;
        boolean allInPosition = true;
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(true) {
            while(groupIterator.hasNext()) {
                Array<BattleEntity> ships = groupIterator.next();
                Iterator<BattleEntity> shipIterator = ships.iterator();

                while(shipIterator.hasNext()) {
                    BattleEntity ship = shipIterator.next();
                    Pointer controller = ship.getBody();
                    // Only ships whose body is a FighterSteering are steered and counted; others
                    // neither move here nor hold up the result.
                    if (controller instanceof FighterSteering) {
                        FighterSteering steering = (FighterSteering)controller;
                        // Blue ships steer toward their goal with 250 as the last argument, other
                        // sides with 650; both pass 0.1 and false.
                        if (this.formationTimer > 0.5F) {
                            if (ship.faction == Side.Blue) {
                                steering.steerToward(ship.getGoal().x, ship.getGoal().y, 0.1F, false, 250.0F);
                            } else {
                                steering.steerToward(ship.getGoal().x, ship.getGoal().y, 0.1F, false, 650.0F);
                            }
                        }

                        // Blue counts as in position at x up to 400, other sides at x of 400 or
                        // more; a single ship on the wrong side of x 400 makes the call return
                        // false.
                        if (ship.faction == Side.Blue) {
                            if (ship.getX() > 400.0F) {
                                allInPosition = false;
                            }
                        } else if (ship.getX() < 400.0F) {
                            allInPosition = false;
                        }
                    }
                }
            }

            // The reset comes after the full pass, so every ship got orders in the same call
            // before the timer restarts.
            if (this.formationTimer > 0.5F) {
                this.formationTimer = 0.0F;
            }

            return allInPosition;
        }
    }

    /**
     * 收集射界和射程内的敌方舰船；未激活的舰船须仍有完好的炮塔或机库。
     */
    private Array<BattleEntity> findTargetsInArc(Side side, TargetedEquipment equipment) {
        // Normalizes the facing into [0, 360) to match angleDifference's range; example: -30 % 360
        // is -30, which becomes 330.
        float angle = equipment.getAngle() % 360.0F;
        if (angle < 0.0F) {
            angle += 360.0F;
        }

        float firingArc = equipment.getFiringArc();
        float equipmentX = equipment.getPosition().x;
        float equipmentY = equipment.getPosition().y;
        // The result goes into the shared targetCandidates, which aimWithPriority also clears and
        // refills.
        this.targetCandidates.clear();
        float rangeSquared = equipment.getRangeSquared();
        Vector2 equipmentPosition = equipment.getPosition();
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                // Ships of the searching side are skipped a whole group at a time, relying on one
                // side per group.
                if (ship.faction == side) {
                    break;
                }

                // A ship qualifies when the bearing from the equipment lies within getFiringArc
                // degrees of the facing and its squared distance is within getRangeSquared;
                // example: facing 350 with arc 20 accepts bearings 330 to 360 and, through the
                // wrap, 0 to 10.
                if (angleDifference(equipmentX, equipmentY, ship.getPosition(), angle) <= firingArc && ship.getPosition().dst2(equipmentPosition) <= rangeSquared) {
                    // Active ships are taken as they are; inactive ones only while some
                    // undestroyed part is a Turret or Hangar.
                    if (ship.isActive()) {
                        this.targetCandidates.add(ship);
                    } else {
                        Array<ShipPart> parts = ship.getItems();
                        boolean hasHangar = false;
                        boolean hasTurret = false;
                        boolean hasIntactPart = false;

                        for(int partIndex = 0; partIndex < parts.size; ++partIndex) {
                            ShipPart part = parts.get(partIndex);
                            if (!part.isDestroyed()) {
                                if (part instanceof Turret) {
                                    hasTurret = true;
                                } else if (part instanceof Hangar) {
                                    hasHangar = true;
                                }

                                hasIntactPart = true;
                            }
                        }

                        if ((hasTurret || hasHangar) && hasIntactPart) {
                            this.targetCandidates.add(ship);
                        }
                    }
                }
            }
        }

        // Callers receive the shared array itself, valid until the next call that refills
        // targetCandidates.
        return this.targetCandidates;
    }

    /**
     * Casts a ray from (x, y) at angle degrees and length units long against every ship of a side
     * other than source's, and leaves in aim the hit ship nearest the ray start, with active false
     * and target null when nothing is hit. Shields are tested first, then either the hull or the
     * parts depending on priority.
     */
    public final TargetDistance aimWithPriority(float x, float y, float angle, int length, BattleEntity source, TargetStrategy.AttackPriority priority) {
        Side side = source.faction;
        this.targetCandidates.clear();
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                // Builds the enemy list into targetCandidates, replacing whatever findTargetsInArc
                // left there.
                if (ship.faction == side) {
                    break;
                }

                this.targetCandidates.add(ship);
            }
        }

        this.aim.active = false;
        this.aim.target = null;
        this.aim.startX = x;
        this.aim.startY = y;
        // hitTest measures hit distances from MathHelper.origin, so it is set to the ray start
        // before any test.
        MathHelper.origin.x = x;
        MathHelper.origin.y = y;
        float endX = MathUtils.cosDeg(angle) * (float)length + x;
        float endY = MathUtils.sinDeg(angle) * (float)length + y;
        float deltaX = endX - x;
        float deltaY = endY - y;
        float lineLength = (float)Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY));
        // hitTest takes the signed distance of a point (px, py) from the ray's infinite line as
        // (offsetY * px - offsetX * py + lastX) / lastY, with lastY holding the ray length.
        this.aim.offsetX = deltaX;
        this.aim.offsetY = deltaY;
        // 射线所在直线方程的常数项，供命中检测计算点到直线的距离
        this.aim.lastX = endX * y + endY * -x;
        this.aim.lastY = lineLength;
        this.aim.lastDistance = 1.0E7F;
        // speed holds the direction perpendicular to the ray, angle + 90, which hitTest uses to
        // drop from a shape centre onto the line.
        this.aim.speed = 90.0F + angle;
        float normalizedAngle = angle % 360.0F;
        if (normalizedAngle < 0.0F) {
            normalizedAngle += 360.0F;
        }

        // Squared range limit of length squared plus 500; example: length 300 gives 90500, about
        // 300.8 units.
        float maxDistance = length * length + 500;
        Iterator<BattleEntity> candidateIterator = this.targetCandidates.iterator();

        while(candidateIterator.hasNext()) {
            BattleEntity ship = candidateIterator.next();
            float distance = ship.getPosition().dst2(x, y);
            // Ships past the limit are skipped, and beyond 50 units (2500 squared) a ship must
            // also lie within 10 degrees of the aim; a ship 40 units away is tested at any
            // bearing.
            if (!(distance > maxDistance) && (!(distance > 2500.0F) || !(angleDifference(x, y, ship.getPosition(), normalizedAngle) > 10.0F))) {
                Array<Shield> shields = ship.getShields();
                // getShields may return null, which counts as having no shields.
                boolean hasShields = shields != null && shields.size > 0;
                Array<ShipPart> parts = ship.getItems();
                boolean hasParts = parts.size != 0;
                boolean shieldHit = false;
                if (hasShields) {
                    Iterator<Shield> shieldIterator = shields.iterator();

                    while(shieldIterator.hasNext()) {
                        Shield shield = shieldIterator.next();
                        // Shields that report isLow are ignored; a hit on any other shield, tested
                        // with zero margin, ends the ship's testing, so its hull and parts are not
                        // tried.
                        if (!shield.isLow() && this.hitTest(shield.getBounds2(), ship, this.aim, 0.0F)) {
                            shieldHit = true;
                            break;
                        }
                    }
                }

                if (!shieldHit) {
                    // Priority 船体, or a ship without parts, tests the hull bounds; otherwise each
                    // undestroyed part is tested until one hits, both with a margin of 2.
                    if (priority == TargetStrategy.AttackPriority.船体 || !hasParts) {
                        this.hitTest(ship.getBounds(), ship, this.aim, 2.0F);
                    } else {
                        Iterator<ShipPart> partIterator = parts.iterator();

                        while(partIterator.hasNext()) {
                            ShipPart part = partIterator.next();
                            if (!part.isDestroyed() && this.hitTest(part.getBounds(), ship, this.aim, 2.0F)) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        return this.aim;
    }

    /**
     * Tests whether the ray stored in result passes within the shape's radius minus margin of the
     * shape centre, and on such a pass makes the ship the target if it is nearer the ray start
     * than the current target; returns true only then.
     */
    private boolean hitTest(Shape shape, BattleEntity ship, TargetDistance result, float margin) {
        // Fallback radius for shape types other than 0, 1 and 2.
        float radius = 30.0F;
        // Type 0 casts to Rectangle and uses half its width, type 1 casts to Circle and uses its
        // radius, and type 2 is a Bounds whose sub-shapes are tested recursively, returning true
        // at the first hit.
        if (shape.type == 0) {
            radius = ((Rectangle)shape).width / 2.0F;
        } else if (shape.type == 1) {
            radius = ((Circle)shape).radius;
        } else if (shape.type == 2) {
            // 组合形状：任一子形状命中即算命中
            Iterator<Shape> shapeIterator = ((Bounds)shape).getShapes().iterator();

            while(shapeIterator.hasNext()) {
                Shape part = shapeIterator.next();
                if (this.hitTest(part, ship, result, margin)) {
                    return true;
                }
            }

            return false;
        }

        float shapeX = shape.getX();
        float shapeY = shape.getY();
        // Signed perpendicular distance from the centre to the ray's line. Example: ray from (0,
        // 0) at angle 0, length 100, gives offsets 100 and 0, lastX 0 and lastY 100, so a centre
        // at (50, 10) gives (0 - 1000 + 0) / 100 = -10.
        float lineDistance = (result.offsetY * shapeX - result.offsetX * shapeY + result.lastX) / result.lastY;
        // Example: a circle of radius 20 with margin 2 gives 18, so |-10| hits; the line is
        // infinite, so the callers' distance and angle gate is what limits tests to the area ahead
        // of the ray start.
        float tolerance = radius - margin;
        boolean hit;
        if (Math.abs(lineDistance) < tolerance) {
            // Distance is taken from the ship's position, not the shape's, so a later shape of a
            // ship already holding the target at the same distance returns false rather than
            // counting as a new hit.
            if (result.target == null) {
                result.target = ship;
                result.lastDistance = ship.getPosition().dst2(MathHelper.origin);
                hit = true;
            } else {
                float distance = ship.getPosition().dst2(MathHelper.origin);
                if (result.lastDistance > distance) {
                    result.target = ship;
                    result.lastDistance = distance;
                    hit = true;
                } else {
                    hit = false;
                }
            }
        } else {
            hit = false;
        }

        // On a hit, endX and endY become the foot of the perpendicular from the shape centre onto
        // the line: in the example, (50 + cos 90 * -10, sin 90 * -10 + 10) = (50, 0); radiusA
        // keeps the tolerance and radiusB the signed distance.
        if (hit) {
            this.aim.active = true;
            float hitAngle = result.speed;
            this.aim.radiusA = tolerance;
            this.aim.radiusB = lineDistance;
            this.aim.endX = shapeX + MathUtils.cosDeg(hitAngle) * lineDistance;
            this.aim.endY = MathUtils.sinDeg(hitAngle) * lineDistance + shapeY;
        }

        return hit;
    }

    /**
     * Same ray setup as aimWithPriority, but only the given shape is tested for the given target,
     * after the same range and 10-degree gate; aim comes back with active false when target is
     * null, gated out or missed.
     */
    public final TargetDistance aimAt(float x, float y, float angle, int length, BattleEntity target, Shape shape) {
        this.aim.active = false;
        this.aim.target = null;
        this.aim.startX = x;
        this.aim.startY = y;
        MathHelper.origin.x = x;
        MathHelper.origin.y = y;
        float endX = MathUtils.cosDeg(angle) * (float)length + x;
        float endY = MathUtils.sinDeg(angle) * (float)length + y;
        float deltaX = endX - x;
        float deltaY = endY - y;
        float lineLength = (float)Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY));
        this.aim.offsetX = deltaX;
        this.aim.offsetY = deltaY;
        // 射线所在直线方程的常数项，供命中检测计算点到直线的距离
        this.aim.lastX = endX * y + endY * -x;
        this.aim.lastY = lineLength;
        this.aim.lastDistance = 1.0E7F;
        this.aim.speed = 90.0F + angle;
        // A null target returns right after the ray fields are filled, so callers still get the
        // ray with no hit.
        if (target == null) {
            return this.aim;
        } else {
            float normalizedAngle = angle % 360.0F;
            if (normalizedAngle < 0.0F) {
                normalizedAngle += 360.0F;
            }

            float maxDistance = length * length + 500;
            float distance = target.getPosition().dst2(x, y);
            if (distance > maxDistance) {
                return this.aim;
            } else if (distance > 2500.0F && angleDifference(x, y, target.getPosition(), normalizedAngle) > 10.0F) {
                return this.aim;
            } else {
                this.hitTest(shape, target, this.aim, 2.0F);
                return this.aim;
            }
        }
    }

    /**
     * Moves the ship between side lists by identity; the cost-based draw lists are not touched
     * because they do not depend on side.
     */
    public final void changeSide(BattleEntity ship, Side oldSide, Side newSide) {
        this.shipsBySide.get(oldSide).removeValue(ship, true);
        this.shipsBySide.get(newSide).add(ship);
    }

    /**
     * Unsigned angle in degrees between the bearing from (x, y) to position and referenceAngle,
     * which callers pass already in [0, 360).
     */
    private static float angleDifference(float x, float y, Vector2 position, float referenceAngle) {
        float angle = MathHelper.angle(x, y, position.x, position.y) % 360.0F;
        if (angle < 0.0F) {
            angle += 360.0F;
        }

        // Shortest unsigned difference of two angles in [0, 360), so the result lies in [0,
        // 180].
        float difference = Math.abs(angle - referenceAngle);
        // Example: bearing 350 and reference 10 differ by 340, which is returned as 20.
        return difference > 180.0F ? 360.0F - difference : difference;
    }

    /**
     * Collects into the reused nearbyShips array the ships whose bounds contain (x, y) or whose
     * position lies under 20 units from it (400 squared).
     */
    public final Array<BattleEntity> findShipsNear(float x, float y) {
        this.nearbyShips.clear();
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                if (ship.getBounds().contains(x, y)) {
                    this.nearbyShips.add(ship);
                } else if (ship.getPosition().dst2(x, y) < 400.0F) {
                    this.nearbyShips.add(ship);
                }
            }
        }

        return this.nearbyShips;
    }

    /**
     * Returns a new array of ships on other sides costing strictly more than 150, so a ship
     * costing exactly 150 is left out.
     */
    public final Array<BattleEntity> findEnemyHeavyShips(Side side) {
        Array<BattleEntity> heavyEnemies = new Array<>();
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                if (ship.faction == side) {
                    break;
                }

                if (ship.getCost() > 150) {
                    heavyEnemies.add(ship);
                }
            }
        }

        return heavyEnemies;
    }

    /**
     * Every ship not on side, in group order, goes into the reused enemyShips array; isBattleOver
     * reads only its size.
     */
    public final Array<BattleEntity> findEnemyShips(Side side) {
        this.enemyShips.clear();
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                if (ship.faction == side) {
                    break;
                }

                this.enemyShips.add(ship);
            }
        }

        return this.enemyShips;
    }

    /**
     * Copies side's ships into a new array; each group is read only up to its first ship of
     * another side, so other sides' groups add nothing.
     */
    public final Array<BattleEntity> findShipsOfSide(Side side) {
        Array<BattleEntity> sideShips = new Array<>();
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                if (ship.faction == side) {
                    sideShips.add(ship);
                } else {
                    break;
                }
            }
        }

        return sideShips;
    }

    /**
     * Returns the live list, so changes made through it act on the manager directly.
     */
    public final Array<BattleEntity> getShips(Side side) {
        return this.shipsBySide.get(side);
    }

    /**
     * Builds a fresh game element and lets each battle ship except PlayScreen.station, then each
     * reserve ship, then each fighter add itself to it; the element is complete before the
     * SaveTask that writes it is posted.
     */
    public final void save() {
        XmlElement gameElement = FastXMLReader.parseString("<game/>");
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                if (ship != PlayScreen.station) {
                    ship.save(gameElement);
                }
            }
        }

        Iterator<BattleEntity> reserveIterator = this.reserveShips.iterator();

        while(reserveIterator.hasNext()) {
            BattleEntity ship = reserveIterator.next();
            ship.save(gameElement);
        }

        Iterator<Fighter2> fighterIterator = this.fighters.iterator();

        while(fighterIterator.hasNext()) {
            Fighter2 fighter = fighterIterator.next();
            fighter.save(gameElement);
        }

        Game.postRunnable(new SaveTask(this, gameElement));
    }

    /**
     * Wraps the callback with its priority; queued callbacks run only when runCallbacks is called.
     */
    public final void addCallback(Callback callback, int priority) {
        this.callbacks.add(new PrioritizedCallback(callback, priority));
    }

    /**
     * Sorts by PrioritizedCallback's own ordering, runs each callback once and then empties the
     * queue, so the next call starts from nothing.
     */
    public final void runCallbacks() {
        this.callbacks.sort();
        Iterator<PrioritizedCallback> callbackIterator = this.callbacks.iterator();

        while(callbackIterator.hasNext()) {
            PrioritizedCallback entry = callbackIterator.next();
            entry.callback.execute();
        }

        this.callbacks.clear();
    }

    /**
     * Searches every ship's parts for the Hangar with the given instance id and returns the first
     * match in group order, or null.
     */
    public final Hangar findHangar(int id) {
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity ship = shipIterator.next();
                if (ship.getItems().size > 0) {
                    Iterator<ShipPart> partIterator = ship.getItems().iterator();

                    while(partIterator.hasNext()) {
                        ShipPart part = partIterator.next();
                        if (part instanceof Hangar) {
                            Hangar hangar = (Hangar)part;
                            if (hangar.getInstanceId() == id) {
                                return hangar;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Lanes added here are updated, drawn and dropped by update once isFinished reports true.
     */
    public final WaveLane addWave(float x, float y, Side side) {
        WaveLane wave = new WaveLane(x, y, side);
        this.waves.add(wave);
        return wave;
    }

    /**
     * Removes the ship by identity from its group and draw list, then stops at that first
     * occurrence; a ship not held is ignored.
     */
    public final void removeShip(BattleEntity ship) {
        Iterator<Array<BattleEntity>> groupIterator = this.shipGroups.iterator();

        while(groupIterator.hasNext()) {
            Array<BattleEntity> ships = groupIterator.next();
            Iterator<BattleEntity> shipIterator = ships.iterator();

            while(shipIterator.hasNext()) {
                BattleEntity candidate = shipIterator.next();
                if (candidate == ship) {
                    shipIterator.remove();
                    if (ship.getCost() < 150) {
                        this.lightShips.removeValue(ship, true);
                    } else {
                        this.heavyShips.removeValue(ship, true);
                    }

                    return;
                }
            }
        }

    }

    public final void removeReserveShip(BattleEntity ship) {
        this.reserveShips.removeValue(ship, true);
    }

    /**
     * The identity check keeps each reserve ship listed at most once.
     */
    public final void addReserveShip(BattleEntity ship) {
        if (!this.reserveShips.contains(ship, true)) {
            this.reserveShips.add(ship);
        }

    }

    public final void addFighter(Fighter2 fighter) {
        this.fighters.add(fighter);
    }

    /**
     * These getters return the live arrays, so edits made through them change the manager's state
     * directly.
     */
    public final Array<Fighter2> getFighters() {
        return this.fighters;
    }

    public final Array<BattleEntity> getReserveShips() {
        return this.reserveShips;
    }

    public final Array<WaveLane> getWaves() {
        return this.waves;
    }
}
