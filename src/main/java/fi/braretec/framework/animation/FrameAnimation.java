/*
 * Expands keyed frames into the evenly timed frame list that an Animation plays.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.utils.Array;

/**
 * A frame animation read from the library: frames with their key frames, the index at which each
 * frame starts. A frame lasts until the next frame's key (at least one step); the last frame lasts
 * one step. A step is frameDuration seconds.
 */
public final class FrameAnimation {
	private final Array<Frame> frames;
	private final int[] keyFrames;
	private final String name;
	private final float frameDuration;

	public FrameAnimation (Array<Frame> frames, int[] keyFrames, String name, float frameDuration) {
		this.frames = frames;
		this.keyFrames = keyFrames;
		this.name = name;
		this.frameDuration = frameDuration;
	}

	/** Builds the playable animation, with each frame repeated for the steps it lasts. */
	public final Animation createAnimation () {
		final Array<Frame> steps = new Array<Frame>(true, frames.size, Frame.class);
		for (int i = 0; i < frames.size; i++) {
			// Math.max keeps a frame even when the next key repeats or comes earlier. Example:
			// keys {0, 3, 4} over three frames give 3, 1 and 1 steps, five in all. keyFrames needs
			// an entry for every frame.
			final int length = i + 1 < frames.size ? Math.max(1, keyFrames[i + 1] - keyFrames[i]) : 1;
			for (int j = 0; j < length; j++)
				steps.add(frames.get(i));
		}
		return new Animation(steps.toArray(), name, frameDuration);
	}
}
