/*
 * Draws a ship's health bar and, 5 units lower in y, one shield bar for all its shields combined,
 * each 4 units tall with its length scaled to the current fraction of the bar width.
 */
package com.lorvitro.battlestation.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.items.Shield;

import fi.braretec.framework.graphics.Renderer;

public final class HealthBar implements ShapeDecoration {
   private final BattleEntity ship;
   private final float barWidth;
   private final float barOffset;
   private final Color shieldColor;
   private final Color healthColor;

   public HealthBar(BattleEntity ship) {
      this.ship = ship;
      // Width and offset come from the base animation's first frame; the offset is 0.8 of its
      // larger side, e.g. a 40 by 30 frame gives width 40 and offset 32.
      this.barWidth = ship.getBaseAnimation().getFrameWidth(0.0F);
      this.barOffset = Math.max(this.barWidth, ship.getBaseAnimation().getFrameHeight(0.0F)) * 0.8F;
      this.shieldColor = new Color(0.05882353F, 0.5176471F, 0.87058824F, 0.7F);
      this.healthColor = new Color(0.79607844F, 0.4509804F, 0.078431375F, 0.7F);
   }

   @Override
   public final void render(Renderer renderer) {
      int shieldTotal = 0;
      // Float division keeps the fraction, e.g. 30 of 60 health fills 20 of a 40 unit bar.
      float healthWidth = this.barWidth * ((float)this.ship.getHealth() / this.ship.getMaxHealth());
      Vector2 center = this.ship.getPosition();
      renderer.fillRect(center.x - this.barWidth / 2.0F, 5.0F + (center.y - this.barOffset), healthWidth, 4.0F, this.healthColor);
      Array<Shield> shields = this.ship.getShields();
      int shieldMax;
      if(shields != null) {
         shieldMax = 0;
         for(Shield shield : shields) {
            shieldTotal += shield.getCurrentShield();
            shieldMax = shield.getCapacity() + shieldMax;
         }
      } else {
         shieldMax = 0;
      }

      // With no shields or zero total capacity the shield bar is skipped, which also avoids
      // dividing by zero.
      if(shieldMax != 0) {
         float shieldWidth = this.barWidth * ((float)shieldTotal / shieldMax);
         renderer.fillRect(center.x - this.barWidth / 2.0F, center.y - this.barOffset, shieldWidth, 4.0F, this.shieldColor);
      }

   }
}
