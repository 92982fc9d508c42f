package fi.braretec.framework.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.framework.Game;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A2: the launcher's store answers unpaid, and an unsigned purchase never reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test(timeout = 60000)
    public void storeAnswersUnpaidAndUnsignedPurchaseIsRefused() throws Exception {
        BackendStandIn backend = TestLauncher.backend();
        Game.initExecutor();
        TestLauncher launcher = TestLauncher.start();
        BillingHelper billing = launcher.billing;
        try {
            assertTrue(billing.queryInventory(Collections.singletonList("bundle1")).get().isEmpty());
            billing.purchase("bundle1");
            billing.restorePurchases();
            // a purchase of the test's own, with no valid signature
            billing.onPurchasesUpdated(0, Collections.singletonList(new Purchase("{\"packageName\":\""
                    + launcher.getPackageName() + "\",\"productId\":\"bundle1\",\"purchaseToken\":\"a2\"}", "c2lnbmVk")));
            Game.submit(() -> { }).get(); // the checks ran on the executor
        } finally {
            backend.stop();
        }
        assertEquals(0, launcher.getRunnables().size); // nothing was posted to the game
        assertTrue(launcher.purchases.isEmpty());
    }
}
