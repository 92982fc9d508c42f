/*
 * Holds one drawable, clickable screen element: a position, an animation fetched by asset name
 * when first needed, a centred rectangle used for hit tests, and a press state that act advances
 * each frame. Input calls press and release, Stage marks a completed tap as consumed, and click
 * then runs the action, analytics event and sound before releasing again. Bounds are built lazily
 * from frame 0 of the animation and the scales, and rebuilt whenever Game.layoutVersion changes.
 * Draw order and hit order follow compareTo on zOrder.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.library.AudioRef;

/**
 * Implements the raw Comparable, so compareTo casts its argument to Actor and any other type
 * throws ClassCastException.
 */
public class Actor implements Comparable
{
	protected boolean visible;
	public Updater updater;
	public AudioRef clickSound;
	/**
	 * pressedFlag means a press is held and time runs forward; active means act still moves time;
	 * dirty sends draw down the tinted path; consumed marks a completed tap waiting for click;
	 * loaded means the animation has been fetched.
	 */
	protected boolean pressedFlag, dirty, active, consumed, loaded;
	private boolean timerActive;
	private boolean restoreColor, forcePressed, countingDown, disabled;
	/**
	 * Passed to Animation.setMirrored whenever the animation is set or drawn; seeded from the
	 * static defaultActive when the actor is built.
	 */
	private boolean animLooping = Actor.defaultActive;
	/**
	 * time is the animation clock in seconds; pressTimer counts down from pressDuration after each
	 * click.
	 */
	protected float time, pressTimer;
	protected Animation animation;
	protected Shape bounds;
	protected final Vector2 position, hitPoint;
	protected int zOrder, flags;
	/**
	 * Game.layoutVersion the current bounds were built for; act compares against it.
	 */
	private int lastFrame;
	protected float drawScale, scaleX, scaleY, rotation;
	public String name;
	private String assetName, buttonName;
	protected Color tint = new Color(1, 1, 1, 1);
	protected ActorComponent listener;
	private ClickAction clickAction;
	private float pressDuration;
	private boolean wasReleased, soundEnabled;
	protected Array<ShapeOverlay> overlays;
	/** Kept for the owner that lights the actor up. */
	public HighlightComponent highlight;
	/** 1 makes the actor a toggle: each click flips it between held pressed and released. */
	private int mode;

	/**
	 * Leaves the animation unloaded; it is fetched by assetName on the first draw, loadAnimation
	 * or bounds query. A null name becomes the text "null", which then also serves as asset and
	 * analytics name.
	 */
	public Actor(final float x, final float y, final String name) {
		position = new Vector2(x, y);
		hitPoint = new Vector2();
		consumed = false;
		flags = 0;
		if (name == null) {
			this.name = "null";
		}
		else {
			this.name = name;
		}
		loaded = false;
		assetName = this.name;
		pressTimer = 0;
		pressDuration = 0.1f;
		timerActive = true;
		scaleX = scaleY = 1;
		rotation = 0;
		buttonName = this.name;
		visible = true;
		drawScale = 1;
		restoreColor = true;
		countingDown = true;
	}

	/**
	 * Takes an already built animation, names the actor after it and builds bounds at once; the
	 * press duration here is 0.3 seconds against 0.1 for the name constructor.
	 */
	public Actor(int x, int y, final Animation animation) {
		position = new Vector2(x, y);
		hitPoint = new Vector2();
		consumed = false;
		flags = 0;
		if (animation == null) {
			System.err.println("anim is null");
			Thread.dumpStack();
		}
		else {
			this.animation = animation;
			name = animation.name;
			assetName = name;
			this.animation.setMirrored(this.animLooping);
		}
		loaded = true;
		pressTimer = 0;
		pressDuration = 0.3f;
		timerActive = true;
		scaleX = scaleY = 1;
		rotation = 0;
		drawScale = 1;
		buttonName = name;
		visible = true;
		updateBounds();
		restoreColor = true;
		countingDown = true;
	}

