/*
 * One row of the reinforcements popup, showing an icon, a title, a cost with a cash icon, and buy
 * and info buttons whose clicks go to BuyButtonAction and InfoButtonAction. Button presses work as
 * press and release. touchDown and touchDragged mark each button as consumed only while the
 * pointer is over it, and touchUp clicks any button that is still consumed. layout places the
 * buttons, advances their animations and shows the pressed look from the consumed flag. layout
 * stores the horizontal centre in centerY and the vertical centre in centerX, and draw uses the
 * fields the same way.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.TextRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ExpandableItem;
import fi.braretec.framework.screen.TextMesh;

final class ReinforcementsItem extends ExpandableItem {
   final ReinforcementsPopup popup;
   final ReinforcementsPopup.Type type;
   private final Animation icon;
   private final TextMesh background;
   private final Actor buyButton;
   private final Actor infoButton;
   private String title;
   private String costText;
   private float centerY;
   private float centerX;
   /**
    * True only for Marines and Pilots, which are drawn as a row of small icons instead of one
    * rotated ship.
    */
   private boolean stacked;
   private Animation cashIcon = Game.assets.getAnimation("cash");

   public ReinforcementsItem(ReinforcementsPopup popup, ReinforcementsPopup.Type type) {
      super(1.0F, 1.0F);
      this.popup = popup;
      this.type = type;
      String iconName = null;
      switch(type) {
      case Battleship:
         iconName = "battleshipIcon";
         this.title = "Battleship";
         break;
      case Carrier:
         iconName = "carrierIcon";
         this.title = "Fighter Carrier";
         break;
      case Capital:
         iconName = "capitalIcon";
         this.title = "Capital Ship";
         break;
      case Marines:
         iconName = "miniMarine";
         this.title = Battlestation.texts.get(747);
         this.stacked = true;
         break;
      case Pilots:
         iconName = "miniPilot";
         this.title = Battlestation.texts.get(748);
         this.stacked = true;
         break;
      case MissileShip:
         iconName = "missileShipIcon";
         this.title = "导弹发射舰";
      }

      this.icon = Game.assets.getAnimation(iconName);
      this.background = new TextMesh("topicBox9", 34, 34, 34, 34);
      this.buyButton = new Actor(0.0F, 0.0F, "buyButton");
      this.infoButton = new Actor(0.0F, 0.0F, "infoButton");
      this.infoButton.setClickAction(new InfoButtonAction(this, this.popup));
      this.infoButton.setAnimLooping(true);
      this.buyButton.setClickAction(new BuyButtonAction(this, this.popup));
      this.buyButton.setAnimLooping(true);
      // The cost text is fixed when the row is built.
      this.costText = Integer.toString(type.getCost());
   }

   @Override
   public final void touchDown(float x, float y, int pointer, int button) {
      // Consumed follows whether the pointer is currently over the button, so dragging off the
      // button and releasing cancels the click.
      if (this.buyButton.hitTest(x, y)) {
         this.buyButton.setConsumed(true);
      } else {
         this.buyButton.setConsumed(false);
      }

      if (this.infoButton.hitTest(x, y)) {
         this.infoButton.setConsumed(true);
      } else {
         this.infoButton.setConsumed(false);
      }

   }

   @Override
   public final void touchDragged(float x, float y, int pointer) {
      if (this.buyButton.hitTest(x, y)) {
         this.buyButton.setConsumed(true);
      } else {
         this.buyButton.setConsumed(false);
      }

      if (this.infoButton.hitTest(x, y)) {
         this.infoButton.setConsumed(true);
      } else {
         this.infoButton.setConsumed(false);
      }

   }

   @Override
   public final void touchUp(float x, float y, int pointer, int button) {
      // The flag is cleared before the click so the next touchUp cannot repeat it.
      if (this.buyButton.isConsumed()) {
         this.buyButton.setConsumed(false);
         this.buyButton.click();
      }

      if (this.infoButton.isConsumed()) {
         this.infoButton.setConsumed(false);
         this.infoButton.click();
      }

   }

   @Override
   public final void keyDown(int key) {
   }

   @Override
   protected final void draw(SpriteBatch batch) {
      batch.setColor(this.popup.accentColor);
      this.background.draw(batch);
      batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      if (this.stacked) {
         // crew units are shown as a row of five small icons
         for(int i = 0; i < 5; ++i) {
            // The icons are spaced 10 units apart, starting 200 units left of centre: offsets
            // -200, -190, -180, -170 and -160.
            this.icon.drawScaled(0.0F, this.centerY - 200.0F + i * 10, this.centerX - 13.0F, 1.0F, 1.0F, 0.0F, batch);
         }
      } else {
         // A single ship icon turned -90 degrees.
         this.icon.drawScaled(0.0F, this.centerY - 180.0F, this.centerX - 13.0F, 1.0F, 1.0F, -90.0F, batch);
      }

      this.cashIcon.drawAt(0.0F, this.centerY + 105.0F, this.centerX + 30.0F, batch);
      this.buyButton.draw(0.0F, 0.0F, batch);
      this.infoButton.draw(0.0F, 0.0F, batch);
      // Text baseline: 45 units plus the font ascent, measured from the vertical centre.
      float textOffset = 45.0F + this.popup.fontAscent;
      TextRenderer.drawText(this.title, this.centerY - 210.0F, this.centerX + textOffset, this.popup.font, StationPopup.orangeColor);
      TextRenderer.drawText(this.costText, this.centerY + 120.0F, this.centerX + textOffset, this.popup.font, StationPopup.orangeColor);
   }

   @Override
   public final void mouseMoved(int width, int height) {
   }

   @Override
   protected final void layout() {
      // The horizontal centre of the bounds is stored in centerY.
      this.centerY = this.bounds.position.x + 0.5F * this.bounds.width;
      this.centerX = this.bounds.position.y + 0.5F * this.bounds.height;
      this.buyButton.setPosition(this.centerY + 170.0F, this.centerX - 17.0F);
      // Advance the looping button animation by the frame time; layout is where the buttons are
      // ticked.
      this.buyButton.act(Gdx.graphics.getDeltaTime());
      this.infoButton.setPosition(this.centerY + 100.0F, this.centerX - 17.0F);
      this.infoButton.act(Gdx.graphics.getDeltaTime());
      // Show the info button pressed while the pointer holds it, and release it otherwise.
      this.infoButton.setForcePressed(this.infoButton.isConsumed());
      if (!this.infoButton.isConsumed()) {
         this.infoButton.release();
      }

      this.buyButton.setForcePressed(this.buyButton.isConsumed());
      if (!this.buyButton.isConsumed()) {
         this.buyButton.release();
      }

      this.background.setSize(this.bounds.width + 10.0F, this.bounds.height + 10.0F);
      // The background is centred horizontally and shifted 6 units down.
      this.background.setPosition((int)this.centerY, (int)this.centerX - 6);
   }
}
