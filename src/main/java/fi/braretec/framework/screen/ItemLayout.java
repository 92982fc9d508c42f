/*
 * Places list items one after another for a ScrollList, in a column or a row, and tracks the
 * scroll range they need. Each add takes the new item's position from the previous item's bounds,
 * the gaps, offsets and current scroll, and grows scrollOffset by one item plus gap. The owner and
 * the scroll bar move scrollPos, and clampScroll limits it by scrollOffset and the owner's
 * overscroll. Items are positioned only when added; setItemSize and setGap do not move existing
 * ones.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.geometry.Rectangle;

import java.util.Iterator;

public final class ItemLayout implements Iterable<ListItem> {
	private float gapX;
	private float gapY;
	private float itemHeight;
	private float itemWidth;
	private final Vector2 origin;
	final ScrollList.Mode mode;
	final ScrollList.FillStrategy fillStrategy;
	private final Rectangle bounds;
	final Array<ListItem> items;
	private float offsetX;
	private float offsetY;
	/**
	 * Scroll range in units; it grows with each item and, for the first item of a top-filled
	 * column, starts lowered by the viewport height less one item.
	 */
	int scrollOffset;
	final Vector2 scrollPos;
	public float contentX;
	public float contentY;
	private final Vector2 itemPos;
	final Vector2 firstPos, lastPos, tempPos;

	private ScrollList owner;
	public ItemLayout(final Vector2 origin, final Rectangle bounds, final ScrollList.Mode mode, final ScrollList.FillStrategy fillStrategy, final ScrollList owner) {
		this.owner = owner;
		this.items = new Array<>(true, 10, ListItem.class);
		this.fillStrategy = fillStrategy;
		this.mode = mode;
		this.origin = origin;
		this.gapX = 10.0f;
		this.gapY = 10.0f;
		this.itemWidth = 50.0f;
		this.itemHeight = 50.0f;
		this.bounds = bounds;
		this.itemPos = new Vector2();
		this.firstPos = new Vector2();
		this.scrollPos = new Vector2();
		this.lastPos = new Vector2();
		this.tempPos = new Vector2();
	}

	/**
	 * From the top, scrollPos.y stays within [-overscroll, scrollOffset + 2*overscroll], the upper
	 * end never below zero; otherwise it stays within [-(scrollOffset + 2*overscroll),
	 * overscroll]. Overscroll 20 and scrollOffset 300 allow -20 to 340 from the top.
	 */
	public final void clampScroll() {

		float maxScroll = (scrollOffset + owner.overscroll * 2);
		if (fillStrategy == ScrollList.FillStrategy.FromTop) {
			if (scrollPos.y < -owner.overscroll) scrollPos.y = -owner.overscroll;
			if (maxScroll < 0) maxScroll = 0;
			if (scrollPos.y > maxScroll) scrollPos.y = maxScroll;
		}
		else {
			if (scrollPos.y > owner.overscroll) scrollPos.y = owner.overscroll;
			if (-scrollPos.y > maxScroll) scrollPos.y = -maxScroll;
		}
	}

	/**
	 * The index passed is the current size, so the previous item is the present last one.
	 */
	public final void add(final ListItem item) {
		final Vector2 position = computeItemPosition(items.size);
		item.setPosition(position.x, position.y);
		item.setSize(itemWidth, itemHeight);
		items.add(item);
	}
	public final void clear() { items.clear(); }

	private Vector2 computeItemPosition(final int index) {
		ListItem previous = null;
		ListItem current = null;
		// current is set only for an index already in the list, which add never passes, so new
		// items get the default item size.
		if (items.size > 0 && items.size >= index && index > 0) {
			previous = items.get(-1 + index);
		}
		if (index >= 0 && index < items.size) {
			current = items.get(index);
		}
		Rectangle previousBounds = null;
		if (previous != null) {
			previousBounds = previous.getBounds();
		}
		float height = itemHeight;
		float width = itemWidth;
		if (current != null && (current.hasFixedSize() || current.hasOwnBounds())) {
			final Rectangle currentBounds = current.getBounds();
			height = currentBounds.height;
			width = currentBounds.width;
		}
		if (mode == ScrollList.Mode.Vertical) {
			itemPos.x = origin.x + gapX + offsetX;
			switch (fillStrategy) {
				// The first item sits gapY below the top of the bounds: origin y 0, height 400,
				// item 50 and gap 10 put it at 340, and scrollOffset drops by 350 so the column
				// only scrolls once it overflows. Later items go height plus gap below the
				// previous one.
				default: {
					if (previousBounds == null) {
						itemPos.y = origin.y + bounds.height - height - gapY + offsetY + scrollPos.y;
						scrollOffset -= bounds.height - height;
						break;
					}
					itemPos.y = previousBounds.position.y - height - gapY;
					scrollOffset += gapY + height;
					break;
				}
				// The first item sits gapY above the bottom; later ones stack upward by height
				// plus gap.
				case FromBottom: {
					if (previousBounds == null) {
						itemPos.y = origin.y + gapY + offsetY + scrollPos.y;
						break;
					}
					itemPos.y = previousBounds.position.y + height + gapY;
					scrollOffset += gapY + height;
					break;
				}
			}
		}
		else {
			// In a row, scrollOffset grows by the item width alone, without the gap.
			scrollOffset += width;
			switch (fillStrategy) {
				case FromLeft: {
					itemPos.y = origin.y + gapY + offsetY;
					if (previousBounds == null) {
						itemPos.x = (origin.x + gapX) + offsetX + scrollPos.x;
						break;
					}
					itemPos.x = previousBounds.position.x + width + gapX;
					break;
				}
				case FromRight: {
					System.out.println("Scrollist: getNextItemPosition implement me");
					break;
				}
			}
		}
		// Returns the shared itemPos vector, which the next call overwrites, so callers must read
		// it at once as add does.
		return itemPos;
	}

	@Override
	public final Iterator<ListItem> iterator() {
		return new Array.ArrayIterator<ListItem>(items);
	}
	/**
	 * Compares by identity; remaining items keep their positions and scrollOffset is unchanged.
	 */
	public final void remove(final ListItem item) {
		items.removeValue(item, true);
	}
	public final void setItemSize(final float itemWidth, final float itemHeight) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		for (final ListItem item : items) {
			item.setSize(itemWidth, itemHeight);
		}
	}
	public final void setGap(final float gapX, final float gapY) { this.gapX = gapX; this.gapY = gapY; }
	public final void setOffset(final float offsetX, final float offsetY) { this.offsetX = offsetX; this.offsetY = offsetY; }

	public final int size() { return items.size; }
	/**
	 * Zeroes only the range; scrollPos keeps its value.
	 */
	public final void resetScroll() { this.scrollOffset = 0; }
	public final ListItem last() { if (items.size > 0) return items.get(-1 + items.size); return null; }
}
