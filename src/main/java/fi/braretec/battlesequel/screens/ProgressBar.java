/*
 * Filled rectangle showing progress along one axis. setProgress and setProgressFraction scale the
 * bar's length from fullWidth or fullHeight. render draws nothing until setVisible(true) is
 * called; after that it fills a black rectangle first and then the bar in its colour.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.framework.graphics.Renderer;

final class ProgressBar {
   Color barColor;
   private boolean showBackground;
   private boolean value_fullMinusProgess;
   private boolean horizontal;
   float barWidth;
   float barHeight;
   /**
    * fullWidth and fullHeight must be set before setProgress; while they are 0, the bar has no
    * length.
    */
   float fullWidth;
   float fullHeight;

   // Sets the bar's thickness; for a horizontal bar that is its height.
   final void setBarSize(float value) {
      this.barHeight = value;
   }

   public ProgressBar(Color barColor, boolean option) {
      super();
      this.barColor = barColor;
      this.showBackground = true;
      this.horizontal = false;
   }

   public final void setHorizontal(boolean value) {
      this.horizontal = true;
   }

   /**
    * A total of 0 gives an empty bar instead of dividing by zero; e.g. 3 of 4 with fullWidth 200
    * gives barWidth 150 when horizontal.
    */
   public final void setProgress(int progress, int total) {
      if (this.horizontal) {
         if (total == 0) {
            this.barWidth = 0.0F;
         } else {
            this.barWidth = (float)progress / (float)total * this.fullWidth;
         }
      } else if (total == 0) {
         this.barHeight = 0.0F;
      } else {
         this.barHeight = (float)progress / (float)total * this.fullHeight;
      }
   }

   public final void render(Renderer renderer, float x, float y) {
      // The flag starts false, so nothing is drawn before setVisible(true).
      if (this.value_fullMinusProgess) {
         if (this.showBackground) {
            if (this.horizontal) {
               renderer.fillRect(x, y, this.barWidth, this.fullHeight, Color.BLACK);
            } else {
               renderer.fillRect(x, y, this.fullWidth, this.barHeight, Color.BLACK);
            }
         }

         renderer.fillRect(x, y, this.barWidth, this.barHeight, this.barColor);
      }

   }

   public final void setVisible(boolean value_full) {
      this.value_fullMinusProgess = value_full;
   }

   /**
    * Scales barHeight whatever the orientation, e.g. 0.25 with fullHeight 80 gives 20.
    */
   public final void setProgressFraction(float barHeightFraction) {
      this.barHeight = this.fullHeight * barHeightFraction;
   }
}
