/*
 * Laser turret whose beam holds a target and drags it. chooseTarget asks the spawner for a target
 * ship, then picks a part on it. When hitTarget receives a hit, it draws the beam across the gap,
 * stops the target's own movement and steers it toward the beam midpoint, pulling less as the
 * target's cost rises. Non-Blue ships get the "turret" charge animation and a muzzle offset of
 * half its frame height.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.managers.TargetDistance;

import fi.braretec.framework.Game;
import fi.braretec.utils.XmlElement;

public final class TractorBeamTurret extends LaserTurret {
    private final TractorTag tag;
    private final boolean autoTarget;

    public TractorBeamTurret(BattleEntity ship, boolean autoAim,TractorTag tag) {
        super(ship);
        autoTarget=false;

        if (ship.faction != Side.Blue) {
            chargeAnimation = Game.assets.getAnimation("turret");
            beamOffset = chargeAnimation.getFrameHeight(0.0f) / 2.0f;
        }
        this.tag=null;
        beamAnimation = Game.assets.getAnimation("tractorLaser");
    }

    @Override
    protected final void chooseTarget() {
        targetShip = PlayScreen.spawner.selectTarget(ship,this);
        findTargetPart();
    }

    @Override
    protected final void saveExtra(XmlElement xml) {
        super.saveExtra(xml);
        // Marks the saved turret as the tractor kind, written after the base attributes.
        xml.setAttribute("ex", "tractor");

    }

    @Override
    protected final void hitTarget(TargetDistance hit, float targetX, float targetY, float delta) {
        GameSound.Laser.play();

        float targetDistance = hit.getGap();
        float offsetX = MathUtils.cosDeg(facing) * targetDistance;
        float offsetY = MathUtils.sinDeg(facing) * targetDistance;
        beamEndX = offsetX * 0.5f + targetX;
        beamEndY = offsetY * 0.5f + targetY;
        targetX += offsetX;
        targetY += offsetY;

        beamScale = targetDistance / beamLength;
        color.a = 0.25f;

        FighterSteering steering = hit.target.getBody();
        steering.stopMoving();
        // Pull falls as cost rises, e.g. a cost of 50 gives 100 / 50 * 80 = 160.
        float pull = 100 / hit.target.getCost() * 80;
        Vector2 deltaOut = steering.steerToward(beamEndX, beamEndY, delta, autoTarget, pull);

        // Sparks appear on about half the hits, at the far end of the gap, and move with the
        // steering output.
        if (Game.random.nextBoolean()) {
            PlayScreen.shieldManager.spawnSpark(targetX, targetY, deltaOut.x, deltaOut.y);
        }
    }
}
