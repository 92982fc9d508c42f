/*
 * Plain holder with five public string fields, all null until set; nothing here fills or checks
 * them.
 */
package fi.braretec.framework.store;

/**
 * A product of the store as the store describes it: first its id, second its price as the store
 * shows it, third its title, fourth its description, fifth its product type.
 */
public final class InventoryItem {
	public String	first;
	public String	second;
	public String	third;
	public String	fourth;
	public String	fifth;
}
