/*
 * Declares an empty final class with no fields or methods.
 */
package fi.braretec.framework.platform;

public final class PlaceholderHolder {
}
