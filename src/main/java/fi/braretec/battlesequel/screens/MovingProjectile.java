/*
 * Projectile that flies in a straight line toward a fixed point at a random speed. Once it is
 * within 5 units of that point on both axes, it takes its damage from the target soldier's health
 * and stance and sets arrived. The owner has to assign sprite before calling draw.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.battlesequel.entities.Soldier;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.math.MathHelper;

final class MovingProjectile {
   boolean arrived;
   Animation sprite;
   private float velocityX;
   private float velocityY;
   private final float targetX;
   private final float targetY;
   private final int damage;
   private final Soldier target;
   private float posX;
   private float posY;
   private float angle;
   private final Color tint;

   public MovingProjectile(float startX, float startY, float targetX, float targetY, Soldier target, int damage, Color tint) {
      this.target = target;
      this.damage = damage;
      this.tint = tint;
      this.posX = startX;
      this.posY = startY;
      this.angle = MathHelper.angle(startX, startY, targetX, targetY);
      // The speed falls between 250 and 300 units per second.
      float speed = Game.random.nextFloat() * 50.0F + 250.0F;
      this.velocityX = MathUtils.cosDeg(this.angle) * speed;
      this.velocityY = MathUtils.sinDeg(this.angle) * speed;
      this.targetX = targetX;
      this.targetY = targetY;
   }

   public final void update(float delta) {
      this.posX += delta * this.velocityX;
      this.posY += delta * this.velocityY;
      // The arrival test is a box of 5 units on each axis. At the top speed, a 0.016 s frame moves
      // the projectile 4.8 units.
      if (Math.abs(this.posX - this.targetX) < 5.0F && Math.abs(this.posY - this.targetY) < 5.0F) {
         Soldier soldier = this.target;
         int amount = this.damage;
         // The same damage value is subtracted from both health and stance.
         soldier.health -= amount;
         soldier.stance -= amount;
         this.arrived = true;
      }

   }

   public final void draw(SpriteBatch batch) {
      // The sprite is rotated to the flight angle computed in the constructor.
      this.sprite.drawScaled(0.0F, this.posX, this.posY, 1.0F, 1.0F, this.angle, batch);
   }
}
