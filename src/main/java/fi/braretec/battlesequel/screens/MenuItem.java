/*
 * One clickable text row in an ItemPopup. It keeps an origin offset, a hit rectangle that follows
 * its drawn position, and a colour that eases toward a fixed green target each frame. Hidden items
 * are skipped here by render and fadeColor, and by ItemBox's hit tests.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.graphics.Fonts;

public final class MenuItem {
   
   final fi.braretec.framework.geometry.Rectangle bounds;
   final ItemPopup screen;
   
   private final String text;
   
   Action onClick;
   
   float posX;
   float posY;
   
   boolean hidden;
   
   public final float originX;
   public final float originY;
   
   public final Color targetColor;
   public final Color color;

   // A hidden item is neither drawn nor updated; ItemPopup uses it for spacer rows.
   final void setHidden(boolean value) {
      this.hidden = value;
   }

   public MenuItem(ItemPopup popup, String s, Action action, float x, float y) {
      super();
      screen = popup;
      text = s;
      onClick = action;
      // The hit box is 200 by 19, centred on the text point and then shifted 63 right and 15 down,
      // the same offsets updatePosition applies.
      bounds = new fi.braretec.framework.geometry.Rectangle(x - 100 + 63, y -9.5f -15, 200,19);
      originX = x;
      originY = y;
      targetColor = Side.makeColor(119, 160, 8, 255); 
      // A copy, so fading changes color without altering targetColor.
      color = new Color(targetColor);
   }
   
   public final void updatePosition(float dx, float dy) {
      posX = originX + dx;
      posY = originY + dy;
      bounds.position.x = posX - bounds.width / 2 +63;
      bounds.position.y = posY - bounds.height / 2 -15;
   }

   public final void render(SpriteBatch batch) {
      if (!hidden) {
         Fonts.main.setColor(color);
         Fonts.main.draw(batch, text, this.posX, this.posY);
      }
   }

   public final void fadeColor(float deltaTime) {
      if (!hidden) {
         // Each channel moves dt*3 of its remaining gap, e.g. dt 0.1 closes 30% per frame; a dt
         // above 1/3 passes the target.
         float aux = deltaTime * 3;
         this.color.r += (this.targetColor.r - this.color.r) * aux;
         this.color.g += (this.targetColor.g - this.color.g) * aux;
         this.color.b += (this.targetColor.b - this.color.b) * aux;
         this.color.a += (this.targetColor.a - this.color.a) * aux;
      }
   }
}
