package fi.braretec.framework.input;

/**
 * Input listener laid over a UI screen while it changes, taking the input instead of the screen.
 */
public interface InputOverlay extends InputListener {
}
