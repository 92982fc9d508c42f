/*
 * Declares the splash lifecycle: load what it shows, advance it with update, draw it with render
 * and dispose of it, and name the two library files to load.
 */
package fi.braretec.framework;

/**
 * The splash the Game shows while it loads the asset library from the two directories named here.
 */
public interface SplashHandler {
	/** Loads what the splash itself shows. */
	void load ();

	/** Advances the splash; true once it has been shown long enough. */
	boolean update ();

	void render ();

	void dispose ();

	/** Library file of the animations to load. */
	String getAnimationDir ();

	/** Library file of the textures to load. */
	String getTextureDir ();
}
