package fi.braretec.framework.graphics;

/**
 * The renderer a component screen (framework.BaseScreen) owns and resizes with the screen.
 */
public class ScreenGraphics extends Renderer {
}
