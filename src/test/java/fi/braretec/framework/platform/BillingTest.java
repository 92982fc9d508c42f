/*
 * Starts the backend and the game's executor before the launcher. It makes the same billing calls
 * the episode, bundle and restore buttons make, then hands the launcher's billing a purchase whose
 * signature cannot be checked. After waiting on the executor, where the checks run, it looks
 * through every runnable the launcher posted to the game. None of them may be a
 * PurchaseResultRunnable, so nothing bought reached the game.
 */
package fi.braretec.framework.platform;

import static org.junit.Assert.assertFalse;

import com.android.billingclient.api.Purchase;

import fi.braretec.backend.BackendStandIn;
import fi.braretec.battlesequel.screens.SelectLevelPopup;
import fi.braretec.framework.Game;
import fi.braretec.framework.store.BillingListener;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the sequel started by its launcher, the purchases and the restore its buttons ask for stay
 * unpaid, and a purchase whose signature the store's key refuses never reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test(timeout = 60000)
    public void purchaseAndRestoreStayUnpaidAndABadlySignedPurchaseIsRefused() throws Exception {
        BackendStandIn backend = AndroidRun.backend();
        // The executor is set up before the launcher starts, because the billing checks are
        // submitted to it.
        Game.initExecutor();
        AndroidLauncher launcher = AndroidRun.start();
        try {
            // what the episode, bundle and reset buttons call
            BillingListener store = Game.getInstance().platform.getBilling();
            store.purchase(SelectLevelPopup.IAP.episode2.toString());
            store.purchase(SelectLevelPopup.IAP.bundle1.toString());
            store.restorePurchases();
            // the store hands the launcher a purchase of the test's own, with no valid signature
            launcher.billing.onPurchasesUpdated(0, Collections.singletonList(new Purchase("{\"packageName\":\""
                    + launcher.getPackageName() + "\",\"productId\":\"bundle1\",\"purchaseToken\":\"a2\"}", "c2lnbmVk")));
            // get blocks until this empty task has run on the executor.
            Game.submit(() -> { }).get(); // the checks ran on the executor
        } finally {
            // The backend is stopped even when a call throws, so its port is not left held for
            // later tests.
            backend.stop();
        }
        for (Runnable posted : launcher.getRunnables())
            assertFalse("a purchase reached the game", posted instanceof PurchaseResultRunnable);
    }
}
