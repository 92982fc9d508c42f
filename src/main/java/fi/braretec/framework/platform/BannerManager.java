/*
 * Keeps the banner states for an activity and layout, plus a Handler whose messages
 * BannerMessageHandler applies to them. The pause, resume and destroy methods take the list lock
 * and then each banner's lock in turn, the same order the message handler uses.
 */
package fi.braretec.framework.platform;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.badlogic.gdx.utils.Array;

public final class BannerManager {
   private final Activity activity;
   private final RelativeLayout layout;
   final Array<BannerState> banners;
   private final Handler handler;

   public BannerManager(Activity activity, RelativeLayout layout) {
      this.activity = activity;
      this.layout = layout;
      // Unordered array with initial capacity 5, so a removal may reorder the banners.
      this.banners = new Array<>(false, 5);
      // Handler(Callback) binds to the looper of the thread that builds this manager.
      this.handler = new Handler(new BannerMessageHandler(this));
   }

   public final void pauseBanners() {
      synchronized (this.banners) {
         for (BannerState banner : this.banners) {
            synchronized (banner) {
            }
         }
      }
   }

   public final void resumeBanners() {
      synchronized (this.banners) {
         for (BannerState banner : this.banners) {
            synchronized (banner) {
            }
         }
      }
   }

   public final void destroyBanners() {
      synchronized (this.banners) {
         for (BannerState banner : this.banners) {
            synchronized (banner) {
            }
         }
      }
   }
}
