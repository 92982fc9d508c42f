/*
 * Keeps the rows in an ItemLayout whose scrollPos is the scroll position. Input and update change
 * scrollPos, and updateScroll moves every row by the change since appliedScroll, so rows sit at
 * their laid-out place plus the scroll. touchDown starts a drag only inside the view, touchDragged
 * scrolls by the finger's movement, and touchUp may leave a fling that update glides and springs
 * back. Touches also go to expandable rows in view.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

import fi.braretec.framework.geometry.Rectangle;

import java.util.Iterator;

/**
 * A list of rows laid out by an ItemLayout inside bounds, scrolled by dragging inside its view.
 * Rows are drawn clipped to the view; touches in the view go to the rows in view. Scrolling past
 * either end is allowed by overscroll and springs back once the finger is lifted.
 */
public class ScrollList implements Iterable<ListItem> {

	/** Direction the rows follow each other and scroll in. */
	public enum Mode {
		Vertical, Horizontal
	}

	/** Edge the first row sits at. */
	public enum FillStrategy {
		FromTop, FromBottom, FromLeft, FromRight
	}

	/**
	 * Content units scrolled per wheel notch before scrollSpeed is applied: one notch at speed 1
	 * moves 20.
	 */
	private static final float WHEEL_STEP = 20;
	private static final float DRAG_SLOP = 10;

	final ItemLayout layout;
	/** How far the content may be pulled past its ends. */
	float overscroll;
	private final Rectangle bounds;
	private final Rectangle view;
	private final Vector2 origin;
	/**
	 * Scroll already applied to the rows' positions; updateScroll moves the rows only by scrollPos
	 * minus this value, then stores scrollPos here.
	 */
	private final Vector2 appliedScroll = new Vector2();
	private boolean scrollable = true;
	private boolean inertia;
	private float damping = 0.95f;
	private float scrollSpeed = 1;
	/**
	 * Per-second rate of the spring back: each step closes deltaTime * deceleration of the gap,
	 * capped at the whole gap.
	 */
	private float deceleration = 10;
	private boolean dragging, flinging;
	private float downX, downY, lastX, lastY;
	/**
	 * Content units moved by the last touchDragged; it is kept after touchUp as the fling's
	 * starting speed per 1/60 s.
	 */
	private float velocity;
	private final com.badlogic.gdx.math.Rectangle scissor = new com.badlogic.gdx.math.Rectangle();
	private final Matrix4 transform = new Matrix4();
	private final Vector3 corner = new Vector3();

	/**
	 * @param bounds area the rows are laid out in
	 * @param view area the rows are visible and touched in
	 */
	public ScrollList(Rectangle bounds, Rectangle view, Mode mode, FillStrategy fillStrategy) {
		this.bounds = bounds;
		this.view = view;
		origin = new Vector2(bounds.position.x, bounds.position.y);
		layout = new ItemLayout(origin, bounds, mode, fillStrategy, this);
	}

	public void addItem(ListItem item) {
		layout.add(item);
	}

	public ListItem getItem(int index) {
		return layout.items.get(index);
	}

	public int getItemCount() {
		return layout.size();
	}

	/** The rows, in order; clearing it empties the list. */
	public ItemLayout getItems() {
		return layout;
	}

	@Override
	public Iterator<ListItem> iterator() {
		return layout.iterator();
	}

	/** Moves the list, its view and its rows so the bounds start at (x, y). */
	public void setPosition(float x, float y) {
		// Example: bounds moved from (0, 0) to (10, 5) shift the view and every row by (10, 5), so
		// the scroll position stays the same.
		final float dx = x - bounds.position.x, dy = y - bounds.position.y;
		bounds.position.x = x;
		bounds.position.y = y;
		view.position.x += dx;
		view.position.y += dy;
		origin.set(x, y);
		moveItems(dx, dy);
	}

	public float getX() {
		return bounds.position.x;
	}

	public float getY() {
		return bounds.position.y;
	}

	public float getWidth() {
		return bounds.width;
	}

	public float getHeight() {
		return bounds.height;
	}

	public float getCenterX() {
		return bounds.position.x + bounds.width / 2;
	}

	public float getTop() {
		return bounds.position.y + bounds.height;
	}

	/** How many rows the list holds. */
	public int getContentHeight() {
		return layout.size();
	}

