/*
 * Keeps a group of ships flying in formation by giving each one a slot target and a speed. addShip
 * saves each ship's speed so that restoreSpeed in update and clear can return it. update acts only
 * every 0.2 seconds: it takes the first listed ship as leader when there is none or it is dead,
 * turns the formation toward a point ahead of the leader, and drops dead ships while assigning
 * slots.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;


import java.util.Iterator;
import fi.braretec.framework.math.MathHelper;

public final class FormationController {
   private final Array<BattleEntity> ships = new Array<>();
   private BattleEntity leader;
   /**
    * Point 60 units ahead of the leader, recomputed each step; all slots are laid out around it.
    */
   private final Vector2 target = new Vector2();
   /**
    * heading is the wanted formation direction; facing is the direction actually used, which
    * follows heading by at most 60 degrees per step.
    */
   private float heading;
   private float facing;
   /**
    * Leader position at the previous step; the direction from it to the new target gives the
    * desired heading.
    */
   private float prevX;
   private float prevY;
   private float timer;

   public final void addShip(BattleEntity ship) {
      FighterSteering steering = ship.getBody();
      this.ships.add(ship);
      steering.saveSpeed();
   }

   public final void update(float delta) {
      this.timer += delta;
      if(this.timer > 0.2F) {
         this.timer = 0.0F;
         boolean needsLeader = false;
         if(this.leader == null) {
            needsLeader = true;
         } else if(this.leader.getHealth() <= 0) {
            needsLeader = true;
         }
         if(needsLeader) {
            if(this.ships.size == 0) {
               return;
            }

            this.leader = this.ships.first();
            this.leader.getBody().restoreSpeed();
         }

         // The formation heads for a point 60 units in front of the leader
         float targetX = MathUtils.cosDeg(this.leader.getRotation()) * 60.0F;
         float targetY = MathUtils.sinDeg(this.leader.getRotation()) * 60.0F;
         targetX += this.leader.getX();
         targetY += this.leader.getY();
         this.target.x = targetX;
         this.target.y = targetY;
         boolean useDirect = true;
         // angle and wrappedAngle name the same direction 360 degrees apart, and the one nearer
         // facing is taken so the turn goes the short way, e.g. facing 170 and angle -170 give
         // wrappedAngle 190, a 20 degree turn instead of 340.
         float angle = MathHelper.angle(this.prevX, this.prevY, targetX, targetY);
         float wrappedAngle;
         if(angle < 0.0F) {
            wrappedAngle = 360.0F + angle;
         } else {
            wrappedAngle = angle - 360.0F;
         }

         if(Math.abs(this.facing - angle) >= Math.abs(this.facing - wrappedAngle)) {
            useDirect = false;
         }

         if(useDirect) {
            this.heading = angle;
         } else {
            this.heading = wrappedAngle;
         }

         this.ships.iterator();
         this.prevX = this.leader.getX();
         this.prevY = this.leader.getY();
         float baseX = this.target.x;
         float baseY = this.target.y;
         float previousFacing = this.facing;
         float turn = this.heading - this.facing;
         // Limit how far the formation turns per step
         if(turn > 60.0F) {
            turn = 60.0F;
         } else if(turn < -60.0F) {
            turn = -60.0F;
         }

         this.facing = turn + previousFacing;
         // Wraps facing into [-180, 180), e.g. 190 becomes -170.
         this.facing = ((this.facing + 180.0F) % 360.0F + 360.0F) % 360.0F - 180.0F;
         // Rotating by facing - 90 maps a slot's local +y onto the facing direction, so negative
         // offsetY places slots behind the target point and offsetX spreads them sideways.
         float sin = MathUtils.sinDeg(this.facing - 90.0F);
         float cos = MathUtils.cosDeg(this.facing - 90.0F);
         Iterator<BattleEntity> iterator = this.ships.iterator();
         int row = 0;
         boolean leftSide = true;
         int column = 0;

         while(iterator.hasNext()) {
            BattleEntity ship = iterator.next();
            // Dead ships leave the list here and take no slot.
            if(ship.getHealth() <= 0) {
               iterator.remove();
            } else {
               FighterSteering steering = ship.getBody();
               int offsetX;
               int offsetY;
               if(ship == this.leader) {
                  offsetX = 0;
                  offsetY = -20;
               } else {
                  offsetX = column * 15;
                  offsetY = -row * 10;
               }

               // Slots alternate between the left and the right side
               if(leftSide) {
                  offsetX = -offsetX;
               }

               if(!leftSide) {
                  leftSide = true;
               } else {
                  leftSide = false;
               }

               float slotX = baseX + (offsetX * cos - offsetY * sin);
               float slotY = offsetX * sin + offsetY * cos + baseY;
               // The shared MathHelper.temp vector is overwritten to measure the distance without
               // allocating.
               MathHelper.temp.x = ship.getX();
               MathHelper.temp.y = ship.getY();
               float distanceSquared = MathHelper.temp.dst2(slotX, slotY);
               int leaderSpeed = this.leader.getBody().getSavedSpeed();
               if(ship != this.leader) {
                  steering.setTarget(slotX, slotY);
                  // Speed follows squared distance to the slot: beyond 120 units the ship's own
                  // saved speed, beyond 100 the leader's saved speed, then 80, 65 and 50 percent
                  // of it beyond 50, beyond 25 and closer; e.g. with leader speed 100 a ship 70
                  // units away gets 80.
                  if(distanceSquared > 14400.0F) {
                     steering.restoreSpeed();
                  } else if(distanceSquared > 10000.0F) {
                     steering.setSpeed((int)(leaderSpeed * 1.0F));
                  } else if(distanceSquared > 2500.0F) {
                     steering.setSpeed((int)(leaderSpeed * 0.8F));
                  } else if(distanceSquared > 625.0F) {
                     steering.setSpeed((int)(leaderSpeed * 0.65F));
                  } else {
                     steering.setSpeed((int)(leaderSpeed * 0.5F));
                  }
               } else {
                  // The leader flies at 60 percent of its saved speed, so wingmen farther than 50
                  // units from their slot move faster than it.
                  steering.setSpeed((int)(leaderSpeed * 0.6F));
               }

               // Counters advance after each left-side slot, the leader's included, so ships fill
               // in pairs: in order the first ships get offsets (0,0), (15,-10), (-15,-10), then
               // row 2 resets column to 0.
               if(!leftSide) {
                  column++;
                  row++;
                  if(row % 2 == 0) {
                     column = 0;
                  }
               }
            }
         }
      }

   }

   /**
    * The previous leader's speed is not restored here; if the new leader is null or dead, the next
    * update picks the first listed ship.
    */
   public final void setLeader(BattleEntity leader) {
      this.leader = leader;
   }

   /**
    * Every ship gets its saved speed back before leaving the list; the leader reference is kept.
    */
   public final void clear() {
      Iterator<BattleEntity> iterator = this.ships.iterator();

      while(iterator.hasNext()) {
         iterator.next().getBody().restoreSpeed();
         iterator.remove();
      }

   }
}
