/*
 * Android entry activity. onCreate sets up crash reporting, builds the game and its billing-backed
 * host, puts the libGDX view inside a RelativeLayout that it hands to the banner manager, and then
 * starts push registration. The lifecycle callbacks keep the banners in step with the activity and
 * disconnect billing when the activity is destroyed.
 */
package fi.braretec.framework.platform;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.gcm.RegistrationIntentService;

import org.acra.ACRA;
import org.acra.ACRAConfiguration;
import org.acra.ReportField;

/**
 * The Android start. It runs the game in libGDX's Android backend, inside a RelativeLayout that
 * BannerManager keeps the banners of, and hands the game its Android host (AndroidPlatform: the
 * store through BillingHelper, the device id through DeviceIdHelper). Crash reports go through
 * ACRA and CrashReportSender, push messages through the GCM services of fi.braretec.gcm.
 */
public class AndroidLauncher extends AndroidApplication {
   /** The store's public key (base64) that purchase signatures are checked with. */
   static final String BILLING_KEY = "YOUR_BILLING_PUBLIC_KEY";
   /** What ACRA collects: the fields CrashReportSender sends. */
   static final ReportField[] CRASH_FIELDS = {ReportField.PHONE_MODEL, ReportField.BRAND, ReportField.PRODUCT,
      ReportField.ANDROID_VERSION, ReportField.PACKAGE_NAME, ReportField.STACK_TRACE, ReportField.AVAILABLE_MEM_SIZE,
      ReportField.TOTAL_MEM_SIZE};

   BillingHelper billing;
   BannerManager banners;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Crash reports first, so a failing start is reported too.
      ACRAConfiguration crashConfig = ACRA.getNewDefaultConfig(this.getApplication());
      crashConfig.setCustomReportContent(CRASH_FIELDS);
      ACRA.init(this.getApplication(), crashConfig);
      ACRA.getErrorReporter().setReportSender(new CrashReportSender());
      Game game = new Battlestation();
      // The billing helper has to exist before the host, because AndroidPlatform takes it and
      // hands it out as the game's billing.
      this.billing = new BillingHelper(this, BILLING_KEY);
      AndroidPlatform host = new AndroidPlatform(this, this.billing);
      // One object fills both the game's platform slot and its services slot.
      game.platform = host;
      game.services = host;
      RelativeLayout layout = new RelativeLayout(this);
      // The layout, not the game view, becomes the content view, and the banner manager is given
      // that same layout.
      layout.addView(this.initializeForView(game, new AndroidApplicationConfiguration()));
      this.setContentView(layout);
      this.banners = new BannerManager(this, layout);
      // Registers this install for push messages, or renews its token.
      this.startService(new Intent(this, RegistrationIntentService.class));
   }

   @Override
   protected void onPause() {
      // Banners are paused before the activity and resumed only after it, so they never run while
      // the activity is paused.
      this.banners.pauseBanners();
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.banners.resumeBanners();
   }

   @Override
   protected void onDestroy() {
      this.banners.destroyBanners();
      // Billing is disconnected while the activity is still alive, before super.onDestroy.
      this.billing.disconnect();
      super.onDestroy();
   }
}
