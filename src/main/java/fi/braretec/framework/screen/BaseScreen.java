/*
 * Runs a stack of screens linked through parent: startTransition stores the new screen in parent
 * and marks this one transitioning, and input, update and render calls then pass along parent to
 * the first screen that is not transitioning. On a non-transitioning screen, update runs at most
 * one queued ScreenTask at a time and may start one queued PendingTransition. On a transitioning
 * screen, update updates the parent and, once its Transitionable reports done or transitionPending
 * is set, hides this screen, disposes the parent and passes the result flag and code to onResult
 * and the ExitListener. show and dispose form a pair through the created flag. The static fields
 * are shared by every screen.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Layer;
import fi.braretec.framework.graphics.GraphicsContext;
import fi.braretec.framework.input.InputOverlay;
import fi.braretec.framework.input.InputReceiver;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * The basic screen implementation that controls its own components. The screens
 * can stack upon each other and all of them register to input. Top screen will
 * update and receive input.
 * <p>
 * Each screen is responsible for its actors. They are updated and rendered with
 * screen.
 *
 */
public abstract class BaseScreen implements InputReceiver {

    /**
     * Task taken from screenQueue by update and cleared once isReady returns true; render only
     * checks it for null.
     */
    private static volatile ScreenTask currentScreen;
    /**
     * The screen opened on top of this one; set by startTransition and set back to null when that
     * transition ends.
     */
    protected BaseScreen parent;
    public static volatile boolean paused;
    private static InputOverlay transitionListener;
    public static GraphicsContext graphics;
    protected int mouseX;
    protected int mouseY;
    private Layer lifecycleListener;
    /**
     * Gets the top screen's result once, when the transition ends, and is then cleared;
     * startTransition also clears it, so update sets it again after opening a queued transition.
     */
    private volatile ExitListener resultListener;
    /**
     * Created only when the constructor receives a callback, so show and dispose check it for
     * null.
     */
    private Array<ScreenCallback> callbacks;
    /**
     * Nothing in this class fills it; every input method checks it for null and checks
     * inputBlocked before forwarding.
     */
    private Array<InputReceiver> inputListeners;
    protected boolean inputBlocked;

    public BaseScreen() {
    }

    /**
     * A screen given its layer, the listener of the result of the screen it covers, and a callback
     * run when it is disposed; each may be null.
     */
    protected BaseScreen(Layer layer, ExitListener resultListener, ScreenCallback callback) {
        this.lifecycleListener = layer;
        this.resultListener = resultListener;
        if (callback != null) {
            callbacks = new Array<ScreenCallback>();
            callbacks.add(callback);
        }
    }

    public static void setGraphics(GraphicsContext graph) {
        BaseScreen.graphics = graph;
    }

    /**
     * Adds a actor to a screen.
     *
     * @param actor
     */
    public final void addActor(Actor actor) {
        this.actors.addActor(actor);

    }
    public Stage actors = new Stage();
    /**
     * Starts true so the first show runs onShow; show sets it false and dispose sets it true
     * again, so onDestroy runs only after a show and once per show.
     */
    private boolean created = true;

    public void dispose() {

        // Actors are reset on every dispose call, even if the screen was never shown.
        actors.resetAll();
        if (!created) {
            onDestroy();

            created = true;


            if (callbacks != null) {
                final Iterator<ScreenCallback> iter = callbacks.iterator();
                while (iter.hasNext()) {
                    iter.next().onScreenFinished(this);
                    // Each callback runs once and is then removed, so a later dispose finds none.
                    iter.remove();
                }
            }

        }
    }

    protected abstract void onDestroy();

    /**
     * Draws the actors with the shared graphics batch.
     *
     */
    protected final void drawActors() {

        actors.drawActors(graphics.batch);

    }

    public final void render() {

        // onCreate runs at the start of every render call, not once.
        onCreate();

        // The recursion through parent continues until it reaches a screen that is not
        // transitioning, so the top screen is drawn.
        if (this.transitioning) {
            // render the screen shown on top of this one
            if (parent != null) {
                parent.render();
            }

        } else {

            if (currentScreen != null) {
                graphics.beginBatch();
                graphics.batch.end();
            }
        }

        if (transitionListener != null) {

            graphics.beginBatch();
            graphics.batch.end();

        }

    }

    public abstract void onCreate();

    protected final void finishTransition() {
        BaseScreen pg = this;
        // Moves up while the parent is also transitioning, then ends only the innermost
        // transition. Example: A→B→C with A and B transitioning ends B's transition and disposes
        // C, leaving A transitioning.
        while (pg.transitioning) {
            if (pg.parent.transitioning) {
                pg = pg.parent;
            } else {
                pg.transitioning = false;

                pg.parent.dispose();

                pg.onHide();
                // get result from the parent screen
                Transitionable tr = (Transitionable) pg.parent;
                pg.onResult(tr.getResultFlag(), tr.getResultCode());
                if (pg.resultListener != null) {
                    // create result event
                    pg.resultListener.onExit(
                            tr.getResultFlag(),
                            tr.getResultCode());
                }

                // Clearing the link makes later input and updates stop at this screen.
                pg.parent = null;
                pg.resultListener = null;
                break;

            }
        }
    }

