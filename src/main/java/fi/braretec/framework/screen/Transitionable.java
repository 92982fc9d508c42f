package fi.braretec.framework.screen;

/**
 * A screen that runs a transition and reports its result.
 *
 */
public interface Transitionable {

    /**
     * Receives the transition name and the value given to startTransition.
     */
    public abstract void start(String transition, int time);

    /**
     * Read after the screen is disposed.
     */
    public abstract int getResultCode();

    public abstract boolean isDone();

    public abstract boolean getResultFlag();
}
