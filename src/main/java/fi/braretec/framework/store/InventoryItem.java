package fi.braretec.framework.store;

/**
 * A product of the store: its id and its price as the store shows it.
 */
public final class InventoryItem {
	public String	productId;
	public String	price;
}
