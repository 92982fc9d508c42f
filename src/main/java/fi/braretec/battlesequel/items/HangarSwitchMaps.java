/*
 * Declares a package-private final class with no fields or methods.
 */
package fi.braretec.battlesequel.items;

final class HangarSwitchMaps {
}
