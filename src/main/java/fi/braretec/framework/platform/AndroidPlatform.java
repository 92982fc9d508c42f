/*
 * Implements the game's platform, services and ad hooks on top of one Android activity. Store,
 * browser, sharing and device id go through Android APIs and helpers, while ads and analytics only
 * write to the log. getAds returns this same object.
 */
package fi.braretec.framework.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import fi.braretec.framework.Platform;
import fi.braretec.framework.PlatformServices;
import fi.braretec.framework.ads.AdVisibility;
import fi.braretec.framework.store.BillingListener;

/**
 * The game's Android host (Game.platform and Game.services, set by AndroidLauncher): the store
 * through BillingHelper, the browser and sharing through intents, the device id through
 * DeviceIdHelper.
 */
public final class AndroidPlatform implements Platform, PlatformServices, AdVisibility {
   private final Activity activity;
   private final BillingHelper billing;

   public AndroidPlatform(Activity activity, BillingHelper billing) {
      this.activity = activity;
      this.billing = billing;
   }

   @Override
   public BillingListener getBilling() {
      return this.billing;
   }

   @Override
   public void openUrl(String url) {
      // Hands the URL to whichever app handles ACTION_VIEW for it, such as a browser or, for
      // market: links, the store app.
      this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
   }

   @Override
   public void rateApp() {
      // Builds a market URI from the app's own package name and opens it through openUrl.
      this.openUrl("market://details?id=" + this.activity.getPackageName());
   }

   @Override
   public void share(String text) {
      Intent send = new Intent(Intent.ACTION_SEND);
      send.setType("text/plain");
      send.putExtra(Intent.EXTRA_TEXT, text);
      // Shows the system chooser with no title, so the user picks which app receives the text.
      this.activity.startActivity(Intent.createChooser(send, null));
   }

   @Override
   public AdVisibility getAds() {
      return this;
   }

   /** This build has no ad network: no banner is shown, the request is logged. */
   @Override
   public void setBannerShown(boolean shown) {
      Log.d("ads", "banner shown: " + shown + " (no ad network)");
   }

   /** This build has no ad network: no interstitial is shown, the request is logged. */
   @Override
   public void setInterstitialShown(boolean shown) {
      Log.d("ads", "interstitial shown: " + shown + " (no ad network)");
   }

   @Override
   public String getDeviceId() {
      return DeviceIdHelper.getDeviceId(this.activity);
   }

   @Override
   public String getStoreName() {
      // A fixed value for this build, whichever store installed the app.
      return "google";
   }

   /** This build has no analytics service: events go to the log. */
   @Override
   public void trackEvent(String category, String action) {
      Log.d("analytics", category + ": " + action);
   }
}
