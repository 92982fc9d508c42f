/*
 * Package-private record holding one library animation's source data and the Animation built from
 * it; the registry reads and writes its fields directly.
 */
package fi.braretec.framework.library;

import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.animation.BoneAnimation;
import fi.braretec.framework.animation.FrameAnimation;

/**
 * The registry's record of one library animation: what LibraryLoader read (a frame animation in
 * node, or a bone animation) and the animation made from it.
 */
final class AnimationEntry {
	Animation animation;
	FrameAnimation node;
	BoneAnimation boneAnimation;
}
