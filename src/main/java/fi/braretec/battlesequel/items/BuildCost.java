/*
 * Plain pair of an amount and a buildable type, both public and mutable.
 */
package fi.braretec.battlesequel.items;

public final class BuildCost {
	public int amount;
	public ItemManager.Buildable.Type type;
}