	/**
	 * The list is created on first use, and draw only switches to the shape renderer once it
	 * exists.
	 */
	public final void addOverlay(final ShapeOverlay overlay) {
		if (overlays == null) {
			overlays = new Array<>();
		}
		overlays.add(overlay);
	}
	public final boolean wasReleased() { return wasReleased; }

	public final void setListener(final ActorComponent listener) { this.listener = listener; }
	public final ClickAction getClickAction() { return clickAction; }
	/**
	 * Restarts the press timer, during which act clears any new consumed flag. A disabled actor or
	 * one without an action still gets the timer and the release, but no event, toggle, action or
	 * sound. In mode 1 the held state flips before the action runs, so the action sees the new
	 * state; the analytics event needs soundEnabled and a Game instance.
	 */
	public final void click() {
		pressTimer = pressDuration;
		if (clickAction != null && disabled != true) {
			if (soundEnabled) {
				final Game game = Game.getInstance();
				if (game != null && buttonName != null)
					game.getAnalytics().trackEvent("buttons", buttonName);
			}
			if (mode == 1) {
				setForcePressed(!forcePressed);
			}
			clickAction.onClick();
			if (clickSound != null) {
				clickSound.play();
			}
		}
		release();
	}

	/**
	 * Shared by every actor: defaultActive seeds animLooping, useTimedFade makes press and release
	 * jump time to 0.5 and 0, and keepVisibleWhenReleased keeps a force-released actor active so
	 * act plays it back down.
	 */
	public static boolean defaultActive = true;
	public static boolean useTimedFade = false;
	public static boolean keepVisibleWhenReleased = false;


	/**
	 * Only clears the flag and keeps the animation reference; the next loadAnimation fetches it
	 * again from Game.assets, as Stage.drawActors does for unloaded actors.
	 */
	public void unloadAnimation() {
		if (loaded) {
			loaded = false;
		}
	}

	public void draw(final float x, final float y, final SpriteBatch spriteBatch) {

		if (visible) {
			if (animation == null) { loadAnimation(); }

			final float drawY = position.y + 0.0f;
			final float drawX = position.x + 0.0f;

			// The tint is used only when animLooping is false and dirty is set; the batch's packed
			// colour is saved first and put back unless restoreColor is off, so later sprites are
			// not tinted.
			if (animLooping == false && dirty) {
				final float previousColor = spriteBatch.getPackedColor();
				spriteBatch.setColor(tint);
				// Mirroring is turned off just for the tinted draw and set back from animLooping
				// afterwards.
				animation.setMirrored(false);
				animation.drawScaled(time, drawX, drawY, scaleX, scaleY, rotation, spriteBatch);
				if (restoreColor) {
					spriteBatch.setPackedColor(previousColor);
				}
				animation.setMirrored(animLooping);
			}
			else {
				animation.setMirrored(animLooping);
				animation.drawScaled(time, drawX, drawY, scaleX, scaleY, rotation, spriteBatch);
			}
			if (listener != null) {
				listener.render(spriteBatch, drawX, drawY);
			}
			// Overlays need the shape renderer, so the sprite batch is ended and begun again
			// around them; the batch must be begun when draw is called.
			if (overlays != null) {
				spriteBatch.end();
				Renderer shapeRenderer = GraphicsContext.current.shapes;
				shapeRenderer.begin();
				for (ShapeOverlay overlay : overlays) {
					overlay.draw(shapeRenderer, drawX, drawY);
				}
				shapeRenderer.end();
				spriteBatch.begin();
			}
		}
	}

