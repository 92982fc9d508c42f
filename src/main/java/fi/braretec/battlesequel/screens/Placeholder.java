/*
 * Declares an empty final class that holds no state or behaviour.
 */
package fi.braretec.battlesequel.screens;

public final class Placeholder {}
