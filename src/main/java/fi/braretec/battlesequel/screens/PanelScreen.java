/*
 * One tab of an ItemPopup: a looping tab-button actor that selects this tab when clicked, plus the
 * ItemBox panels the tab owns. update, render and the three touch handlers pass to every panel in
 * insertion order. setHidden shows the tab button as held down while the tab is hidden.
 */
package fi.braretec.battlesequel.screens;

import java.util.Iterator;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import fi.braretec.framework.screen.Actor;

final class PanelScreen {
   private boolean hidden;
   final ItemPopup game;
   private Array panels;
   final Actor screen;

   public PanelScreen(ItemPopup game, String name) {
      super();
      this.game = game;
      // Names are matched ignoring case and mapped to animation names: settings and targeting both
      // use settings, loadout uses loadoutNappi, and any other name is used unchanged.
      if (name.equalsIgnoreCase("settings")) {
      name = "settings";
      } else if (name.equalsIgnoreCase("targeting")) {
          name = "settings";
      } else if (name.equalsIgnoreCase("loadout")) {
          name = "loadoutNappi";
      }

      this.screen = new Actor(0.0F, 0.0F, name);
      this.screen.setClickAction(new PanelScreenListener(this, game));
      // Constructing a PanelScreen already adds its button to the popup.
      game.addActor(this.screen);
      this.panels = new Array();
      this.screen.setAnimLooping(true);
   }

   public final void addPanel(ItemBox panel) {
      this.panels.add(panel);
   }

   public final void update(float dt) {
      Iterator iter = this.panels.iterator();

      while(iter.hasNext()) {
         ItemBox itemBox = (ItemBox)iter.next();
         itemBox.updateItems(dt);
      }

   }

   public final void render(SpriteBatch batch) {
      Iterator iter = this.panels.iterator();

      while(iter.hasNext()) {
         ItemBox itemBox = (ItemBox)iter.next();
         itemBox.render(batch);
      }

   }

   public final void onTouchDown(float coordX, float coordY) {
      Iterator iter = this.panels.iterator();

      while(iter.hasNext()) {
         ItemBox itemBox = (ItemBox)iter.next();
         // Every panel gets the touch, so overlapping panels can each run an item for the same
         // point.
         itemBox.onTouchDown(coordX, coordY);
      }

   }

   public final void onTouchUp(float coordX, float coordY) {
      Iterator iter = this.panels.iterator();

      while(iter.hasNext()) {
         ItemBox itemBox = (ItemBox)iter.next();
         itemBox.onTouchUp(coordX, coordY);
      }

   }

   public final void onTouchDrag(float coordX, float coordY) {
      Iterator iter = this.panels.iterator();

      while(iter.hasNext()) {
         ItemBox itemBox = (ItemBox)iter.next();
         itemBox.onTouchDrag(coordX, coordY);
      }

   }

   public final void dispose() {
      Iterator iter = this.panels.iterator();

      while(iter.hasNext()) {
         iter.next();
      }

   }

   public final void setHidden(boolean val) {
      this.hidden = val;
      this.screen.setForcePressed(this.hidden);
   }
}