	public final void setVisible(final boolean b) { visible = b; }
	public final boolean isVisible() { return visible; }
	/** Sets the actor's component, e.g. a highlight that tints it every frame. */
	public final void addUpdater(final ActorComponent component) { setListener(component); }
	/** Sets the highlight as the actor's component, which tints it every frame. */
	public final void setHighlight(final HighlightComponent highlight) { setListener(highlight); }
	/** Places the actor at (x, y), as setPosition. */
	public final void moveTo(final float x, final float y) { setPosition(x, y); }
	public final void setMode(final int mode) { this.mode = mode; }
	/** Holds a toggle pressed, or releases it. */
	public final void setToggled(final boolean toggled) { setForcePressed(toggled); }
	public final Animation getAnimation() { return animation; }
	public final Color getTint() { return tint; }
	/**
	 * Also sets dirty so draw takes the tinted path; the alpha becomes part of the tint as well.
	 */
	public final void setTint(final float red, final float green, final float blue, final float alpha) {
		if (tint == null) {
			tint = new Color(1, 1, 1, 1);
		}
		tint.r = red;
		tint.g = green;
		tint.b = blue;
		tint.a = alpha;
		dirty = true;
	}
	/**
	 * Sets dirty whatever the argument.
	 */
	public final void markDirty(boolean b) { dirty = true; }
	/**
	 * Returns assetName, the name the animation is looked up by, not the public name field.
	 */
	public final String getName() { return assetName; }
	public final boolean isConsumed() { return consumed; }
	public final float getAnimationLength() { if (animation != null) { return animation.getDuration(); } return 0; }

	public final float getX() { return position.x; }
	/**
	 * May load the animation to build bounds; returns 0 when bounds are not a Rectangle.
	 */
	public float getHeight() { updateBounds(); return bounds instanceof Rectangle ? ((Rectangle)bounds).height : 0; }
	public float getWidth() { updateBounds(); return bounds instanceof Rectangle ? ((Rectangle)bounds).width : 0; }
	public final float getY() { return position.y; }

	/**
	 * Fetches once per loaded cycle; updateBounds rebuilds only when bounds is null, so existing
	 * bounds survive a reload.
	 */
	public void loadAnimation() {
		if (!loaded) {
			animation = Game.assets.getAnimation(assetName);
			animation.setMirrored(animLooping);
			loaded = true;
			updateBounds();
		}
	}
	public final boolean isLoaded() { return loaded; }
	/**
	 * Drops the bounds so updateBounds rebuilds them with the new drawScale.
	 */
	public final void setScale(float scale) {
		if (!loaded) { loadAnimation(); }
		drawScale = scale;
		bounds = null;
		updateBounds();
	}

	protected void updateBounds() {
		if (bounds == null) {
			if (!loaded) { loadAnimation(); }
			// Bounds are centred on position and stamped with Game.layoutVersion. A 64 by 64
			// frame at scale 0.5 around (100,100) gives a 32-unit box starting at (84,84).
			float width = animation.getFrameWidth(0) * Math.abs(scaleX * drawScale);
			float height = animation.getFrameHeight(0) * Math.abs(scaleY * drawScale);
			float left = position.x - width / 2;
			float bottom = position.y - height / 2;
			bounds = new Rectangle(left, bottom, width, height);
			lastFrame = Game.layoutVersion;
		}
	}

	/**
	 * Shifts the bounds by the same amount as the position instead of recentring them: bounds at
	 * (84,84) around (100,100), moved to (200,50), go to (184,34). Relies on bounds being a
	 * Rectangle, as updateBounds makes them.
	 */
	public void setPosition(final float x, final float y) {
		Rectangle rectangle;
		float offsetX;
		float offsetY;
		updateBounds();
		rectangle = (Rectangle)bounds;
		offsetX = rectangle.position.x - position.x;
		offsetY = rectangle.position.y - position.y;
		position.x = x;
		position.y = y;
		rectangle.position.x = offsetX + x;
		rectangle.position.y = y + offsetY;
	}

