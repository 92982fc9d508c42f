/*
 * Titled box of menu items over a nine-patch background. addItem wraps each item's action so a
 * click also marks that item selected. Run layout after adding items to place the items and the
 * background. Each frame updateItems fades item colours and moves the arrow to the selected item;
 * render then draws the background, title, items and arrow. Touch down, up and drag each run the
 * first visible item under the point.
 */
package fi.braretec.battlesequel.screens;

import java.util.Iterator;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.TextMesh;

final class ItemBox {
   private final String title;
   final ItemPopup screen;
   Array items;
   private Vector2 arrowPosition;
   private Color borderColor;
   private Color fillColor;
   private MenuItem selectedItem;
   private TextMesh background;
   private boolean closed;
   private float topX;
   private float topY;
   private float halfWidth;

   public ItemBox(ItemPopup ItemPopup, String title) {
      super();
      screen = ItemPopup;
      this.title = title;
      borderColor = Side.makeColor(119, 160, 8, 255); 
      fillColor = Side.makeColor(226, 219, 27, 255);
      this.items = new Array();
      this.arrowPosition = new Vector2();
      // The arrow starts far off screen at x -2000, so it is not seen until an item is selected.
      this.arrowPosition.x = -2000.0F;
      this.background = new TextMesh("topicBox9", 34, 34, 34, 34);
      this.closed = false;
      // Half the title's text width, used to centre the title on the background.
      this.halfWidth = TextMeasure.measureText(ItemPopup.font, title).width / 2.0F;
   }

   public final void updateItems(float dt) {
      Iterator iter = this.items.iterator();

      while(iter.hasNext()) {
         MenuItem item = (MenuItem)iter.next();
         item.fadeColor(dt);
      }

      if (this.selectedItem != null) {
         ItemPopup.resetColors(selectedItem);
         this.arrowPosition.x = this.selectedItem.posX;
         this.arrowPosition.y = this.selectedItem.posY;
      }

   }

   public final void render(SpriteBatch batch) {
      batch.setColor(this.borderColor);
      this.background.draw(batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.screen.font.setColor(this.fillColor);
      // The title sits above the items: 12.5 per item (half the 25-pixel row), plus 12 and the
      // line height over topY, e.g. 4 items give topY + 50 + 12 + lineHeight.
      this.screen.font.draw(batch, this.title, this.background.getCenterX() - this.halfWidth, this.topY + this.items.size * 12.5F + 12.0F + screen.lineHeight);
      this.screen.font.setColor(StationScreen.accentColor);
      Iterator iter = this.items.iterator();

      while(iter.hasNext()) {
         MenuItem item = (MenuItem)iter.next();
         item.render(batch);
      }

      if (this.closed) {
         // A closed box mirrors the arrow (x scale -1) and puts it 120 right of the item instead
         // of 20 left of it.
         this.screen.arrowTexture.drawScaled(0.0F, this.arrowPosition.x + 120.0F, this.arrowPosition.y - 16.0F, -1.0F, 1.0F, 0.0F, batch);
      } else {
         this.screen.arrowTexture.drawScaled(0.0F, this.arrowPosition.x - 20.0F, this.arrowPosition.y - 16.0F, 1.0F, 1.0F, 0.0F, batch);
      }

   }

   public final void layout(float x, float y) {
      Iterator iter = this.items.iterator();

      while(iter.hasNext()) {
         MenuItem item = (MenuItem)iter.next();
         item.updatePosition(x, y);
      }

      this.topX = x - 150.0F;
      // Centres the rows vertically on y: 4 items span 100, so topY is y - 50 + 12.
      this.topY = y - this.items.size * 25 * 0.5F + 12.0F;
      // The background sits 55 right of x and 6 below topY; the int casts drop fractions.
      this.background.setPosition((int)(x + 55.0F), (int)this.topY - 6);
   }

   public final void addItem(MenuItem item) {
      this.items.add(item);
      Action previous = item.onClick;
      // The click now runs the original action first, then selects this item; adding the same item
      // twice wraps it twice.
      item.onClick = new RemovingCallback(this, previous, item);
      // Height is 25 per item plus 45 padding, e.g. 3 items give 120; the width stays 210.
      this.background.setSize(210.0F, this.items.size * 25 + 45);
   }

   protected final void setSelectedItem(MenuItem item) {
      this.selectedItem = item;
   }

   public final void onTouchDown(float coordX, float coordY) {
      Iterator iter = this.items.iterator();

      while(iter.hasNext()) {
         MenuItem item = (MenuItem)iter.next();
         if (!item.hidden && item.bounds.contains(coordX, coordY)) {
            // Breaking at the first match means overlapping bounds trigger only one item.
            item.onClick.run();
            break;
         }
      }

   }

   public final void onTouchUp(float coordX, float coordY) {
      Iterator iter = this.items.iterator();

      while(iter.hasNext()) {
         MenuItem item = (MenuItem)iter.next();
         if (!item.hidden && item.bounds.contains(coordX, coordY)) {
            item.onClick.run();
            break;
         }
      }

   }

   /**
    * Uses the same hit test as onTouchDown, running the item's action on each drag event over it.
    */
   public final void onTouchDrag(float coordX, float coordY) {
      Iterator iter = this.items.iterator();

      while(iter.hasNext()) {
         MenuItem item = (MenuItem)iter.next();
         if (!item.hidden && item.bounds.contains(coordX, coordY)) {
            item.onClick.run();
            break;
         }
      }

   }

   // Always closes, whatever value is passed.
   public final void close(boolean stateChanged) {
      this.closed = true;
   }
}
