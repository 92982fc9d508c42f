/*
 * Copies the callback's entries into the list shared with InventoryQuery and then raises the
 * shared flag. Each entry becomes one InventoryItem, with five accessor results stored in its five
 * fields.
 */
package fi.braretec.framework.platform;

import com.android.billingclient.api.aa;
import com.android.billingclient.api.w;

import fi.braretec.framework.store.InventoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

final class InventoryResultListener implements aa {
   final InventoryQuery outer;
   final ArrayList results;
   final AtomicBoolean done;

   InventoryResultListener(InventoryQuery outer, ArrayList results, AtomicBoolean done) {
      this.outer = outer;
      this.results = results;
      this.done = done;
   }

   @Override
   public final void a(List<w> skuDetailsList) {
      for (w detail : skuDetailsList) {
         InventoryItem item = new InventoryItem();
         item.fourth = detail.a();
         item.first = detail.c();
         item.third = detail.e();
         item.second = detail.d();
         item.fifth = detail.b();
         this.results.add(item);
      }

      // Set only after every add, so the polling thread sees the complete list through the
      // AtomicBoolean; an empty input list still raises it.
      this.done.set(true);
   }
}
