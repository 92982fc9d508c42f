/*
 * Starts the launcher and gives it an ANDROID_ID value. DeviceIdHelper must give back a
 * 32-character id, return the same id on a second call and store it in the "prefs" shared
 * preferences under "deviceId". The test then adds a visible banner to the launcher's banners and
 * passes messages to a BannerMessageHandler. Message 0 must mark the banner loaded, and message 2
 * must hide it and leave its height at 8.
 */
package fi.braretec.framework.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Message;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device id is made once and kept; banners change state by message. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdAndBannersTest {

    @Test
    public void deviceIdIsKeptAndBannersFollowMessages() {
        AndroidLauncher launcher = AndroidRun.start();
        // the id many devices share: the helper makes a random id instead
        Settings.Secure.putString(launcher.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        String id = DeviceIdHelper.getDeviceId(launcher);
        // The second call must return the first id, and the stored value must be that id, so the
        // id is made once and then read back.
        assertEquals(32, id.length());
        assertEquals(id, DeviceIdHelper.getDeviceId(launcher));
        assertEquals(id, launcher.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("deviceId", null));

        BannerState banner = new BannerState();
        banner.visible = true;
        launcher.banners.banners.add(banner);
        BannerMessageHandler handler = new BannerMessageHandler(launcher.banners);
        // Messages are handled directly, without a Looper; only the what code is set, so each
        // state change rests on that code alone.
        handler.handleMessage(Message.obtain(null, 0));
        assertTrue(banner.loaded);
        handler.handleMessage(Message.obtain(null, 2));
        assertFalse(banner.visible);
        assertEquals(8, banner.height);
    }
}
