package fi.braretec.framework.store;

import java.util.List;
import java.util.concurrent.Future;

/**
 * The host's store (Platform.getBilling): product details, purchases and restoring them. Confirmed
 * purchases reach Game.getPurchaseSink.
 */
public interface BillingListener {
	/** Details of the given products, fetched in the background. */
	Future<List<InventoryItem>> queryInventory (List<String> productIds);

	/** Starts buying the product. */
	void purchase (String productId);

	/** Delivers the products bought earlier to the purchase sink again. */
	void restorePurchases ();
}
