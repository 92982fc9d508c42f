package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.entities.FormationController;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.utils.XmlElement;

/**
 * Hangar item that spawns and manages fighters.
 */
public class Hangar extends ItemBase {
    private final Animation animation;
    public boolean autoLaunch;
    /**
     * This counter is shared by every hangar, and load overwrites it with the saved value.
     */
    public static int idCounter = 1;
    /**
     * Shared fleet formation behaviour for all fighters launched from this
     * hangar.
     */
    protected FormationController behavior;
    /**
     * Fighters currently in-flight.
     */
    protected final Array<Fighter> fighters;
    protected FighterWeapon weapon;
    /**
     * Pilot AI mode applied to all fighters from this hangar.
     */
    protected Piloting piloting;
    /**
     * Interval in seconds between building new fighters.
     */
    protected float spawnInterval;
    /**
     * Maximum number of fighters this hangar can hold.
     */
    protected int maxFighters;
    /**
     * Fighters waiting to be launched.
     */
    protected int readyFighters;
    private float spawnTimer;
    /**
     * Accumulated time for spawn throttling.
     */
    protected float spawnAccumulator;
    /**
     * Cooldown timer between individual launches.
     */
    protected float launchCooldown;
    /**
     * Whether fighters launch even when auto-launch is off.
     */
    protected boolean deployed;
    /**
     * Whether fighters launched from this hangar get a shield.
     */
    protected boolean upgraded;
    /**
     * Unique identifier for save/restore.
     */
    private int instanceId = ++Hangar.idCounter;
    private boolean blueSide;
    private FighterCommand commandBehavior;
    BattleEntity commandTarget;
    /**
     * Current fleet command.
     */
    private Command command;
    private int healthBonus;
    private int damageBonus;
    private int speedBonus;
    private boolean recalling;
    private boolean visible;
    private final Config config = new Config();

    public Hangar(BattleEntity parent) {
        super(parent, 10);
        this.setSlots(this.slots);
        // fighters must exist before setPiloting below, which iterates it.
        this.fighters = new Array<>(20);
        this.animation = Item.Hangar.getSideAnimation(parent.faction);
        this.strategy.shipPriority = ShipPriority.最近;
        this.autoLaunch = true;
        this.weapon = FighterWeapon.Bolt;
        this.setPiloting(Piloting.Aggressive);
        this.spawnInterval = 6.0F;
        // At this point upgraded is still false, so the interval is the unupgraded one.
        this.updateSpawnInterval();
        if (parent.faction == Side.Blue) {
            this.blueSide = true;
        }

        this.command = Command.non;
    }

    @Override
    public final void setLevel(int lvl) {
        super.setLevel(lvl);
        // The spawn interval depends on level, so it is recomputed whenever the level changes.
        this.updateSpawnInterval();
    }

    /**
     * Restores hangar state from save data, including the ready fighter count,
     * the instance identifier and the global ID counter.
     */
    @Override
    public void load(XmlElement data) {
        super.load(data);
        this.autoLaunch = Boolean.parseBoolean(data.getAttribute("a"));
        // The saved count includes fighters that were in flight, so after a load they all come
        // back as ready.
        this.readyFighters = Integer.parseInt(data.getAttribute("f"));

        this.upgraded = Boolean.parseBoolean(data.getAttribute("sh"));
        this.piloting = Piloting.valueOf(data.getAttribute("p"));
        this.weapon = FighterWeapon.valueOf(data.getAttribute("fw"));
        this.instanceId = data.getIntOr("id", 0);
        // Restoring the global counter makes hangars created after the load continue numbering
        // from the saved value, or from 10 if none was saved.
        Hangar.idCounter = data.getIntOr("gid", 10);
    }

