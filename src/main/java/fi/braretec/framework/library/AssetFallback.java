/*
 * Holds one fallback animation, bone animation and audio, fixed at construction, and hands each
 * back unchanged to whoever asks.
 */
package fi.braretec.framework.library;

import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.animation.BoneAnimation;

/**
 * Stand-in assets the registry answers with for names it does not know.
 */
public final class AssetFallback {
	private final Animation animation;
	private final BoneAnimation boneAnimation;
	private final Audio audio;

	public AssetFallback (Animation animation, BoneAnimation boneAnimation, Audio audio) {
		this.animation = animation;
		this.boneAnimation = boneAnimation;
		this.audio = audio;
	}

	/**
	 * Only the plain animation is checked, so the bone animation and audio may still be null when
	 * this returns true.
	 */
	public final boolean providesAnimations () {
		return animation != null;
	}

	public final Animation getAnimation () {
		return animation;
	}

	public final BoneAnimation getBoneAnimation () {
		return boneAnimation;
	}

	public final Audio getAudio () {
		return audio;
	}
}
