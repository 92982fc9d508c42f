/*
 * Extends BillingListener without adding methods; BillingHelper implements it.
 */
package fi.braretec.framework.platform;

import fi.braretec.framework.store.BillingListener;

public interface BillingCallbacks extends BillingListener {
}
