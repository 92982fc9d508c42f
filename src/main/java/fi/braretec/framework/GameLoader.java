package fi.braretec.framework;

import fi.braretec.framework.library.LibraryLoader;

/**
 * Loads the game's asset library: textures, animations, fonts and audio. Game runs it behind its
 * splash; a later call finds it loaded and returns at once.
 */
public final class GameLoader {

	/** Library files of the textures and the animations; a splash may name others. */
	static String				textureDir		= "textures";
	static String				animationDir	= "animations";
	private static boolean	loaded;

	public static synchronized void load () {
		if (!loaded) {
			LibraryLoader.loadVersionedLibrary(textureDir);
			LibraryLoader.loadLibrary(animationDir);
			LibraryLoader.loadFonts();
			LibraryLoader.loadAudio();
			loaded = true;
		}
	}

	static boolean isLoaded () {
		return loaded;
	}
}
