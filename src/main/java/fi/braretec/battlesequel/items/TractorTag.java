package fi.braretec.battlesequel.items;

/**
 * Marker interface with no methods and no behaviour of its own.
 */
public interface TractorTag {
}
