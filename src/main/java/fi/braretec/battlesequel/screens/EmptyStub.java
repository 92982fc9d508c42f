/*
 * Declares an empty public final class with no fields or methods.
 */
package fi.braretec.battlesequel.screens;

public final class EmptyStub {
}