    protected final void releaseLayer() {
        if (lifecycleListener != null) {
            // The call is static; lifecycleListener only decides whether it runs.
            Layer.releaseAll();
        }
    }

    protected abstract void onResult(boolean flag, int code);

    /**
     * Create callback.
     */
    public final void show() {
        if (created) {

            actors.updateActors();
            this.onShow();

            created = false;

            if (this.callbacks != null) {
                for (final ScreenCallback callback : callbacks) {

                }
            }

        }
    }

    protected abstract void onShow();

    public abstract void onHide();

    /**
     * Opens a new screen on top of this one and starts its transition.
     *
     * @param transition
     * @param result
     * @param s
     */
    public void startTransition(String transition, int result, BaseScreen s) {
        // Clears the shared flag, so a forced finish requested earlier does not apply to the new
        // transition.
        transitionPending = false;
        // An active transition forwards the request to the top, so the new screen stacks above the
        // current top rather than replacing it.
        if (this.transitioning) {
            parent.startTransition(transition, result, s);
        } else {

            this.resultListener = null;
            this.transitioning = true;

            // s is hidden and then shown, and show runs onShow only if s has not been shown since
            // its last dispose.
            s.onHide();
            this.parent = s;

            // parent is already set when this cast runs, so a screen that does not implement
            // Transitionable throws here and is left as parent.
            Transitionable tr = (Transitionable) s;
            s.show();
            tr.start(transition, result);

        }
    }
    /**
     * Holds at most 10 entries; update takes at most one per call.
     */
    private static final ArrayBlockingQueue<PendingTransition> pendingTransitions
            = new ArrayBlockingQueue<PendingTransition>(10);
    // if this screen is transitioning
    // the currently transitioning finishes first.
    protected volatile boolean transitioning = false;
    public static volatile boolean transitionPending;

    public final void removeActor(Actor actor) {
        if (actor != null) {
            this.actors.removeActor(actor);
        }
    }

