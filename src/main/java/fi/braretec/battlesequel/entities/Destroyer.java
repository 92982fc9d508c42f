/*
 * Builds and runs a large warship whose loadout depends on the race passed in. The constructor
 * sets hull size and health, adds race-specific items, and then adds a TargetSystemModule as
 * mainWeapon for every race. Each tick re-adds mainWeapon after removeTargetSystems, and each
 * update turns the glow bounds with the ship. For Humans, selection drives a highlight ring in
 * renderShapes, and targeting orders go to hangar fighters instead of the ship; other races use
 * the inherited targeting. Death spawns an explosion, a score popup when idle, and sometimes a
 * pickup.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.ArriveAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.AnimatedGatlingTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.MissileTurret;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Bounds;
import fi.braretec.framework.graphics.Renderer;

/**
 * The Class Destroyer.
 */
public class Destroyer extends NewShip {

    /** The highlighted. */
    private boolean highlighted;

    /** The bounds shape. */
    private Bounds glowEffect;

    /** The main weapon. */
    private Turret2 mainWeapon;

    /** The is human flagship. */
    private boolean isHumanFlagship;

    /** The highlight color. */
    private Color highlightColor;

    /**
     * Instantiates a new destroyer.
     * 
     * @param r
     *            the race
     * @param side
     *            the faction
     */
    public Destroyer(Races r, Side side) {
        super(r.getShipName4(), side, r);
        // glowEffect is sized from the first animation frame and is also installed as the
        // collision bounds, so updateSelf has to keep rotating it with the hull.
        glowEffect = new Bounds(baseAnimation.getFrameHeight(0f), baseAnimation.getFrameWidth(0f), 0.7f);
        setBounds(glowEffect);
        adjustBody(15);
        body.setMaxStep(0.3f);
        setRadius(27);
        // Default health is 1500 for every race; only the Race1 branch raises it, to 1600.
        maxHealth = 1500;
        setHealth(1500);
        switch (r) {
        // Only Humans set isHumanFlagship and highlightColor; for other races the color stays
        // null, but renderShapes tests the flag before it reads the color.
        case Humans:
            isHumanFlagship = true;
            highlightColor = Side.makeColor(0, 0, 170, 100);
            Hangar hangar = new Hangar(this);
            hangar.attach(15, -5, 0);
            hangar.aimAt(0);
            // Both Human hangars have autoLaunch cleared; their fighters are reached through
            // targetEntity, which walks every Hangar item.
            hangar.autoLaunch = false;
            addItem(hangar);
            hangar = new Hangar(this);
            hangar.attach(0, -5, 0);
            hangar.aimAt(0);
            hangar.autoLaunch = false;
            addItem(hangar);
            Shield shield = new Shield(this, 30);
            shield.attach(-13, -5, 0);
            addItem(shield);
            AnimatedGatlingTurret gat = new AnimatedGatlingTurret(this);
            gat.attach(-15, 10, 0);
            gat.setAimRadius(360);
            gat.aimAt(0);
            addItem(gat);
            // Humans and Race2 widen the radius from 27 to 35.
            setRadius(35);
            // nextInt(5) returns 0 to 4, so the crew is 15 to 19.
            getStats().setCrew(15 + Game.random.nextInt(5));

            break;
        case Race1:
            gat = new AnimatedGatlingTurret(this);
            gat.attach(-17, 17, 0);
            gat.setAimRadius(360);
            gat.upgrade(2);
            gat.aimAt(0);
            addItem(gat);

            gat = new AnimatedGatlingTurret(this);
            gat.attach(-17, -17, 0);
            gat.setAimRadius(360);
            gat.upgrade(2);
            gat.aimAt(0);
            addItem(gat);

            hangar = new RaceHangar(this, r);
            hangar.attach(15, 0, 0);
            hangar.aimAt(0);
            addItem(hangar);

            // Overrides the 1500 set above, for Race1 only.
            maxHealth = 1600;
            setHealth(1600);

            MissileTurret missile = new MissileTurret(this);
            missile.attach(-5, 0, 0);
            missile.setAimRadius(360);
            missile.upgrade(2);
            missile.aimAt(0);
            addItem(missile);

            // Each non-Human branch sets an ArriveAi with its own argument (250, 350 or 500);
            // Humans and Race4 keep whatever AI the superclass set up.
            setAi(new ArriveAi(250));
            break;
        case Race2:
            shield = new Shield(this, 30);
            shield.upgrade(3);
            shield.attach(0, 0, 0);
            addItem(shield);

            BolterTurret bolter = new BolterTurret(this);
            bolter.attach(-20, 0, 0);
            bolter.setAimRadius(360);
            bolter.aimAt(0);
            bolter.upgrade(5);
            bolter.setRange(400);
            addItem(bolter);

            bolter = new BolterTurret(this);
            bolter.attach(12, 0, 0);
            bolter.setAimRadius(360);
            bolter.aimAt(0);
            bolter.upgrade(5);
            bolter.setRange(400);
            addItem(bolter);
            setRadius(35);

            setAi(new ArriveAi(350));
            break;
        case Race3:
            // The front laser gets its own 随机/强大 strategy; the two side lasers below share one
            // second TargetStrategy instance, so changing it affects both.
            TargetStrategy st = new TargetStrategy();
            st.attackPriority = TargetStrategy.AttackPriority.随机;
            st.shipPriority = TargetStrategy.ShipPriority.强大;
            LaserTurret laser = new LaserTurret(this);
            laser.attach(28, 0, 0);
            laser.setWidth(0.5f);
            laser.setBaseDamage(2);
            laser.setRange(700);
            laser.setAimRadius(360);
            laser.aimAt(0);
            addItem(laser);
            laser.setTargetStrategy(st);

            st = new TargetStrategy();
            st.attackPriority = TargetStrategy.AttackPriority.船体;
            st.shipPriority = TargetStrategy.ShipPriority.最近;

            laser = new LaserTurret(this);
            laser.attach(-12, 18, 0);
            laser.setWidth(0.2f);
            laser.setRange(300);
            laser.setBaseDamage(1);
            laser.setAimRadius(360);
            laser.aimAt(0);
            addItem(laser);
            laser.setTargetStrategy(st);

            laser = new LaserTurret(this);
            laser.attach(-12, -18, 0);
            laser.setWidth(0.2f);
            laser.setRange(300);
            laser.setBaseDamage(1);
            laser.setAimRadius(360);
            laser.aimAt(0);
            addItem(laser);
            laser.setTargetStrategy(st);

            shield = new Shield(this, 35);
            shield.upgrade(5);
            addItem(shield);
            setAi(new ArriveAi(500));
            break;
        // Race4 gets no race-specific items, only the TargetSystemModule added below.
        default:
            break;
        }

        // Added after the switch, so every race has it; onTick adds it again each tick, and
        // getMainWeapon returns it.
        mainWeapon = new TargetSystemModule(this);
        mainWeapon.attach(20, 0, 0);
        addItem(mainWeapon);

    }

