/*
 * Wraps a SpriteEntry made from a texture and a pixel rectangle, and answers texture and region
 * through it. Regions cut from the sheet are added to items. release passes release on to each of
 * them and empties the list, so a second release does nothing.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.library.LibraryItem;
import fi.braretec.framework.library.SpriteEntry;
import fi.braretec.framework.library.TextureEntry;

/**
 * A rectangle of a library texture that regions can be cut from: the sheet keeps the regions cut
 * from it, each marked with the owner that made it, until they are released.
 */
public class SheetRegion extends LibraryItem {

	/** The sheet this region was cut from, or null for a whole sheet. */
	public SheetRegion sheet;
	/** Who made the region. */
	public Object owner;
	private final SpriteEntry sprite;
	private final Array<LibraryItem> items = new Array<>();

	public SheetRegion(TextureEntry texture, int x, int y, int width, int height) {
		sprite = new SpriteEntry(texture, x, y, width, height);
	}

	public TextureEntry getTexture() {
		return sprite.getTexture();
	}

	/** The region on the loaded texture. */
	public TextureRegion getRegion() {
		return sprite.getRegion();
	}

	/** The regions cut from this sheet. */
	public Array<LibraryItem> getItems() {
		return items;
	}

	public void add(SheetRegion region) {
		items.add(region);
	}

	/** Releases the regions cut from this sheet and forgets them. */
	@Override
	public void release() {
		for (LibraryItem item : items) {
			// A region that is itself a sheet releases its own cut regions in turn, so the whole
			// tree below is released.
			item.release();
		}
		items.clear();
	}
}