	/** Scrolls the content to the position, e.g. (0, 0) for its start, and moves the rows there. */
	public void scrollTo(float x, float y) {
		layout.scrollPos.set(x, y);
		layout.clampScroll();
		updateScroll(0);
	}

	/** Offset of the first row from its edge; applies to rows added later. */
	public void setOffset(float x, float y) {
		layout.setOffset(x, y);
	}

	/** Gaps around the rows; apply to rows added later. */
	public void setSpacing(float x, float y) {
		layout.setGap(x, y);
	}

	public void setItemSize(float width, float height) {
		layout.setItemSize(width, height);
	}

	/** With inertia the content keeps gliding after a drag, slowed by damping per frame. */
	public void setInertia(boolean inertia, float damping) {
		this.inertia = inertia;
		this.damping = damping;
	}

	/** Content moved per unit the finger moves. */
	public void setScrollSpeed(float scrollSpeed) {
		this.scrollSpeed = scrollSpeed;
	}

	/** How fast overscrolled content springs back, per second. */
	public void setDeceleration(float deceleration) {
		this.deceleration = deceleration;
	}

	public void setScrollPadding(int overscroll) {
		this.overscroll = overscroll;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void scrollBy(float amount) {
		if (layout.mode == Mode.Horizontal) {
			layout.scrollPos.x += amount;
		} else {
			layout.scrollPos.y += amount;
		}
		layout.clampScroll();
		updateScroll(0);
	}

	public boolean contains(float x, float y) {
		return x >= view.position.x && x <= view.position.x + view.width && y >= view.position.y
			&& y <= view.position.y + view.height;
	}

	public boolean isInView(ListItem item) {
		final Rectangle r = item.getBounds();
		return r.position.x < view.position.x + view.width && r.position.x + r.width > view.position.x
			&& r.position.y < view.position.y + view.height && r.position.y + r.height > view.position.y;
	}

	/** True while a drag that started in the view has moved beyond a small slop. */
	public boolean isScrolling(float x, float y) {
		// Example: a touch down at (100, 100) and now at (105, 112) counts as scrolling, since 12
		// exceeds the slop of 10.
		return dragging && (Math.abs(x - downX) > DRAG_SLOP || Math.abs(y - downY) > DRAG_SLOP);
	}

	/** Stops or resumes gliding after a drag. */
	void setFlinging(boolean flinging) {
		this.flinging = flinging;
		if (!flinging) {
			// Stopping also zeroes the speed; because touchDown stops the fling, a tap without
			// dragging leaves velocity 0 and touchUp's fling moves nothing.
			velocity = 0;
		}
	}

	/**
	 * Glides and springs back by the step, clamps the scroll and moves the rows to it. A step of
	 * 0 only moves the rows to the current scroll position.
	 */
	void updateScroll(float deltaTime) {
		final boolean horizontal = layout.mode == Mode.Horizontal;
		float pos = horizontal ? layout.scrollPos.x : layout.scrollPos.y;
		if (flinging && !dragging) {
			// Velocity is per 1/60 s, so it is scaled by deltaTime * 60; at 30 fps one step moves
			// twice the velocity, and damping is applied twice: 0.95^2 ≈ 0.90.
			pos += velocity * deltaTime * 60;
			velocity *= (float)Math.pow(damping, deltaTime * 60);
			// Below 0.01 units per 1/60 s the glide ends and velocity is zeroed.
			if (Math.abs(velocity) < 0.01f) {
				setFlinging(false);
			}
		}
		if (!dragging) {
			final float range = Math.max(0, layout.scrollOffset);
			// Lists filled from the bottom or the right scroll into negative positions, so their
			// allowed range is -range to 0 instead of 0 to range.
			final boolean backwards = layout.fillStrategy == FillStrategy.FromBottom
				|| layout.fillStrategy == FillStrategy.FromRight;
			final float low = backwards ? -range : 0;
			final float high = backwards ? 0 : range;
			final float target = Math.min(high, Math.max(low, pos));
			// Example: pos 50 past a high of 30, with deltaTime 1/60 and deceleration 10, moves a
			// sixth of the gap, to about 46.7; a step of 0 leaves pos unchanged.
			pos += (target - pos) * Math.min(1, deltaTime * deceleration);
		}
		if (horizontal) {
			layout.scrollPos.x = pos;
		} else {
			layout.scrollPos.y = pos;
		}
		layout.clampScroll();
		final float dx = layout.scrollPos.x - appliedScroll.x;
		final float dy = layout.scrollPos.y - appliedScroll.y;
		appliedScroll.set(layout.scrollPos);
		// Rows move only by the change since the last call, so repeated calls with no new scroll
		// move nothing.
		moveItems(dx, dy);
	}

	private void moveItems(float dx, float dy) {
		if (dx == 0 && dy == 0) {
			return;
		}
		for (ListItem item : layout) {
			final Rectangle r = item.getBounds();
			item.setPosition(r.position.x + dx, r.position.y + dy);
		}
	}

	public void update(float deltaTime) {
		updateScroll(deltaTime);
		for (ListItem item : layout) {
			item.update(deltaTime);
		}
	}

	/** Draws the rows in view, clipped to the view. */
	public void draw(SpriteBatch batch) {
		// Flushes first, so sprites drawn before the list are not clipped by its scissor.
		batch.flush();
		transform.set(batch.getProjectionMatrix()).mul(batch.getTransformMatrix());
		// Projects the view's corners through projection times transform into normalised device
		// coordinates from -1 to 1, then maps them to pixels: x = -1 gives 0 and x = 1 gives the
		// window width.
		corner.set(view.position.x, view.position.y, 0).prj(transform);
		final float left = (corner.x + 1) / 2 * Gdx.graphics.getWidth();
		final float bottom = (corner.y + 1) / 2 * Gdx.graphics.getHeight();
		corner.set(view.position.x + view.width, view.position.y + view.height, 0).prj(transform);
		final float right = (corner.x + 1) / 2 * Gdx.graphics.getWidth();
		final float top = (corner.y + 1) / 2 * Gdx.graphics.getHeight();
		scissor.set(left, bottom, right - left, top - bottom);
		// pushScissors returns false when the area has no size, e.g. no overlap with a scissor
		// already on the stack; then nothing is drawn and nothing is popped.
		if (ScissorStack.pushScissors(scissor)) {
			for (ListItem item : layout) {
				if (isInView(item)) {
					item.draw(batch);
				}
			}
			// The rows' sprites are flushed while the scissor is still set; otherwise they would
			// be drawn unclipped after the pop.
			batch.flush();
			ScissorStack.popScissors();
		}
	}

	public void touchDown(float x, float y, int pointer, int button) {
		// A touch outside the view starts no drag, so the later drag and up events for that touch
		// are ignored too.
		if (!contains(x, y)) {
			return;
		}
		dragging = true;
		downX = lastX = x;
		downY = lastY = y;
		setFlinging(false);
		for (ListItem item : layout) {
			if (item instanceof ExpandableItem && isInView(item)) {
				((ExpandableItem)item).touchDown(x, y, pointer, button);
			}
		}
	}

	public void touchDragged(float x, float y, int pointer) {
		if (!dragging) {
			return;
		}
		if (scrollable) {
			final float delta = layout.mode == Mode.Horizontal ? (x - lastX) * scrollSpeed : (y - lastY) * scrollSpeed;
			// The last event's step becomes the fling speed if the finger lifts now.
			velocity = delta;
			if (layout.mode == Mode.Horizontal) {
				layout.scrollPos.x += delta;
			} else {
				layout.scrollPos.y += delta;
			}
			layout.clampScroll();
			updateScroll(0);
		}
		lastX = x;
		lastY = y;
		for (ListItem item : layout) {
			if (item instanceof ExpandableItem && isInView(item)) {
				((ExpandableItem)item).touchDragged(x, y, pointer);
			}
		}
	}

	public void touchUp(float x, float y, int pointer, int button) {
		if (!dragging) {
			return;
		}
		dragging = false;
		// Assigned directly rather than through setFlinging, so the velocity of the last drag step
		// is kept as the fling's start.
		flinging = inertia && scrollable;
		for (ListItem item : layout) {
			if (item instanceof ExpandableItem && isInView(item)) {
				((ExpandableItem)item).touchUp(x, y, pointer, button);
			}
		}
	}

	/** Mouse wheel: each notch scrolls a step. */
	public void scrolled(int amount) {
		if (scrollable) {
			scrollBy(amount * WHEEL_STEP * scrollSpeed);
		}
		for (ListItem item : layout) {
			if (item instanceof ExpandableItem && isInView(item)) {
				((ExpandableItem)item).scrolled(amount);
			}
		}
	}
}
