/*
 * Groups a keyframe renderer's settings as named properties: first is "start", second "end", third
 * "speed", fourth "delay" and toggle "loop". Start and end are truncated to whole frames when they
 * are read.
 */
package fi.braretec.framework.animation.gen;

/**
 * The part of an animation a keyframe renderer plays: the frames from start to end (end 0 = the
 * last frame), at speed times the animation's pace, after a delay in seconds; toggle makes it
 * play the part again and again.
 */
public final class KeyframeGroup {
	public final FloatProperty first = new FloatProperty("start", 0);
	public final FloatProperty second = new FloatProperty("end", 0);
	public final FloatProperty third = new FloatProperty("speed", 1);
	public final FloatProperty fourth = new FloatProperty("delay", 0);
	public final BooleanProperty toggle = new BooleanProperty("loop", false);
}
