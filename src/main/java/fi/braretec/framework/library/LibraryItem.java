/*
 * Base for sprite-sheet items; each subclass decides what release gives back.
 */
package fi.braretec.framework.library;

/**
 * An item held in a sprite sheet that can give back what it holds.
 */
public abstract class LibraryItem {
	public abstract void release ();
}