    /**
     * Sets the layer released by releaseLayer.
     *
     * @param lifecycleListener
     */
    public final void setLayer(Layer lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Sets the listener notified when the current transition ends.
     *
     * @param resultListener
     */
    public final void setResultListener(ExitListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Holds at most 10 tasks; update takes one only when no task is running.
     */
    private static final ArrayBlockingQueue<ScreenTask> screenQueue = new ArrayBlockingQueue<ScreenTask>(10);

    // input events
    @Override
    public final void onTap(int x, int y) {
        // Follows parent while transitioning. Example: A transitioning with parent B, and B not
        // transitioning: B records the tap and its listeners receive it.
        BaseScreen bs = this;
        while (true) {
            if (bs.transitioning) {
                bs = bs.parent;
            } else {
                break;
            }
        }

        bs.mouseX = x;
        bs.mouseY = y;

        // The position is recorded even when input is blocked; only the listeners are skipped.
        if (bs.inputListeners != null && (!bs.inputBlocked)) {
            final Iterator<InputReceiver> iter = bs.inputListeners.iterator();

            while (iter.hasNext()) {
                final InputReceiver next = iter.next();
                next.onTap(x, y);
            }
        }

    }

    @Override
    public final void onKeyDown(int keycode) {
        BaseScreen bs = this;
        while (true) {
            if (bs.transitioning) {
                bs = bs.parent;
            } else {
                break;
            }
        }
        // onKeyPressed runs even when inputBlocked is set; only the listeners are gated.
        bs.onKeyPressed(keycode);

        // send event
        if (bs.inputListeners != null && (!bs.inputBlocked)) {
            final Iterator<InputReceiver> iter = bs.inputListeners.iterator();

            while (iter.hasNext()) {
                final InputReceiver next = iter.next();
                next.onKeyDown(keycode);
            }
        }
    }

    protected void onKeyPressed(int keycode) {
    }

    /**
     * Back was pressed: passed on to the screen shown on top of this one; the top screen handles
     * it in onPause.
     */
    @Override
    public void onBack() {
        // The top screen handles the back press in onPause.
        if (transitioning && parent != null) {
            parent.onBack();
        } else {
            onPause();
        }
    }

    @Override
    public final void touchDown(float x, float y, int pointer, int button) {

        BaseScreen bs = this;
        while (true) {
            if (bs.transitioning) {
                bs = bs.parent;
            } else {
                break;
            }
        }
        // The stage and onTouchDown receive the event even when input is blocked.
        bs.actors.touchDown(x, y, pointer, button);
        bs.onTouchDown(x, y, pointer, button);

        if (bs.inputListeners != null && (!bs.inputBlocked)) {
            final Iterator<InputReceiver> iter = bs.inputListeners.iterator();

            while (iter.hasNext()) {
                final InputReceiver next = iter.next();
                next.touchDown(x, y, pointer, button);
            }
        }

    }

    public abstract void onPause();

    @Override
    public final void touchDragged(float x, float y, int pointer) {

        BaseScreen bs = this;
        while (true) {
            if (bs.transitioning) {
                bs = bs.parent;
            } else {
                break;
            }
        }

        bs.actors.touchDragged(x, y, pointer);
        bs.onTouchDragged(x, y, pointer);

        if (bs.inputListeners != null && (!bs.inputBlocked)) {
            final Iterator<InputReceiver> iter = bs.inputListeners.iterator();

            while (iter.hasNext()) {
                final InputReceiver next = iter.next();
                next.touchDragged(x, y, pointer);
            }
        }

    }

    protected abstract void onTouchUp(float x, float y, int pointer, int button);

    @Override
    public void touchUp(float x, float y, int pointer, int button) {

        // Uses recursion through parent, not a loop, to reach the top screen.
        if (!transitioning) {
            Stage stage = actors;
            stage.touchUp(x, y, pointer, button);
            onTouchUp(x, y, pointer, button);
            if (inputListeners != null && (!inputBlocked)) {
                final Iterator<InputReceiver> iter = inputListeners.iterator();

                while (iter.hasNext()) {
                    final InputReceiver next = iter.next();
                    next.touchUp(x, y, pointer, button);
                }
            }
            // Touch state is cleared after the stage, onTouchUp and the listeners have all seen
            // the release.
            stage.clearTouch();
        } else {
            parent.touchUp(x, y, pointer, button);
        }

    }

    /**
     * Updates all actors in one iteration.
     *
     * @param deltaTime
     */
    public final void update(float deltaTime) {

        // Only the screen at the end of the chain runs tasks and queued transitions.
        if (!transitioning) {
            // poll the queued screen task
            if (currentScreen == null) {
                // One task per update call: a null slot takes the next task, and a ready task
                // empties the slot for the next call.
                if (!screenQueue.isEmpty()) {
                    currentScreen = screenQueue.remove();
                }
            } else {
                currentScreen.update(deltaTime);
                if (currentScreen.isReady()) {
                    ScreenTask task = currentScreen;
                    currentScreen = null;
                }
            }

            // update all actors of the screen
            actors.updateStage(deltaTime);
            this.onUpdate(deltaTime);

            // check pending transitions from previous transition
            if (!pendingTransitions.isEmpty()) {
                // Transitionable screens never take queued transitions, so entries wait for a
                // plain screen.
                if (!(this instanceof Transitionable)) {
                    PendingTransition pt = pendingTransitions
                            .remove();
                    BaseScreen ps = pt.screen;

                    // The entry is already removed, so a DialogScreen taken while paused is false
                    // is neither opened nor queued again.
                    boolean ready = true;
                    if (ps instanceof DialogScreen) {
                        if (!paused) {
                            ready = false;
                        }
                    }
                    if (ready) {
                        startTransition(pt.text, pt.code, ps);
                        if (pt.listener != null) {
                            // Set after startTransition, which clears resultListener.
                            this.resultListener = pt.listener;
                        }
                    }

                }
            }
        } else {

            // A transitioning screen with no parent simply stops transitioning.
            if (parent == null) {
                transitioning = false;
            } else {
                parent.update(deltaTime);

                // A set transitionPending ends the transition through finishTransition in this
                // update, without waiting for isDone.
                if (transitionPending) {
                    finishTransition();
                    transitionPending = false;
                } else {
                    Transitionable tr = (Transitionable) parent;

                    // transitioning stays true until the parent's isDone returns true.
                    this.transitioning = !tr.isDone();

                    if (!transitioning || transitionPending) {
                        this.onHide();
                        parent.dispose();

                        // notify result (either from transitions or from
                        // on-demand)
                        boolean flag = tr.getResultFlag();
                        int code = tr.getResultCode();

                        // The result reaches onResult first, then the listener, which is cleared
                        // so it fires once.
                        this.onResult(flag, code);
                        if (resultListener != null) {
                            // create result event
                            resultListener.onExit(flag, code);
                            resultListener = null;
                        }
                        parent = null;
                        this.transitioning = false;
                    }
                }
            }
        }
    }

    protected abstract void onTouchDown(float x, float y, int pointer, int button);

    protected abstract void onUpdate(float deltaTime);

    protected abstract void onTouchDragged(float x, float y, int pointer);

    public final Stage getActors() {
        return actors;
    }

}
