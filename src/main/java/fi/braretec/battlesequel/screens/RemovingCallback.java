/*
 * Wrapper that ItemBox.addItem installs: it runs the item's previous action, then records the item
 * as the box's selected item.
 */
package fi.braretec.battlesequel.screens;

final class RemovingCallback implements Action {
   final Action previous;
   final MenuItem item;
   final ItemBox outer;

   RemovingCallback(ItemBox box, Action action, MenuItem menuItem) {
      super();
      this.outer = box;
      this.previous = action;
      this.item = menuItem;
   }

   @Override
   public final void run() {
      this.previous.run();
      outer.setSelectedItem(this.item);
   }
}
