/*
 * Ties a mesh to the single texture entry it is drawn with.
 */
package fi.braretec.framework.library;

/**
 * A mesh of the registry, drawn with one texture.
 */
public final class MeshEntry {
	public final TextureEntry texture;

	public MeshEntry (TextureEntry texture) {
		this.texture = texture;
	}
}
