/*
 * Returns a device id cached in the "prefs" preferences under "deviceId". On first call it derives
 * a name-based UUID from the Android id, or from the telephony device id when the Android id is
 * missing or equals the fixed constant, or a random UUID when that is also null; the dashes are
 * removed and the result stored.
 */
package fi.braretec.framework.platform;

import android.app.Activity;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import fi.braretec.framework.Game;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class DeviceIdHelper {
   public static String getDeviceId(Activity activity) {
      Preferences prefs = Gdx.app.getPreferences("prefs");
      String uuid = prefs.getString("deviceId", null);
      if (uuid == null) {
         UUID uuidObj = null;
         String androidID = Settings.Secure.getString(activity.getContentResolver(), "android_id");
         // A null Android id is folded into the constant so both cases take the telephony branch.
         if (androidID == null) {
            androidID = "9774d56d682e549c";
         }

         // This value is shared by many devices, so fall back to the telephony id
         if (!"9774d56d682e549c".equals(androidID)) {
            try {
               uuidObj = UUID.nameUUIDFromBytes(androidID.getBytes("utf8"));
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }
         } else {
            String deviceId2 = ((TelephonyManager)activity.getSystemService("phone")).getDeviceId();

            try {
               if (deviceId2 != null) {
                  uuidObj = UUID.nameUUIDFromBytes(deviceId2.getBytes("utf8"));
               } else {
                  uuidObj = UUID.randomUUID();
               }
            } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
            }
         }

         // Removing the four dashes leaves 32 hex characters; the flush lets the next call read
         // the stored value instead of deriving it again.
         uuid = uuidObj.toString().replace("-", "");
         prefs.putString("deviceId", uuid);
         prefs.flush();
         if (Game.debug) {
            System.out.println("Device ID:" + uuid);
         }
      }

      return uuid;
   }
}
