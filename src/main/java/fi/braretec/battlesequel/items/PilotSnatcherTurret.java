/*
 * Laser turret that reels fighters in and captures them. On a non-Blue ship, chooseTarget aims at
 * the dummy pilot and stores the nearest spawner fighter, and update moves the dummy onto that
 * fighter before the base update runs. fireLaser tests whether the beam reaches the dummy.
 * hitTarget then steers the fighter along the beam until the gap is under 5, captures it and
 * clears all target fields. On a Blue ship, update only holds firing at false.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter2;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.Turret2;
import com.lorvitro.battlestation.managers.TargetDistance;

import fi.braretec.framework.Game;
import fi.braretec.framework.math.VectorMath;
import fi.braretec.utils.XmlElement;

public final class PilotSnatcherTurret extends LaserTurret {
    // Dummy entity the beam aims at; it is moved onto the chosen fighter every update
    private BattleEntity pilot = new BattleEntity("fighterpilot", Side.Blue) {
        @Override
        protected final void onDeath() {
        }

        @Override
        public final Turret2 getMainWeapon() {
            return null;
        }

        @Override
        public final int getCost() {
            return 0;
        }
    };
    /**
     * Fighter being reeled in; it is null when no fighters exist or after a capture, and fireLaser
     * then stops firing.
     */
    private Fighter2 target;

    public PilotSnatcherTurret(BattleEntity ship) {
        super(ship);

        // Only non-Blue ships get the "turret" charge animation, and the beam then starts half a
        // frame height out from the turret.
        if (ship.faction != Side.Blue) {
            chargeAnimation = Game.assets.getAnimation("turret");
            beamOffset = chargeAnimation.getFrameHeight(0.0f) / 2.0f;
        }
        beamAnimation = Game.assets.getAnimation("tractorLaser");
        setWidth(0.2f);
    }

    @Override
    protected final void chooseTarget() {
        if (ship.faction != Side.Blue) {
            targetShip = pilot;
            pilot.setHealth(100);
            targetPos = targetShip.getPosition();

            Array<Fighter2> entities = PlayScreen.spawner.getFighters();
            if (entities.size == 0)
                target = null;
            else {
                int len = entities.size;
                Fighter2 closest = entities.first();
                // Squared distances keep the same order as real distances without a square root.
                // For example, with fighters at 400 and 100 the second wins, and a tie keeps the
                // earlier fighter.
                float closestDist = position.dst2(closest.getPosition());

                for (int i = 1; i < len; i++) {
                    Fighter2 other = entities.get(i);
                    float dist = position.dst2(other.getPosition());
                    if (dist < closestDist) {
                        closest = other;
                        closestDist = dist;
                    }
                }
                target = closest;
            }
        }
    }

    @Override
    public final void update(float delta) {
        if (ship.faction == Side.Blue) {
            firing = false;
        } else {
            if (target != null) {
                // Moves the dummy onto the fighter every frame so the aim follows it; with no
                // target, the dummy stays where it was.
                pilot.setPosition(target.getX(), target.getY());
            }
            super.update(delta);
        }
    }

    @Override
    protected final void fireLaser(float delta) {
        // Cooldown drops by 35 per second whether or not there is a target, e.g. delta 0.1 takes
        // off 3.5.
        cooldown -= 35.0f * delta;

        if (target == null) {
            firing = false;
        } else {
            firing = true;
            GameSound.Laser.play();

            float targetX, targetY;

            // VectorMath.tmp is a shared scratch vector, so the projected coordinates are copied
            // into locals straight away.
            Vector2 laserPoint = VectorMath.tmp;
            laserPoint.x = position.x;
            laserPoint.y = position.y;

            VectorMath.project(laserPoint, facing, false, beamOffset);
            targetX = laserPoint.x;
            targetY = laserPoint.y;

            TargetDistance td = PlayScreen.spawner.aimAt(targetX, targetY, facing, range, pilot, pilot.getBounds());
            if (td.active) {
                hitTarget(td, targetX, targetY, delta);
            } else {
                turnToward(targetX, targetY);
            }
        }
    }

    @Override
    protected final void saveExtra(XmlElement xml) {
        super.saveExtra(xml);
        xml.setAttribute("ex", "snatch");
    }

    @Override
    protected final void hitTarget(TargetDistance hit, float targetX, float targetY, float delta) {
        GameSound.Laser.play();

        float targetDistance = hit.getGap();
        float offsetX = MathUtils.cosDeg(facing) * targetDistance;
        float offsetY = MathUtils.sinDeg(facing) * targetDistance;
        // The beam end sits halfway along the gap. For example, facing 0 with a gap of 40 puts
        // beamEnd 20 units and the hit point 40 units right of the muzzle.
        beamEndX = offsetX * 0.5f + targetX;
        beamEndY = offsetY * 0.5f + targetY;
        targetX += offsetX;
        targetY += offsetY;

        beamScale = targetDistance / beamLength;
        color.a = 0.2f;

        Vector2 deltaOut = target.getController().steer(beamEndX, beamEndY, delta, false);

        if (Game.random.nextBoolean()) {
            PlayScreen.shieldManager.spawnSpark(targetX, targetY, deltaOut.x, deltaOut.y);
        }

        // Uses the absolute gap, so negative gaps count too. Clearing the target makes the next
        // fireLaser stop firing until chooseTarget picks a fighter again.
        if (Math.abs(targetDistance) < 5) {
            target.setCaptured(true);

            targetPos = null;
            targetShip = null;
            target = null;
        }
    }
}
