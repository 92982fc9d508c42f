/*
 * Declares a public final class with no fields or methods, holding no state or behaviour.
 */
package fi.braretec.battlesequel;

public final class EmptyMarker {

}
