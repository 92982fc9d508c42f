/*
 * A callback that a construction item calls once its building is finished.
 */
package fi.braretec.battlesequel.items;

/**
 * Told when a ConstructionItem has finished building.
 */
public interface BuildListener {
	void onBuilt();
}
