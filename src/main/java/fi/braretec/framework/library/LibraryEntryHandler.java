/*
 * Registers library assets as their elements stream in. A t element becomes a LibraryTexture read
 * from library/<i>.cim, or from exported/library/<i>.cim when the first file is absent. An re
 * element becomes a SpriteEntry cut from a texture found by name in Game.assets. Elements with
 * other names are ignored.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import fi.braretec.framework.Game;
import fi.braretec.utils.ElementListener;
import fi.braretec.utils.XmlElement;

final class LibraryEntryHandler implements ElementListener {
    @Override
    public final void onElement(final XmlElement xmlElement) {
        if (xmlElement.getName().equals("t")) {
            final AssetRegistry registry = Game.assets;
            final String image = xmlElement.getAttribute("i");
            final int width = xmlElement.getInt("w");
            final int height = xmlElement.getInt("h");
            final String s = "library/" + image + ".cim";
            FileHandle fileHandle = Gdx.files.internal(s);
            if (!fileHandle.exists()) fileHandle = Gdx.files.internal("exported/" + s);
            final LibraryTexture texture = new LibraryTexture(image, fileHandle, width, height);
            Game.assets.addTexture(texture);
            // Filtering is changed only when f is 1. Both filters start as Nearest, and min=1 or
            // max=1 switches the minifying or magnifying filter to Linear, so f=1 with min=1 gives
            // Linear for minifying and Nearest for magnifying. Without f=1 the texture keeps the
            // filter it was created with.
            final int filtered = xmlElement.getIntOr("f", 0);
            if (filtered == 1) {
                Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
                Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
                if (xmlElement.getIntOr("min", 0) == 1) minFilter = Texture.TextureFilter.Linear;
                if (xmlElement.getIntOr("max", 0) == 1) magFilter = Texture.TextureFilter.Linear;
                texture.setFilter(minFilter, magFilter);
            }
        } else if (xmlElement.getName().equals("re")) {
            final AssetRegistry registry = Game.assets;
            // The texture is looked up by name at the moment this element arrives; a missing x, y,
            // w or h defaults to 0.
            final String textureName = xmlElement.getAttribute("t");
            final int x = xmlElement.getIntOr("x", 0);
            final int y = xmlElement.getIntOr("y", 0);
            final int width = xmlElement.getIntOr("w", 0);
            final int height = xmlElement.getIntOr("h", 0);
            final TextureEntry entry = Game.assets.findTexture(textureName);
            registry.addSprite(new SpriteEntry(entry, x, y, width, height));
        }
    }
}
