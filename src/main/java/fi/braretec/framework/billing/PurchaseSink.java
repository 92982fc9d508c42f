/*
 * Callback for confirmed store purchases: onPurchase receives the product id of each one.
 */
package fi.braretec.framework.billing;

/**
 * Receives each purchase the store confirms, by product id (Game.getPurchaseSink).
 */
public interface PurchaseSink {
	void onPurchase (String sku);
}