	public final void setClickAction(ClickAction action) { clickAction = action; }
	public final void setPressDuration(final float duration) { this.pressDuration = duration; }
	/**
	 * Plays the animation forward from its current time; countingDown is cleared so only a release
	 * makes act play it back.
	 */
	public final void press() {
		active = true; pressedFlag = true;
		countingDown = false;
		if (useTimedFade) {
			time = 0.5f;
		}
	}
	public final boolean isActive() { return active; }
	/**
	 * These scales multiply drawScale for the bounds and go to drawScaled; bounds are rebuilt here
	 * only once the animation is loaded, otherwise on first need.
	 */
	public void setSize(final float scaleX, final float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		if (loaded) {
			bounds = null;
			updateBounds();
		}
	}
	public final void setConsumed(final boolean b) { consumed = b; }
	/**
	 * Holds the actor pressed for times above 0.1 and releases it otherwise before storing the
	 * time, so any timed-fade jump made by press is overwritten.
	 */
	@Deprecated
	public final void setTime(final float newTime) {

		if (newTime > 0.1f) {
			setForcePressed(true);
		}
		else {
			setForcePressed(false);
		}
		time = newTime;
	}
	public final void setButtonName(final String buttonName) { this.buttonName = buttonName; }

	/**
	 * Returns false until bounds exist, since it never builds them; a hit stores the point in
	 * hitPoint.
	 */
	public final boolean hitTest(final float x, final float y) {
			boolean contains = false;
			if(bounds != null && bounds.contains(x, y)){
				hitPoint.x = x;hitPoint.y = y;
				contains = true;
			}
			return contains;
	}
	public final void setDisabled(final boolean disabled) { this.disabled = disabled; }

	public final void setAnimLooping(final boolean animLooping) {
		this.animLooping = animLooping;
		if (animation != null)
			animation.setMirrored(animLooping);
	}

	/**
	 * A forced press keeps act from ending the active state when the animation reaches its end.
	 */
	public final void setForcePressed(final boolean forcePressed) {
		this.forcePressed = forcePressed;
		if (this.forcePressed) {
			press();
		}
		else if (keepVisibleWhenReleased) {
			active = true;
			pressedFlag = false;
			countingDown = true;
		}
		else {
			active = false;
			pressedFlag = false;
			countingDown = true;
		}
	}

	public void act(final float deltaTime) {

		if (Game.layoutVersion != lastFrame) {
			lastFrame = Game.layoutVersion;
			bounds = null;
			updateBounds();
		}

		if (listener != null) {
			listener.update(deltaTime);
		}
		// Example: length 0.5, time 0.45, delta 0.1 gives 0.55, so time is held at 0.49999 and,
		// unless forced, the actor goes inactive. After a release with countingDown, time runs
		// back to just above zero and the actor goes inactive; without countingDown it keeps
		// running forward.
		if (active) {
			if (pressedFlag || forcePressed) {
				float length = 0;
				if (animation != null) {
					length = animation.getDuration();
				}
				time += deltaTime;
				if (time > length) {
					time = length - 0.00001f;
					if (!forcePressed) active = false;
				}
			}
			else {
				if (countingDown) {
					time -= deltaTime;
					if (time < 0) {
						time = 0.00001f;
						active = false;
					}
				}
				else {
					time += deltaTime;
				}
			}
		}

		// At most 0.02 is taken off per call, so one long frame cannot end the timer; a 0.1 second
		// press timer lasts at least five calls.
		if (timerActive) {
			if (deltaTime > 0.02f) {
				pressTimer -= 0.02f;
			} else {
				pressTimer -= deltaTime;
			}
			// The consumed flag is only cleared while the press timer is still running
			if (!(pressTimer > 0)) {
				return;
			}
		}
		consumed = false;
	}

	public final void setZOrder(final int zOrder) { this.zOrder = zOrder; }
	public final boolean isDisabled() { return disabled; }
	/**
	 * Keeps the actor active so act plays the animation back towards zero; Stage calls this on
	 * every actor at each touch up.
	 */
	public final void release() {
		countingDown = true;
		active = true; pressedFlag = false;
		if (useTimedFade) {
			time = 0.0f;
		}
	}

	/**
	 * Ascending zOrder: the actor with the lower value sorts first.
	 */
	@Override
	public int compareTo(final Object o) {
		final Actor actor = (Actor)o;
		int result;
		if (actor.zOrder > zOrder) {
			result = -1;
		}
		else if (actor.zOrder < zOrder) {
			result = 1;
		}
		else {
			result = 0;
		}
		return result;
	}
}
