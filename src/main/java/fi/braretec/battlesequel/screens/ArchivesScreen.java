/*
 * Popup where the station's scientists are shared out among three item-category bars: energy,
 * projectile and augments. A scientist speech box shows hints, and a button opens the archive
 * list. On each frame, updateContent updates the bars and sets remainingPoints to the station's
 * scientist count minus the sum of the bar values, and drawContent prints that number after the
 * title. drawContent expects the sprite batch to be running: it ends the batch, draws the progress
 * bars and header lines with the shape renderer, then begins the batch again for the caller. The
 * font and lineHeight fields are shared with ArchiveEntryItem, and remainingPoints is readable
 * within the package.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.screens.speech.ScientistSpeechBox;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.TextMesh;

import java.text.DecimalFormat;

public final class ArchivesScreen extends PopupScreen {
   private final String headerText;
   private final ScientistSpeechBox speechBox;
   private final ItemCategoryBar[] categoryButtons;
   private String title;
   private String description;
   private TextButton archivesButton;
   final DecimalFormat decimalFormat = new DecimalFormat("##.#");
   private TextMesh panel = new TextMesh("box9", 16, 16, 16, 16);
   BitmapFont font;
   float lineHeight;
   private Color textColor;
   private Color boxColor;
   private float headerWidth;
   final Animation scientistIcon;
   /**
    * Recomputed on every updateContent call from the current bar values.
    */
   int remainingPoints;

   public ArchivesScreen(StationScreen station) {
      super(station, new Rectangle(15.0F, 140.0F, 450.0F, 600.0F), defaultColor);
      this.font = Battlestation.texts.getFont(Texts.Font.Font1);
      this.lineHeight = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
      this.title = Battlestation.texts.get(713);
      this.description = Battlestation.texts.get(712);
      this.textColor = ReinforcementsPopup.getHighlightColor();
      this.panel.setSize(310.0F, 90.0F);
      this.panel.setPosition(240, 680);
      this.boxColor = ReinforcementsPopup.getHighlightColor();
      this.headerText = Battlestation.texts.get(714);
      // Half the header's width. It centres the header on x 240 and sets how far the side lines
      // stop short of the header.
      this.headerWidth = TextMeasure.measureText(this.font, this.headerText).width / 2.0F;
      this.speechBox = new ScientistSpeechBox(SpeechBox.HeadPosition.Left);
      this.speechBox.setSize(465.0F, 150.0F);
      this.speechBox.layout(240.0F, 155.0F);
      // Initial hint text, wrapped at 300 units.
      this.speechBox.setText(Battlestation.texts.get(708), 300.0F);
      this.speechBox.setBackgroundColor(Side.makeColor(50, 171, 255, 256));
      this.categoryButtons = new ItemCategoryBar[3];
      // The three bars share x 90 and sit 130 units apart vertically, at y 600, 470 and 340.
      this.categoryButtons[0] = new ItemCategoryBar(this, ItemManager.ItemCategories.Energy, 90.0F, 600.0F);
      this.categoryButtons[1] = new ItemCategoryBar(this, ItemManager.ItemCategories.Projectile, 90.0F, 470.0F);
      this.categoryButtons[2] = new ItemCategoryBar(this, ItemManager.ItemCategories.Augments, 90.0F, 340.0F);
      this.scientistIcon = Game.assets.getAnimation("miniScientist");
      this.archivesButton = new TextButton(240.0F, 50.0F, "Archives");
      // The button's action opens a freshly built ArchiveListScreen on every click.
      this.archivesButton.setClickAction(new OpenArchiveAction(this));
      addActor(this.archivesButton);
   }

   /**
    * Replaces the speech text with the hint for the given category; any other value leaves the
    * current text unchanged.
    */
   public final void showHint(ItemManager.ItemCategories category) {
      switch(category) {
      case Energy:
         this.speechBox.setText(Battlestation.texts.get(710));
         return;
      case Augments:
         this.speechBox.setText(Battlestation.texts.get(709));
         return;
      case Projectile:
         this.speechBox.setText(Battlestation.texts.get(711));
         return;
      default:
      }
   }

   @Override
   protected final void onClosed() {
   }

   @Override
   public final void onCreate() {
      // 3042 = GL_BLEND
      Gdx.gl.glEnable(GL20.GL_BLEND);
      graphics.shapes.begin();
      // Dim the whole screen from the viewport origin before drawing the popup content.
      graphics.shapes.fillRect(Settings2.viewportX, Settings2.viewportY, Settings2.screenWidth - Settings2.viewportX, Settings2.screenHeight - Settings2.viewportY, this.background);
      graphics.shapes.end();
      SpriteBatch batch = graphics.beginBatch();
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // Content is drawn before the actors so the archives button appears on top.
      this.drawContent(batch);
      drawActors();
      graphics.batch.end();
   }

   @Override
   protected final void drawContent(SpriteBatch batch) {
      this.speechBox.draw(batch);
      this.font.setColor(this.textColor);
      // Centred header: x is 240 minus half the header width, and y is 760 shifted by the viewport
      // offset.
      this.font.draw(batch, this.headerText, 240.0F - this.headerWidth, 760 - Settings2.viewportY + this.lineHeight);
      this.font.setColor(StationPopup.orangeColor);
      batch.setColor(this.boxColor);
      this.panel.draw(batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      // The remaining points are appended directly to the title text; for example, a title
      // followed by 3 shows the title with 3 at its end.
      this.font.draw(batch, this.title + this.remainingPoints, 140.0F, 720.0F + this.lineHeight);
      this.font.setColor(StationScreen.accentColor);
      this.font.draw(batch, this.description, 108.0F, 695.0F + this.lineHeight, 300.0F, 8, true);
      ItemCategoryBar[] bars = this.categoryButtons;
      int count = bars.length;

      for(int index = 0; index < count; ++index) {
         bars[index].draw(batch);
      }

      // The sprite batch has to end before the shape renderer begins, because libGDX cannot run
      // both at once.
      batch.end();
      Gdx.gl.glEnable(GL20.GL_BLEND);
      graphics.shapes.begin();
      bars = this.categoryButtons;
      count = bars.length;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar bar = bars[index];
         bar.drawProgressBar(graphics.shapes);
      }

      // lines on both sides of the header text
      graphics.shapes.fillRect(Settings2.viewportX, 738 - Settings2.viewportY, 240 - Settings2.viewportX - this.headerWidth - 5.0F, 15.0F, this.textColor);
      // Right line starting 5 units after the header's right edge, with the same width as the left
      // line; with viewportX 0 it ends at x 480.
      graphics.shapes.fillRect(this.headerWidth + 240.0F + 5.0F, 738 - Settings2.viewportY, 240 - Settings2.viewportX - this.headerWidth - 5.0F, 15.0F, this.textColor);
      graphics.shapes.end();
      // Begin the batch again so the caller can keep drawing with it and end it afterwards.
      batch.begin();
   }

   @Override
   protected final void updateContent(float delta) {
      int total = PlayScreen.station.getStats().getScientistCount();
      ItemCategoryBar[] bars = this.categoryButtons;
      int count = bars.length;
      int used = 0;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar bar = bars[index];
         bar.update(delta);
         // Sum the points that all bars currently hold; the difference from the scientist count is
         // stored below.
         used += bar.getValue();
      }

      this.remainingPoints = total - used;
   }

   @Override
   protected final void onTouchDown(float x, float y, int pointer, int button) {
      ItemCategoryBar[] bars = this.categoryButtons;
      int count = bars.length;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar bar = bars[index];
         // Only the first bar under the touch is handled, because the loop breaks after it.
         if (bar.contains(x, y)) {
            bar.resetColors();
            break;
         }
      }

      // The speech box always receives the touch, even when a bar has already handled it.
      this.speechBox.touchDown(x, y, pointer, button);
   }

   @Override
   protected final void onTouchUp(float x, float y, int pointer, int button) {
      ItemCategoryBar[] bars = this.categoryButtons;
      int count = bars.length;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar bar = bars[index];
         if (bar.contains(x, y)) {
            bar.resetColors();
            // Both release and drag store the category under the pointer; a press only resets the
            // bar's colours.
            bar.saveCategory();
            break;
         }
      }

      this.speechBox.touchUp(x, y, pointer, button);
   }

   @Override
   protected final void onTouchDragged(float x, float y, int pointer) {
      ItemCategoryBar[] bars = this.categoryButtons;
      int count = bars.length;

      for(int index = 0; index < count; ++index) {
         ItemCategoryBar bar = bars[index];
         if (bar.contains(x, y)) {
            bar.resetColors();
            bar.saveCategory();
            break;
         }
      }

      this.speechBox.touchDragged(x, y, pointer);
   }
}
