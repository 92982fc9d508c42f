/*
 * Groups the five float properties that SimpleRenderer.draw reads, named "x", "y", "scale",
 * "rotation" and "alpha"; scale applies to both axes.
 */
package fi.braretec.framework.animation.gen;

/**
 * Where and how an element's animation is drawn: position, scale, rotation (degrees) and alpha.
 */
public final class Curves {
	public final FloatProperty first = new FloatProperty("x", 0);
	public final FloatProperty second = new FloatProperty("y", 0);
	public final FloatProperty third = new FloatProperty("scale", 1);
	public final FloatProperty fourth = new FloatProperty("rotation", 0);
	public final FloatProperty fifth = new FloatProperty("alpha", 1);
}
