/*
 * Full-screen list of archive entries, opened on top of the archives popup. The constructor builds
 * a close button and a vertically scrolling list, fills the list from the first child of
 * ArchiveManager's archive XML, and then ticks the list 20 times so its layout settles before the
 * first frame. After that, onUpdate advances the list every frame and the touch handlers pass raw
 * touches straight to it. onCreate draws, in this order, a translucent overlay, the bordered
 * panel, the actors (the close button) and then the list.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.screen.ListScreen;
import fi.braretec.framework.screen.ListItem;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.TextMesh;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;

final class ArchiveListScreen extends ListScreen {
   private TextMesh panel = new TextMesh("box9", 16, 16, 16, 16);
   final ArchivesScreen screen;
   private Color borderColor = Side.makeColor(13, 129, 171, 255);
   private ScrollList archiveList;
   private TextButton closeButton;
   /**
    * Copy of the shared overlay colour, so setting its alpha to 0.9 leaves the original colour
    * untouched.
    */
   private Color backgroundColor = new Color(MainMenuScreen2.overlayColor);

   public ArchiveListScreen(ArchivesScreen owner) {
      super(null, null, null);
      this.screen = owner;
      this.backgroundColor.a = 0.9F;
      this.closeButton = new TextButton(400.0F, 50.0F, "close");
      this.closeButton.setClickAction(new CloseArchiveAction(this, owner));
      addActor(this.closeButton);
      this.panel.setPosition(240, 400);
      this.panel.setSize(480.0F, 655.0F);
      // The view and touch rectangles are identical, so the list responds exactly where it draws.
      Rectangle viewArea = new Rectangle(15.0F, 80.0F, 450.0F, 640.0F);
      Rectangle touchArea = new Rectangle(15.0F, 80.0F, 450.0F, 640.0F);
      this.archiveList = new ScrollList(viewArea, touchArea, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromTop);
      this.archiveList.setPosition(0.0F, 0.0F);
      // This second call sets the final position and puts the list at the origin of its view
      // rectangle.
      this.archiveList.setPosition(15.0F, 80.0F);
      this.archiveList.setSpacing(5.0F, 20.0F);
      this.archiveList.setItemSize(440.0F, 100.0F);
      this.archiveList.setInertia(false, 0.95F);
      this.archiveList.setScrollSpeed(1.7F);
      this.archiveList.setDeceleration(30.0F);
      if (ArchiveManager.instance.archive.hasChildren()) {
         for (XmlElement entry : ArchiveManager.instance.archive.getFirstChild()) {
            String title = entry.getName();
            // Attribute a names the icon, defaulting to iconShield; attribute p is the level,
            // defaulting to 0.
            String iconName = entry.getString("a", "iconShield");
            int level = entry.getIntOr("p", 0);
            String description;
            // A level-0 entry keeps the raw element name as its title and gets fixed text 892. Any
            // other level gets a level-specific description and a localized title.
            // localizeWithLevel runs first because it needs the raw name before the title is
            // replaced.
            if (level == 0) {
               description = Battlestation.texts.get(892);
            } else {
               description = ItemManager.localizeWithLevel(title, level);
               title = ItemManager.localize(title);
            }

            this.archiveList.addItem(new ArchiveEntryItem(owner, iconName, title, description));
         }
      }

      // With fewer than five entries, scrolling is switched off so a short list stays in place.
      if (this.archiveList.getItemCount() < 5) {
         this.archiveList.setScrollable(false);
      }

      // settle the list layout before it is first shown
      for(int step = 0; step < 20; ++step) {
         // 20 steps of 0.016 s simulate about 0.32 s of list updates.
         this.archiveList.update(0.016F);
      }

   }

   @Override
   protected final void onUpdate(float delta) {
      super.onUpdate(delta);
      this.archiveList.update(delta);
   }

   @Override
   protected final void onTouchDown(float x, float y, int pointer, int button) {
      this.archiveList.touchDown(x, y, pointer, button);
   }

   @Override
   protected final void onTouchDragged(float x, float y, int pointer) {
      this.archiveList.touchDragged(x, y, pointer);
   }

   @Override
   protected final void onTouchUp(float x, float y, int pointer, int button) {
      this.archiveList.touchUp(x, y, pointer, button);
   }

   @Override
   public final void onCreate() {
      Gdx.gl.glEnable(GL20.GL_BLEND);
      graphics.shapes.begin();
      // The overlay covers everything from the viewport origin up to the full screen size.
      graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth - Settings2.viewportX, Settings2.screenHeight - Settings2.viewportY, this.backgroundColor);
      graphics.shapes.end();
      SpriteBatch batch = graphics.beginBatch();
      batch.setColor(this.borderColor);
      this.panel.draw(batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      drawActors();
      // The list is drawn last, so it appears above the panel and the close button.
      this.archiveList.draw(batch);
      graphics.batch.end();
   }

   @Override
   protected final void onDestroy() {
      super.onDestroy();
      Iterator iterator = this.archiveList.iterator();

      while(iterator.hasNext()) {
         ListItem item = (ListItem)iterator.next();
         if (item instanceof ArchiveEntryItem) {
            ArchiveEntryItem entryItem = (ArchiveEntryItem)item;
         }
      }

   }
}