    @Override
    public final void renderShapes(Renderer shapeRenderer) {
        super.renderShapes(shapeRenderer);
        // The radius-300 ring is drawn only for the Human ship while selected; onStateChanged
        // copies the selection flag into highlighted.
        if (isHumanFlagship && highlighted) {
            shapeRenderer.drawCircle(position.x, position.y, 300, highlightColor);
        }

    }

    @Override
    public final void onStateChanged(boolean selected) {
        super.onStateChanged(selected);
        highlighted = selected;
    }

    @Override
    public final void targetEntity(BattleEntity entity) {
        // For Humans the target goes only to fighters held by Hangar items at this moment, and
        // super.targetEntity is not called, so the ship's other items are not retargeted here.
        if (race == Races.Humans) {
            for (ShipPart sp : getItems()) {
                if (sp.getItemType() == Item.Hangar) {
                    Hangar h = (Hangar) sp;
                    for (Fighter f : h.getFighters()) {
                        f.targetEntity(entity);
                    }
                }
            }
        } else {
            super.targetEntity(entity);
        }
    }

    @Override
    public final void onTick() {
        super.onTick();
        // removeTargetSystems runs first and mainWeapon is added afterwards, so the ship ends each
        // tick with mainWeapon added back, whatever that call removed.
        removeTargetSystems();
        addItem(mainWeapon);
    }

    @Override
    protected final void updateSelf(float delta) {
        super.updateSelf(delta);
        // Runs after the base update so the glow bounds match the rotation just computed.
        glowEffect.setRotation(rotation);
    }

    @Override
    protected final void onDeath() {
        PlayScreen.shieldManager.spawnExplosion(position.x, position.y, 35);
        // The 1250 score is spawned only when idle is true.
        if (idle)
            PlayScreen.fxManager.spawnScore(position.x, position.y, 1250);
        // nextFloat returns a value in [0,1), so a pickup drops with a 60% chance.
        if (Game.random.nextFloat() < 0.6f)
            Pickup.spawnRandom(position.x, position.y, 10f);
    }

    @Override
    public final int getCost() {
        // The same cost for every race.
        return 400;
    }

    @Override
    public final Turret2 getMainWeapon() {
        return mainWeapon;
    }
}