    /**
     * Serializes hangar state, including fighter count (ready + active) and
     * the instance identifier.
     */
    @Override
    protected void saveExtra(XmlElement e) {
        super.saveExtra(e);
        e.setBoolean("a", this.autoLaunch);
        // In-flight fighters are saved as ready ones.
        int exportCount = this.readyFighters + this.fighters.size;
        e.setObject("p", this.piloting);

        e.setBoolean("sh", this.upgraded);
        e.setObject("fw", this.weapon);
        e.setInt("f", exportCount);
        e.setInt("id", this.instanceId);
        e.setInt("gid", Hangar.idCounter);
    }

    /**
     * Creates a fighter instance without configuring its behavior.
     * Override in subclasses to create custom fighter types.
     */
    protected Fighter createFighter() {
        Fighter fighter = new Fighter(this.ship.faction);
        fighter.setHangar(this);
        fighter.setAutoRecall(this.blueSide);
        return fighter;
    }

    /**
     * Spawns and fully initializes a single fighter. Sets weapon and piloting
     * modes, places the fighter next to the hangar, applies the current command
     * and the accumulated health/damage/speed bonuses.
     */
    protected Fighter spawnFighter() {
        Fighter f = this.createFighter();
        f.setStrength(100);
        if (this.upgraded) {
            f.addShield();
        }

        f.setWeapon(this.weapon);
        f.setPiloting(this.piloting, this);
        f.setTargetStrategy(this.strategy);
        // The fighter appears at the hangar with a starting push of 50 units along the hangar's
        // facing, and its first target is the hangar's own position.
        f.launch(this.position.x, this.position.y);
        f.setRotation(this.facing % 360.0F);
        FighterSteering steering = f.getBody();
        steering.setPosition(MathUtils.cosDeg(this.facing) * 50.0F,
                MathUtils.sinDeg(this.facing) * 50.0F);
        steering.setTarget(this.position.x, this.position.y);
        f.setHangar(this);
        this.fighters.add(f);
        if (this.ship.faction == Side.Blue) {
            f.markNotIdle(false);
        }

        if (this.blueSide) {
            f.orbitEntity(this.ship);
        }

        if (this.commandBehavior != null) {
            this.commandBehavior.apply(f);
        }

        // Bonuses are applied before the full repair, so the fighter starts at its boosted maximum
        // health.
        f.applyUpgrade(this.healthBonus, this.damageBonus, this.speedBonus);
        f.fullyRepair();
        // The formation gets the fighter only after all setup is done.
        if (this.behavior != null) {
            this.behavior.addShip(f);
        }

        return f;
    }

    /**
     * Updates the hangar each tick. Ends the command once its target is dead,
     * recalls fighters while a recall is active, otherwise builds new fighters
     * at the spawn interval and launches ready ones.
     */
    @Override
    public void update(float delta) {
        super.update(delta);
        if (this.behavior != null) {
            this.behavior.update(delta);
        }

        // Whenever command is not non, commandTarget must be set, because it is read here on every
        // tick.
        if (this.command != Command.non && this.commandTarget.getHealth() <= 0) {
            this.command = Command.non;
            this.commandBehavior = null;
        }

        if (!this.destroyed) {
            // The accumulator keeps growing during a recall, so the first build check after it
            // passes at once.
            this.spawnAccumulator += delta;
            if (this.recalling) {
                if (this.fighters.size == 0) {
                    this.recalling = false;
                }

                // During a recall, every in-flight fighter is told to return on each tick. The
                // recall ends once the list is empty.
                for (int i = 0; i < this.fighters.size; i++) {
                    Fighter f = this.fighters.get(i);
                    if (f.getHealth() <= 0) {
                        this.fighters.removeIndex(i);
                    }

                    f.recall(this);
                }
            } else {
                // Each time more than 0.15 s has built up, the timer advances by exactly 0.15 and
                // the excess is dropped. At 60 frames per second this takes about 10 frames (0.167
                // s), so a 6 s interval takes about 6.7 s of real time.
                if (this.spawnAccumulator > 0.15) {
                    this.spawnAccumulator = 0.0F;
                    this.spawnTimer += 0.15F;
                }

                if (this.spawnTimer > this.spawnInterval) {
                    this.updateSpawnInterval();
                    this.spawnTimer = 0.0F;

                    // Dead fighters are pruned before counting, so they do not take up capacity.
                    for (int i = 0; i < this.fighters.size; i++) {
                        if (this.fighters.get(i).getHealth() <= 0) {
                            this.fighters.removeIndex(i);
                        }
                    }

                    // Capacity counts both ready and in-flight fighters. maxFighters stays 0 until
                    // upgrade is called, so nothing gets built before then.
                    if (this.readyFighters + this.fighters.size < this.maxFighters) {
                        this.readyFighters++;
                    }
                }

                this.launchCooldown += delta;
                // Launches happen automatically when autoLaunch is on, or when the hangar is
                // deployed.
                if ((this.autoLaunch || this.deployed) && this.readyFighters > 0) {
                    this.tryLaunch();
                }
            }
        }
    }

