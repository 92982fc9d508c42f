/*
 * Drives a fighter as its pointer: getX, getY and getPosition all expose the velocity vector, and
 * getPosition also turns the fighter. For the first 3 seconds it spins the fighter at a random
 * rate while velocity and spin decay. After that it turns the fighter toward its hangar ship's
 * center and pushes the velocity toward speed along the new heading. addListener must supply the
 * fighter before any steering call.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.tracking.pointer.Pointer;
import fi.braretec.framework.math.MathHelper;

public final class SteeringController implements Pointer {
   private final Vector2 velocity = new Vector2();
   private float heading;
   public float speed;
   private Fighter2 fighter;
   private float elapsed;

   public SteeringController() {
      this.speed = 10.0F;
      // Initial spin rate in degrees per second, random in [-1800, 1800).
      this.heading = Game.random.nextFloat() * 360.0F - 180.0F;
      this.heading *= 10.0F;
   }

   @Override
   public final float getX() {
      return this.velocity.x;
   }

   @Override
   public final float getY() {
      return this.velocity.y;
   }

   @Override
   public final void addListener(Entity event) {
      // The cast requires a Fighter2; any other entity throws ClassCastException.
      this.fighter = (Fighter2)event;
   }

   @Override
   public final void setPosition(float x, float y) {
      this.velocity.x = x;
      this.velocity.y = y;
   }

   public final Vector2 steer(float targetX, float targetY, float elapsedSeconds, boolean ignored) {
      float dx = targetX - this.fighter.getX();
      float dy = targetY - this.fighter.getY();
      // steer adds 5 per second times the offset to the target and then caps the velocity's length
      // at 80.
      this.velocity.x += dx * elapsedSeconds * 5.0F;
      this.velocity.y += dy * elapsedSeconds * 5.0F;
      this.velocity.clamp(0.0F, 80.0F);
      return this.velocity;
   }

   @Override
   public final Vector2 getPosition(float delta) {
      this.elapsed += delta;
      float heading = this.fighter.getRotation();
      if(this.elapsed < 3.0F) {
         // Spin out of the launch while slowing down
         this.fighter.setRotation(heading + this.heading * delta);
         // Each call removes 40 percent per second of the velocity and 30 percent per second of
         // the spin, so both shrink smoothly toward zero.
         this.velocity.x += delta * (0.0F - this.velocity.x) * 0.4F;
         this.velocity.y += delta * (0.0F - this.velocity.y) * 0.4F;
         this.heading += delta * (0.0F - this.heading) * 0.3F;
      } else if(this.fighter.hangar != null) {
         Vector2 shipCenter = this.fighter.hangar.ship.getPosition();
         float targetX = shipCenter.x;
         float targetY = shipCenter.y;
         float deltaX = targetX - this.fighter.getX();
         float difference = MathHelper.angleDifference(MathUtils.radiansToDegrees * MathUtils.atan2(targetY - this.fighter.getY(), deltaX), FighterSteering.normalizeAngle(heading));
         // The expression reduces to difference * delta * 10, capped at 3 degrees per call; e.g. a
         // 90 degree difference at delta 0.016 gives 14.4, which is cut to 3.
         float headingChange = (heading + difference - heading) * delta * 10.0F;
         if(headingChange > 3.0F) {
            headingChange = 3.0F;
         } else if(headingChange < -3.0F) {
            headingChange = -3.0F;
         }
         float newHeading = heading + headingChange;
         this.fighter.setRotation(newHeading);
         // Thrust is applied only while the absolute difference is below 5. Otherwise velocity is kept
         // unchanged during the turn.
         if(Math.abs(difference) < 5.0F) {
            float targetVx = this.speed * MathUtils.cosDeg(newHeading);
            float targetVy = MathUtils.sinDeg(newHeading) * this.speed;
            // Velocity closes a delta-sized fraction of the gap to the target each call.
            this.velocity.x += (targetVx - this.velocity.x) * delta;
            this.velocity.y += (targetVy - this.velocity.y) * delta;
         }
      }

      return this.velocity;
   }
}
