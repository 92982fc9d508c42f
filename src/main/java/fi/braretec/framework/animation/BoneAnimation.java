/*
 * Turns a loaded Skeleton into an Animation. createAnimation asks the skeleton for one frame per
 * index up to getFrameCount, each a freshly posed set of parts, and packs them with the name and
 * the frame duration set beforehand.
 */
package fi.braretec.framework.animation;

/**
 * An animation of sprites on a skeleton, baked into frames, one per frame between the first and
 * the last key.
 */
public final class BoneAnimation {
	private final Skeleton skeleton;
	private final String name;
	private float frameDuration;

	public BoneAnimation (Skeleton skeleton, String name) {
		this.skeleton = skeleton;
		this.name = name;
	}

	public final void setFrameDuration (float frameDuration) {
		this.frameDuration = frameDuration;
	}

	public final Animation createAnimation () {
		final Frame[] frames = new Frame[skeleton.getFrameCount()];
		for (int i = 0; i < frames.length; i++)
			frames[i] = skeleton.createFrame(i);
		return new Animation(frames, name, frameDuration);
	}
}
