/*
 * Selection overlay that draws four coloured corner pieces around one battle entity. attach sizes
 * the box from the entity's base animation frame, registers itself as the entity's overlay and
 * picks a colour by faction. draw places the corners each frame at the entity's current position.
 * detach undoes attach and drops the target. Call detach before attaching to another entity, since
 * attach does not touch the previous target.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Overlay;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.Game;

public final class EntityOutline implements Overlay {
   private float minX;
   private float minY;
   private float maxY;
   private float maxX;
   private final Color blueColor = Side.makeColor(0, 162, 255, 255);
   private final Color redColor = Side.makeColor(254, 43, 21, 255);
   private Color color = blueColor;
   private Animation corner;
   private BattleEntity target;
   public int index;

   public EntityOutline() {
      corner = Game.assets.getAnimation("uiBoxCorner");
   }

   public final void attach(BattleEntity entity) {
      Animation animation = entity.getBaseAnimation();
      float width = animation.getFrameWidth(0.0F);
      float height = animation.getFrameHeight(0.0F);
      target = entity;
      // X offsets come from the frame height and Y offsets from the width, e.g. a frame 40 wide
      // and 60 tall puts corners at x ±30 and y ±20 from the entity.
      minX = -height / 2.0F;
      maxX = height / 2.0F;
      minY = -width / 2.0F;
      maxY = width / 2.0F;
      index = (int)(width / 2.0F);
      entity.setOverlay(this);
      entity.onStateChanged(true);
      // Any faction other than Blue gets the red colour.
      if (entity.faction == Side.Blue) {
         color = blueColor;
      } else {
         color = redColor;
      }

   }

   @Override
   public final void draw(Renderer renderer) {
      if (target != null) {
         float targetX = target.getX();
         float targetY = target.getY();
         // One corner image serves all four corners by rotating it in 90-degree steps.
         renderer.draw(corner, 0.0F, color, targetX + minX, targetY + minY, 1.0F, 1.0F, 90.0F);
         renderer.draw(corner, 0.0F, color, targetX + minX, targetY + maxY, 1.0F, 1.0F, 0.0F);
         renderer.draw(corner, 0.0F, color, targetX + maxX, targetY + minY, 1.0F, 1.0F, -180.0F);
         renderer.draw(corner, 0.0F, color, targetX + maxX, targetY + maxY, 1.0F, 1.0F, -90.0F);
      }

   }

   @Override
   public final Object getPayload() {
      return "asdd";
   }

   public final void detach() {
      if (target != null) {
         target.onStateChanged(false);
         target.clearOverlay();
         target = null;
      }

   }
}
