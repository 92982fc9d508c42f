/*
 * Turns a small fighter back toward a hangar on a ship of its own side and removes it on arrival,
 * giving that ship one power. Its movement comes from a SteeringController installed as its
 * pointer, which reads the fighter's rotation and hangar. update only replaces a lost hangar and
 * checks for arrival. save writes position, side and hangar id to XML, and load turns that back
 * into a FighterSpawner callback so the spawner rebuilds the fighter later.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.entity.Entity;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.utils.XmlElement;

public class Fighter2 extends Entity {
   public final Side side;
   Hangar hangar;
   private SteeringController controller;
   private Animation animation;

   public Fighter2(Side side, Hangar hangar) {
      this.side = side;
      this.hangar = hangar;
      this.setBounds(new Circle(0.0F, 0.0F, 3.0F));
      this.controller = new SteeringController();
      this.setPointer(this.controller);
      // The controller keeps this fighter for its steering math, so it must be registered before
      // the controller is first asked for a position.
      this.controller.addListener(this);
      // Blue fighters scale the base speed by the station's bonus percent, e.g. a bonus of 25
      // turns 10 into 10 * 125 / 100 = 12.5.
      if(side == Side.Blue) {
         this.controller.speed = this.controller.speed * (PlayScreen.station.getStats().fighterSpeedBonus + 100) / 100.0F;
      }

      this.animation = Game.assets.getAnimation("fighterpilot");
   }

   public final SteeringController getController() {
      return this.controller;
   }

   @Override
   public final void draw(Renderer renderer) {
      renderer.draw(this.animation, 0.0F, this.position.x, this.position.y, this.scaleX, this.scaleY, this.rotation);
   }

   @Override
   public final void update(float delta) {
      super.update(delta);
      boolean needsHangar;
      // A hangar stays usable while its ship has health of 0 or more and is not removed.
      if(this.hangar != null && this.hangar.ship.getHealth() >= 0 && !this.hangar.ship.isRemoved()) {
         needsHangar = false;
      } else {
         needsHangar = true;
      }

      if(needsHangar) {
         // Look for another hangar on a ship of the same side
         for(BattleEntity ship : PlayScreen.spawner.getShips(this.side)) {
            Array<ShipPart> items = ship.getItems();

            // The first Hangar item found is adopted and the frame ends there; if no ship has one,
            // the old hangar, possibly null, stays and the search runs again next update.
            for(int index = 0; index < items.size; ++index) {
               if(items.get(index).getItemType() == Item.Hangar) {
                  this.hangar = (Hangar)items.get(index);
                  return;
               }
            }
         }

      } else {
         Vector2 target = this.hangar.getPosition();
         // For hangars on the station, the station's own position is the goal instead of the
         // hangar's.
         if(this.hangar.ship == PlayScreen.station) {
            target = PlayScreen.station.getPosition();
         }

         // dst2 is squared, so 100 means arrival within 10 units.
         if(this.position.dst2(target) < 100.0F) {
            this.removed = true;
            this.hangar.ship.getStats().addPower(1);
         }

      }
   }

   @Override
   public final boolean isRemoved() {
      return this.removed;
   }

   /** A captured pilot is taken away and never reaches its hangar. */
   public final void setCaptured(boolean captured) {
      this.removed = captured;
   }

   public final void destroy() {
      this.removed = true;
      PlayScreen.laserManager.spawnExplosion(this.position.x, this.position.y, 5);
   }

   public final void save(XmlElement parent) {
      XmlElement element = parent.addChildNamed(this.getClass().getSimpleName());
      // Coordinates are truncated to whole numbers when saved.
      element.setInt("x", (int)this.position.x).setInt("y", (int)this.position.y);
      element.setAttribute("s", this.side.toString());
      // Without a hangar the i attribute is omitted, and load then falls back to index 0.
      if(this.hangar != null) {
         element.setInt("i", this.hangar.getInstanceId());
      }

   }

   public static void load(XmlElement element) {
      int x = element.getIntOr("x", 0);
      int y = element.getIntOr("y", 0);
      Side side = Side.valueOf(element.getString("s", Side.Blue.toString()));
      int hangarIndex = element.getIntOr("i", 0);
      // The fighter is not built here; a FighterSpawner is queued with the spawner, so the hangar
      // id is resolved only when that callback runs.
      PlayScreen.spawner.addCallback(new FighterSpawner(hangarIndex, side, x, y), 10);
   }
}
