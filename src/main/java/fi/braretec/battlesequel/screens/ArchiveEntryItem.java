/*
 * Draws one archive entry as a tinted nine-patch box holding an icon, a coloured title and a
 * wrapped description, all placed relative to the centre of the item's bounds. layout computes
 * that centre from the bounds and fits the background to it. draw reads only the cached centre, so
 * layout has to run before draw for anything to land in the right place. Every input callback is
 * empty, so an entry never reacts to touches or keys. The font and line height come from the
 * owning ArchivesScreen.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.screen.ExpandableItem;
import fi.braretec.framework.screen.TextMesh;

final class ArchiveEntryItem extends ExpandableItem {
   private TextMesh background;
   private float centerY;
   private float centerX;
   final ArchivesScreen screen;
   private Animation icon;
   private String title;
   private String description;
   private Color titleColor;

   public ArchiveEntryItem(ArchivesScreen screen, String iconName, String title, String description) {
      super(1.0F, 1.0F);
      this.screen = screen;
      this.icon = Game.assets.getAnimation(iconName);
      this.title = title;
      this.description = description;
      // Nine-patch box with 34-pixel borders on every side, so the corners keep their size
      // whatever the item's size.
      this.background = new TextMesh("topicBox9", 34, 34, 34, 34);
      // Fixed orange title colour, built once per entry rather than on every draw.
      this.titleColor = Side.makeColor(255, 152, 4, 255);
   }

   @Override
   protected final void draw(SpriteBatch batch) {
      batch.setColor(StationScreen.accentColor);
      this.background.draw(batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // The icon sits 170 units left of centre, to the left of both text blocks.
      this.icon.drawAt(0.0F, this.centerX - 170.0F, this.centerY - 12.0F, batch);
      this.screen.font.setColor(this.titleColor);
      // The title starts 200 units left of centre, above the description, with the line height
      // added to the baseline.
      this.screen.font.draw(batch, this.title, this.centerX - 200.0F, this.centerY + 50.0F + this.screen.lineHeight);
      this.screen.font.setColor(StationScreen.accentColor);
      // The description is wrapped to 300 units starting 100 units left of centre; with 8 as the
      // alignment argument it is left-aligned, and the final true turns on wrapping.
      this.screen.font.draw(batch, this.description, this.centerX - 100.0F, this.centerY + 22.0F + this.screen.lineHeight, 300.0F, 8, true);
   }

   @Override
   public final void mouseMoved(int width, int height) {
   }

   @Override
   public final void keyDown(int key) {
   }

   @Override
   protected final void layout() {
      // Cache the centre of the bounds, which draw depends on.
      this.centerX = this.bounds.position.x + this.bounds.width / 2.0F;
      this.centerY = this.bounds.position.y + this.bounds.height / 2.0F;
      this.background.setPosition((int)this.centerX, (int)this.centerY);
      // Make the background 10 units larger than the bounds in each dimension so the box frames
      // the item.
      this.background.setSize(this.bounds.width + 10.0F, this.bounds.height + 10.0F);
   }

   @Override
   public final void touchDown(float x, float y, int pointer, int button) {
   }

   @Override
   public final void touchDragged(float x, float y, int pointer) {
   }

   @Override
   public final void touchUp(float x, float y, int pointer, int button) {
   }
}
