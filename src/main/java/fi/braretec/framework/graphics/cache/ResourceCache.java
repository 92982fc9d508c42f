package fi.braretec.framework.graphics.cache;

/**
 * The asset registry's cache of resources.
 */
public final class ResourceCache {
}
