/*
 * Abstract slide-out panel built around a ScrollList and a toggle actor placed on the stage.
 * ToggleClickListener flips collapsed, and update eases the scroller toward a goal position each
 * frame. Subclasses add IconItem entries whose box actors go through addButton into the shared
 * actors list, so hide and show can take them off or put them on the stage together. Touch events
 * are forwarded to the scroller and re-enable only the boxes of items in view; a drag of more than
 * 15 px disables every non-button actor. onReset, supplied by subclasses, runs after expand has
 * refreshed and released all items.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.Frame;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ListItem;
import fi.braretec.framework.screen.ScrollList;
import fi.braretec.framework.screen.Stage;

public abstract class ExpandablePanel {
	/**
	 * Goal position set by setTargets; update offsets the horizontal goal by 100 while the panel
	 * is open.
	 */
	protected int targetX;
	protected int targetY;
	protected boolean hidden;

	/**
	 * Starts false, so a new panel is open.
	 */
	boolean collapsed;
	PanelCallback callback;
	private boolean dragging;
	/**
	 * y of the last touchDown, used to measure how far a drag has moved.
	 */
	private float touchOffsetY;
	private final boolean rightAligned;
	private final Stage stage;
	/**
	 * Every actor this panel put on the stage, the toggle included; hide and show walk this list.
	 */
	private final Array<Actor> actors;
	protected Color baseColor;
	private Color itemColor;
	private float itemHeight;
	private float spacing;
	protected final ScrollList scroller;
	protected final Actor toggle;
	/**
	 * true while collapsed, and after opening until the horizontal motion settles; draw and the
	 * scroller updates run only while it is true.
	 */
	public boolean isAnimating;
	private Frame panelFrame;

	public ExpandablePanel(boolean rightAligned, Stage stage) {
		this.rightAligned = rightAligned;
		this.stage = stage;
		actors = new Array<Actor>();

		baseColor = new Color(StationScreen.accentColor);
		itemColor = new Color(StationScreen.accentColor);

		itemHeight = 35.0f;
		spacing = 250.0f;

		Rectangle in = new Rectangle(15, 200, 70, 496);
		Rectangle out = new Rectangle(15, 200, 70, 500);
		scroller = new ScrollList(in, out, ScrollList.Mode.Vertical, ScrollList.FillStrategy.FromBottom);
		scroller.setOffset(-0.0f, 0.0f);
		scroller.setPosition(15, 200);
		scroller.setSpacing(5, 14);
		scroller.setItemSize(50, 50);
		scroller.setInertia(false, 0.95f);
		scroller.setScrollSpeed(1.7f);
		toggle = new Actor(15, 200, "listButton");
		toggle.setClickAction(new ToggleClickListener(this));
		stage.addActor(toggle);
		isAnimating = true;

		panelFrame = new Frame(in, Side.makeColor(40, 40, 40, 40));
		// Tracking the toggle here means hide takes it off the stage as well.
		actors.add(toggle);
	}

	public final void setColor(Color color) {
		panelFrame.setColor(color);
	}

	public final Actor getSelectWidget() {
		return toggle;
	}

	public final void setListener(PanelCallback cb) {
		callback = cb;
	}

	public final void hide() {
		for (Actor list_item : actors) {
			stage.removeActor(list_item);
		}
		hidden = true;
	}

	public final void show() {
		for (Actor list_item : actors) {
			stage.addActor(list_item);
		}
		hidden = false;
	}

	/**
	 * Horizontal goal: targetX while collapsed; when open, targetX - 100 if right-aligned,
	 * otherwise targetX + 100. Vertical goal: targetY. Each axis moves (goal - position) * dt * 10
	 * per frame, so with dt = 0.016 a gap of 100 shrinks by 16. An open panel stops animating once
	 * its horizontal step falls under 0.1.
	 */
	public void update(float dt) {
		if (collapsed) {
			// While collapsed the toggle's updater runs every frame.
			toggle.updater.update();
		}
		float tx = targetY;
		float ty;
		if (collapsed) {
			ty = targetX;
			isAnimating = true;
		} else {
			ty = rightAligned ? targetX - 100 : targetX + 100;
		}
		float newx = scroller.getX();
		float newy = scroller.getY();
		float dx = (ty - newx) * dt * 10.0f;
		newx += dx;
		newy += (tx - newy) * dt * 10.0f;
		if (!collapsed && isAnimating) {
			if (Math.abs(dx) < 0.1f) {
				isAnimating = false;
			}
		}
		scroller.setPosition(newx, newy);
		if (isAnimating) {
			scroller.update(dt);
			scroller.update(dt);
		}
	}

	protected final void addButton(Actor a) {
		// Identity check, so an actor already added is neither registered nor placed twice.
		if (!actors.contains(a, true)) {
			actors.add(a);
			stage.addActor(a);
			if (a instanceof TextButton) {
				((TextButton) a).setColor(itemColor);
			}
			// Z order is drawn at random from 20 to 519, and the stage is re-sorted so the new
			// order applies.
			a.setZOrder(Game.random.nextInt(500) + 20);
			stage.sortActors();
		}
	}

	protected final void removeButton(Actor a) {
		actors.removeValue(a, true);
		stage.removeActor(a);
	}

	public final void setTogglePosition(float x, float y) {
		toggle.setPosition(x, y);
	}

	public final void setTargets(int x, int y) {
		targetX = x;
		targetY = y;
	}

	public final void collapse() {
		collapsed = true;
	}

	public final void expand() {
		collapsed = false;
		// Each opening refreshes and deselects every item before onReset runs.
		reset();
	}

	public final boolean isOpen() {
		return !collapsed;
	}

	/**
	 * Each IconItem's box is removed from the stage and the actors list before the items are
	 * cleared; otherwise the boxes would stay on the stage.
	 */
	public final void resetSlots() {
		for (ListItem itm : scroller) {
			if (itm instanceof IconItem) {
				removeButton(((IconItem) itm).box);
			}
		}
		scroller.getItems().clear();
	}

	public void draw(SpriteBatch batch) {
		// The frame is tinted with baseColor, and the batch is reset to white before the list is
		// drawn.
		if (isAnimating && !hidden) {

			batch.setColor(baseColor);
			panelFrame.draw(batch);
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			scroller.draw(batch);
		}
	}

	public final void reset() {
		for (ListItem itm : scroller.getItems()) {
			if (itm instanceof IconItem) {
				IconItem icn = (IconItem) itm;
				icn.refresh();
				icn.onRelease();
			}
		}
		onReset();
	}

	public void touchDown(float x, float y, int finger, int button) {
		scroller.touchDown(x, y, finger, button);
		touchOffsetY = y;
		dragging = false;
		// After forwarding the touch, each box is disabled while its item is out of view, so
		// hidden boxes cannot be clicked.
		for (ListItem icn : scroller) {
			if (icn instanceof IconItem) {
				boolean d = !scroller.isInView(icn);
				((IconItem) icn).box.setDisabled(d);
			}
		}
	}

	public void touchDragged(float x, float y, int finger) {
		scroller.touchDragged(x, y, finger);
		if (scroller.isScrolling(x, y)) {
			dragging = true;
		}
		// Beyond 15 px of vertical movement, every actor except the toggle and TextButtons is
		// disabled so the drag cannot click boxes; within it, boxes follow visibility again.
		if (Math.abs(touchOffsetY - y) > 15.0f) {
			for (Actor itm : actors) {
				if (itm != toggle && !(itm instanceof TextButton)) {
					itm.setDisabled(true);
				}
			}
		} else {
			for (ListItem icn : scroller) {
				if (icn instanceof IconItem) {
					boolean d = !scroller.isInView(icn);
					((IconItem) icn).box.setDisabled(d);
				}
			}
		}
	}

	public void touchUp(float x, float y, int finger, int button) {
		scroller.touchUp(x, y, finger, button);
		dragging = false;
		for (ListItem icn : scroller) {
			if (icn instanceof IconItem) {
				boolean d = !scroller.isInView(icn);
				((IconItem) icn).box.setDisabled(d);
			}
		}
	}

	public final boolean isDragging() {
		return dragging;
	}

	public abstract void onReset();

}
