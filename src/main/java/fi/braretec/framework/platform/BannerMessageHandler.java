/*
 * Applies a numbered command to every banner in BannerManager.banners, holding the list lock and
 * then each banner's lock. what=0 marks unloaded banners loaded; 1, 3, 4 and 5 hide visible
 * banners; 2 hides them and sets height to 8. Any other code changes nothing, and true is returned
 * for every message so the Handler does no further handling.
 */
package fi.braretec.framework.platform;

import android.os.Handler;
import android.os.Message;

final class BannerMessageHandler implements Handler.Callback {
   final BannerManager manager;

   BannerMessageHandler(BannerManager manager) {
      this.manager = manager;
   }

   @Override
   public final boolean handleMessage(Message msg) {
      synchronized (this.manager.banners) {
         // Each case changes a banner only when its flag needs changing, so repeating a message
         // leaves the banners as they are.
         switch (msg.what) {
            case 0:
               for (BannerState banner : this.manager.banners) {
                  synchronized (banner) {
                     if (!banner.loaded) {
                        banner.loaded = true;
                     }
                  }
               }
               break;
            case 1:
               for (BannerState banner : this.manager.banners) {
                  synchronized (banner) {
                     if (banner.visible) {
                        banner.visible = false;
                     }
                  }
               }
               break;
            case 2:
               for (BannerState banner : this.manager.banners) {
                  synchronized (banner) {
                     if (banner.visible) {
                        banner.visible = false;
                        // Only a banner that was visible gets the new height; an already hidden
                        // one keeps its height.
                        banner.height = 8;
                     }
                  }
               }
               break;
            case 3:
               for (BannerState banner : this.manager.banners) {
                  synchronized (banner) {
                     if (banner.visible) {
                        banner.visible = false;
                     }
                  }
               }
               break;
            case 4:
               for (BannerState banner : this.manager.banners) {
                  synchronized (banner) {
                     if (banner.visible) {
                        banner.visible = false;
                     }
                  }
               }
               break;
            case 5:
               for (BannerState banner : this.manager.banners) {
                  synchronized (banner) {
                     if (banner.visible) {
                        banner.visible = false;
                     }
                  }
               }
         }

         return true;
      }
   }
}