    /**
     * Updates the spawn interval based on hangar level and upgrade state. The
     * station's hangar spawns faster as its level increases. Upgraded hangars
     * have longer spawn intervals.
     */
    private void updateSpawnInterval() {
        // Only the station's hangar scales with level, computed as 1 + base * (1 - level / 70).
        // For example, at level 35 with a base of 8 the interval is 5 s, and at level 70 it
        // reaches 1 s.
        if (this.ship == PlayScreen.station) {
            float m = (float) this.level / 70.0F;
            if (this.upgraded) {
                this.spawnInterval = 16.0F;
            } else {
                this.spawnInterval = 8.0F;
            }

            this.spawnInterval = 1.0F + this.spawnInterval - m * this.spawnInterval;
        } else if (this.upgraded) {
            this.spawnInterval = 12.0F;
        } else {
            this.spawnInterval = 6.0F;
        }
    }

    public final float getSpawnInterval() {
        return this.spawnInterval;
    }

    /**
     * Launches a fighter, costing one power, if the cooldown has expired, the
     * ship has power and it is not disabled.
     */
    protected void tryLaunch() {
        // A launch happens at most once every 0.45 s and costs one power. returnFighter refunds
        // that power.
        if (this.launchCooldown > 0.45F && this.ship.getStats().getPower() > 0 && !this.ship.isDisabled()) {
            this.ship.getStats().addPower(-1);
            this.launchCooldown = 0.0F;
            this.readyFighters--;
            this.spawnFighter();
        }
    }

    @Override
    public void draw(Renderer renderer) {
        renderer.draw(
                this.animation,
                0.0F,
                this.position.x,
                this.position.y,
                this.facing);
    }

    @Override
    public Item getItemType() {
        return Item.Hangar;
    }

    @Override
    public void upgrade(int x) {
        // This uses integer division, so x = 5 gives 5 fighters and x = 0 gives 3.
        this.maxFighters = x / 2 + 3;
    }

    @Override
    public boolean acceptsPriority(AttackPriority p) {
        return p == AttackPriority.飞机库;
    }

    public final int getReadyFighters() {
        return this.readyFighters;
    }

    public final int getMaxFighters() {
        return this.maxFighters;
    }

    /**
     * Deploying cancels any recall, both in the hangar and on every fighter. Undeploying leaves
     * the recall state unchanged.
     */
    public final void setDeployed(boolean x) {
        this.deployed = x;
        if (this.deployed) {
            for (Fighter f : this.fighters) {
                f.endRecall();
            }

            this.recalling = false;
        }
    }

    public final void startRecall() {
        this.recalling = true;
    }

    public final boolean isRecalling() {
        return this.recalling;
    }

    public final boolean isDeployed() {
        return this.deployed;
    }

    public final void resetReadyFighters() {
        // This sets the count to 3 regardless of maxFighters.
        this.readyFighters = 3;
    }

    public final boolean isActive() {
        return this.deployed;
    }

