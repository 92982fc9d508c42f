/*
 * Large race-specific ship: the constructor picks weapons, shields, health, turn speed and AI per
 * race, then adds a target-system module for every race. Each update rotates the sensor bounds;
 * for Race4 a second sprite is drawn ahead of the hull, drifts forward after five seconds and,
 * once its offset passes 50, the ship kills itself, leaves the spawner and spawns a Cruiser at its
 * position and a Frigate where the sprite was. onTick re-adds the module, and onDeath skips
 * explosion, score and pickup for a Race4 ship that has split.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.ArriveAi;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.SpawnAi;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.AnimatedBolterTurret;
import com.lorvitro.battlestation.items.AnimatedGatlingTurret;
import com.lorvitro.battlestation.items.BolterTurret;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.Pickup;
import com.lorvitro.battlestation.items.Shield;
import com.lorvitro.battlestation.items.TargetSystemModule;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.battlesequel.items.PilotSnatcherTurret;
import fi.braretec.battlesequel.items.RaceHangar;
import fi.braretec.battlesequel.items.TractorBeamTurret;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Bounds;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.math.VectorMath;

public class Battleship extends NewShip {

    /**
     * Time since spawn, counted only while animation is set, which is Race4 alone.
     */
    private float spawnTimer;
    private float animAngle;
    /**
     * Only Race4 sets this, so the sub ship drawing and the split in updateSelf run for that race
     * alone.
     */
    private Animation animation;
    private Bounds sensor;
    /**
     * Set after a split so onDeath leaves out the usual death effects.
     */
    private boolean carrierSpawned;

    /**
     * Created after the race switch for every race, and also returned as the main weapon.
     */
    private TargetSystemModule turret;

    public Battleship(Races _race, Side _faction) {
        super(_race.getBigShipName(), _faction, _race);
        // The sensor bounds are rotated to the current rotation on every update in updateSelf.
        sensor = new Bounds(baseAnimation.getFrameHeight(0), baseAnimation
                .getFrameWidth(0), 0.7f);
        setBounds(sensor);
        adjustBody(15);
        body.setMaxStep(0.3f);
        // Default turn speed; Humans and Race2 raise it to 32.
        setTurnSpeed(27);
        // Default health 1000, kept by every race except Race1, which sets 1600.
        this.maxHealth = 1000;
        this.setHealth(1000);

        // Humans and any race without a case set no AI here; Race1, Race2 and Race4 use ArriveAi
        // with 250, 700 and 600, and Race3 uses a SpawnAi.
        switch (_race) {
            case Humans:
                AnimatedBolterTurret bolter = new AnimatedBolterTurret(this);
                bolter.setAimRadius(360);
                // The two bolters are mirrored at y -14 and 14, each free to aim through 360.
                bolter.attach(-8, -14, 0);
                bolter.aimAt(0);
                this.addItem(bolter);

                AnimatedBolterTurret bolter2 = new AnimatedBolterTurret(this);
                bolter2.setAimRadius(360);
                bolter2.attach(-8, 14, 0);
                bolter2.aimAt(0);
                this.addItem(bolter2);

                Shield shield = new Shield(this, 25);
                shield.upgrade(3);
                this.addItem(shield);

                LaserTurret lturret = new LaserTurret(this);
                // Forward laser with a 180 aim radius, unlike the all-round bolters.
                lturret.attach(15, 0, 0);
                lturret.setRange(350);
                lturret.setAimRadius(180);
                lturret.aimAt(0);
                lturret.upgrade(5);
                this.addItem(lturret);

                this.setTurnSpeed(32);
                break;
            case Race1:
                AnimatedGatlingTurret gatling = new AnimatedGatlingTurret(this);
                // Gatlings at x -15, y 20 and -20, and two bolters near x 17 to 18; only bolter3
                // has its range set, to 500.
                gatling.attach(-15, 20, 0);
                gatling.upgrade(4);
                gatling.aimAt(0);
                this.addItem(gatling);

                AnimatedGatlingTurret gatling2 = new AnimatedGatlingTurret(this);
                gatling2.attach(-15, -20, 0);
                gatling2.upgrade(4);
                gatling2.aimAt(0);
                this.addItem(gatling2);

                BolterTurret bolter1 = new BolterTurret(this);
                bolter1.attach(18, -12, 0);
                bolter1.upgrade(4);
                bolter1.aimAt(0);
                this.addItem(bolter1);

                BolterTurret bolter3 = new BolterTurret(this);
                bolter3.attach(17, 8, 0);
                bolter3.upgrade(3);
                bolter3.setRange(500);
                bolter3.aimAt(0);
                this.addItem(bolter3);

                this.maxHealth = 1600;
                this.setHealth(1600);
                this.setAi(new ArriveAi(250));
                break;
            case Race2:
                TractorBeamTurret tractor = new TractorBeamTurret(this, false,
                        null);
                tractor.attach(18, 0, 0);
                tractor.aimAt(0);
                tractor.setAimRadius(360);

                // This one strategy object is shared by the tractor beam and the snatcher, so a
                // change to it affects both.
                TargetStrategy mindTarget = new TargetStrategy();
                mindTarget.shipPriority = ShipPriority.弱小;
                mindTarget.attackPriority = AttackPriority.船体;
                tractor.setTargetStrategy(mindTarget);
                this.addItem(tractor);

                PilotSnatcherTurret snatcher = new PilotSnatcherTurret(this);
                snatcher.attach(-30, 0, 0);
                snatcher.aimAt(0);
                snatcher.setRange(400);
                snatcher.setAimRadius(360);
                snatcher.setTargetStrategy(mindTarget);
                this.addItem(snatcher);

                LaserTurret slturret = new LaserTurret(this);
                slturret.attach(0, 0, 0);
                slturret.setRange(350);
                slturret.setAimRadius(180);
                slturret.aimAt(0);
                slturret.setRange(100);
                slturret.setBaseDamage(3);
                this.addItem(slturret);
                this.setTurnSpeed(32);

                Shield slaverShield = new Shield(this, 35);
                slaverShield.upgrade(2);
                slaverShield.attach(-12, 0, 0);
                this.addItem(slaverShield);

                this.setAi(new ArriveAi(700));
                break;
            case Race3:
                RaceHangar hangar1 = new RaceHangar(this, _race);
                hangar1.attach(15, 0, 0);
                this.addItem(hangar1);

                // Used only by borgTurret, and assigned after that turret is added.
                TargetStrategy preffered2 = new TargetStrategy();
                preffered2.attackPriority = AttackPriority.船体;
                preffered2.shipPriority = ShipPriority.最近;

                LaserTurret borgTurret = new LaserTurret(this);
                borgTurret.attach(-27, 0, 0);
                borgTurret.setWidth(0.2f);
                borgTurret.setRange(300);
                borgTurret.setBaseDamage(1);
                borgTurret.setAimRadius(360);
                borgTurret.aimAt(0);
                this.addItem(borgTurret);
                borgTurret.setTargetStrategy(preffered2);

                Shield bshield = new Shield(this, 35);
                bshield.upgrade(5);
                bshield.attach(0, 0, 0);
                this.addItem(bshield);

                // SpawnAi gets the hangar created above and this ship's body.
                this.setAi(new SpawnAi(hangar1, this.body));
                break;
            case Race4:
                this.setAi(new ArriveAi(600));
                this.effectEmitter.setEnabled(true);
                // Sprite drawn ahead of the hull; the Frigate spawned at the split uses the same
                // offset along rotation.
                animation = Game.assets.getAnimation(Races.Race4.getShipName2());
                // This is the sub ship's forward offset along the rotation. updateSelf grows it
                // from 30 until it passes 50, which triggers the split.
                animAngle = 30f;
                break;
        }
        // Added for every race after the switch; for Race4 it is the only item added here.
        turret = new TargetSystemModule(this);
        TargetStrategy targetSystem = new TargetStrategy();
        targetSystem.attackPriority = AttackPriority.随机;
        targetSystem.shipPriority = ShipPriority.强大;
        turret.setTargetStrategy(targetSystem);
        this.addItem(turret);
    }

    @Override
    public final void draw(Renderer batch) {
        super.draw(batch);

        // Only Race4 reaches this block, since animation stays null for other races.
        if (animation != null) {
            // When the ship is scaled down, the sub ship's offset is scaled too and then added to
            // the position. With animAngle 30 and scale 0.5, it sits 15 ahead along the rotation.
            if (scaleX < 1f) {
                float adjX = position.x;
                float adjY = position.y;
                VectorMath.tmp.x = 0;
                VectorMath.tmp.y = 0;
                VectorMath.project(VectorMath.tmp, rotation, false, animAngle * scaleX);
                adjX += VectorMath.tmp.x;
                adjY += VectorMath.tmp.y;
                batch.draw(animation, stateTime, tint, adjX, // x
                        adjY, // y
                        scaleX, // scale x
                        scaleY, // scale y
                        rotation); // angle
            } else {
                // calc rotation of the sub ship
                VectorMath.tmp.x = position.x;
                VectorMath.tmp.y = position.y;
                // At full scale the offset is projected from the position itself, so with
                // animAngle 30 the sprite sits 30 ahead; VectorMath.tmp is a shared static vector,
                // so it is read straight into the draw call.
                VectorMath.project(VectorMath.tmp, rotation, false, animAngle);
                batch.draw(animation, stateTime, tint, VectorMath.tmp.x, // x
                        VectorMath.tmp.y, // y
                        scaleX, // scale x
                        scaleY, // scale y
                        rotation);
            }
        }
    }

    @Override
    public final void onTick() {
        super.onTick();

        // removeTargetSystems runs after the base tick, and this ship's own module is added back
        // straight after, so it is attached again whatever the removal took off.
        removeTargetSystems();
        addItem(turret);
    }

    @Override
    protected final void updateSelf(float delta) {
        super.updateSelf(delta);
        sensor.setRotation(rotation);
        if (animation != null) {
            spawnTimer += delta;
            // After spawnTimer passes 5, animAngle grows 10 per unit of delta; from 30 it passes
            // 50 after about 2 more units, so the split comes near 7.
            if (spawnTimer > 5) {
                animAngle += 10 * delta;
                if (animAngle > 50) {
                    // The ship is killed and taken out of the spawner before its replacements are
                    // added at the same spot.
                    this.setHealth(-1);

                    PlayScreen.spawner.removeShip(this);

                    // now spawn the new 2 ships..
                    Cruiser spawnedShip = new Cruiser(race, faction);
                    spawnedShip.setPosition(position.x, position.y);
                    spawnedShip.setSpawned(true);
                    spawnedShip.setRotation(rotation);
                    spawnedShip.setTag("Carrier");
                    PlayScreen.spawner.addShip(spawnedShip);

                    Frigate spawnedFrigate = new Frigate(race, faction);
                    // The Frigate goes where the sub ship sprite is drawn at full scale:
                    // animAngle, just past 50, projected along rotation from the position.
                    VectorMath.tmp.x = position.x;
                    VectorMath.tmp.y = position.y;
                    VectorMath.project(VectorMath.tmp, rotation, false,
                            animAngle);
                    spawnedFrigate.setPosition(VectorMath.tmp.x, VectorMath.tmp.y);
                    spawnedFrigate.setSpawned(true);
                    spawnedFrigate.setRotation(rotation);
                    spawnedFrigate.setTag("Frigate");
                    PlayScreen.spawner.addShip(spawnedFrigate);

                    // Set after both ships are added; onDeath reads it together with race.
                    carrierSpawned = true;
                }
            }
        }
    }

    @Override
    protected final void onDeath() {
        // Only a Race4 ship that has split returns early, skipping explosion, score and pickup.
        if (race == Races.Race4 && carrierSpawned) return;

        PlayScreen.shieldManager.spawnExplosion(position.x, position.y, 35);
        // Score 1250 appears only when idle is set.
        if (idle)
            PlayScreen.fxManager.spawnScore(position.x, position.y, 1250);

        // A pickup drops on about 60 percent of deaths, when nextFloat falls below 0.6.
        if (Game.random.nextFloat() < 0.6f) {
            Pickup.spawnRandom(position.x, position.y, 10f);
        }
    }

    @Override
    public final Turret2 getMainWeapon() {
        return turret;
    }

    @Override
    public final int getCost() {
        // Cost 500 clears HuntPlan's 150 cutoff, so a Blue battleship other than the station can
        // be its hunt target.
        return 500;
    }

}
