/*
 * Loads the asset library once per AssetRegistry. It remembers the registry it last loaded into
 * and loads again only when Game.assets has been replaced.
 */
package fi.braretec.framework;

import fi.braretec.framework.library.AssetRegistry;
import fi.braretec.framework.library.LibraryLoader;

/**
 * Loads the game's asset library: textures, animations, fonts and audio. Game runs it behind its
 * splash; a later call finds it loaded into the current registry (Game.assets) and returns at once,
 * so a game started again in the same process loads it into its new registry.
 */
public final class GameLoader {

	/** Library files of the textures and the animations; a splash may name others. */
	static String				textureDir		= "textures";
	static String				animationDir	= "animations";
	private static AssetRegistry	loadedInto;

	public static synchronized void load () {
		// Before the first load, loadedInto is null, so any non-null registry triggers loading;
		// synchronized keeps two callers from loading at the same time.
		if (loadedInto != Game.assets) {
			LibraryLoader.loadVersionedLibrary(textureDir);
			LibraryLoader.loadLibrary(animationDir);
			LibraryLoader.loadFonts();
			LibraryLoader.loadAudio();
			loadedInto = Game.assets;
		}
	}

	static boolean isLoaded () {
		return loadedInto == Game.assets;
	}
}