    public final void removeFighter(Fighter f) {
        this.fighters.removeValue(f, true);
    }

    public void onAttached(BattleEntity ship) {
    }

    public final boolean isUpgraded() {
        return this.upgraded;
    }

    public void setUpgraded(boolean shield) {
        this.upgraded = shield;
        this.updateSpawnInterval();
    }

    public final FighterWeapon getWeapon() {

        return this.weapon;
    }

    public final Piloting getPiloting() {

        return this.piloting;
    }

    /**
     * Updates piloting mode and applies it to all launched fighters.
     */
    public void setPiloting(Piloting a) {
        this.piloting = a;

        for (BattleEntity s : this.fighters) {
            if (s instanceof Fighter) {
                ((Fighter) s).setPiloting(a, this);
            }
        }
    }

    public void setWeapon(FighterWeapon w) {
        this.weapon = w;
    }

    /**
     * Docks a returning fighter back into this hangar. Returns the fighter to the
     * ready pool and adds 1 power point.
     *
     * @param fighter the fighter that just returned
     */
    public void returnFighter(Fighter fighter) {
        this.fighters.removeValue(fighter, true);
        this.readyFighters++;
        // This refunds the one power that tryLaunch charged.
        this.ship.getStats().addPower(1);
        fighter.initDecoration();
    }

    public final Array<Fighter> getFighters() {
        return this.fighters;
    }

    public final int getInstanceId() {
        return this.instanceId;
    }

    /**
     * Unlike tryLaunch, this costs no power and does not reset position, health or bonuses.
     */
    public final void relaunchFighter(Fighter fighter) {
        fighter.setWeapon(this.weapon);
        fighter.setPiloting(this.piloting, this);
        fighter.setTargetStrategy(this.strategy);
        this.readyFighters--;
        this.fighters.add(fighter);
    }

    public void setAutoLaunch(boolean a) {
        this.autoLaunch = a;
    }

    public final void setBlueSide(boolean autoRecall) {
        // New fighters pick this value up in createFighter.
        this.blueSide = autoRecall;

        for (Fighter f : this.fighters) {
            f.setAutoRecall(autoRecall);
        }
    }

    public final boolean isBlueSide() {
        return this.blueSide;
    }

    public final Command getCommand() {
        return this.command;
    }

    public final void setCommand(Command c, BattleEntity target) {
        this.command = c;
        this.commandTarget = target;
        // Only Attack and Defend build a behaviour. Any other value clears
        // commandBehavior.
        switch (this.command) {
            case Attack:
                this.commandBehavior = new AttackCommand(this);
                break;
            case Defend:
                this.commandBehavior = new DefendCommand(this);
                break;
            default:
                this.commandBehavior = null;
        }

    }

    public final void addHealthBonus(int health) {
        // Bonuses accumulate and reach only fighters spawned after this call.
        this.healthBonus += health;
    }

    public final void addDamageBonus(int damage) {
        this.damageBonus += damage;
    }

    public final void addSpeedBonus(int speed) {
        this.speedBonus += speed;
    }

    public final int getHealthBonus() {
        return this.healthBonus;
    }

    public final int getDamageBonus() {
        return this.damageBonus;
    }

    public final int getSpeedBonus() {
        return this.speedBonus;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    /**
     * What the hangar costs its ship: each hangar lowers the ship's regenerating power cap by
     * powerCost (ShipStats).
     */
    public final Config getConfig() {
        return this.config;
    }

    public static final class Config {
        public int powerCost = 1;
    }

    /** The weapon of the hangar's fighters. */
    public enum FighterWeapon {
        Bolt, Laser, Missile, Orb
    }

    /** How the hangar's fighters fly: attack at will, guard the hangar's ship, or evade. */
    public enum Piloting {
        Aggressive, Defensive, Evasive
    }

    /** The fleet command given to the hangar's fighters; non is none. */
    public enum Command {
        non, Attack, Defend
    }
}
