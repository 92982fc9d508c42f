/*
 * Builds posed frames from bone and item XML, and the calls must come in order. loadBones builds
 * the bone list depth first, loadKeyFrames walks the same XML in that order to attach key poses,
 * loadItems keeps the item elements, and only then can createFrame run. Each createFrame
 * recomputes every bone's world transform and turns each item into a new FramePart; reset empties
 * everything for reuse.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.utils.XmlElement;

/**
 * Bones and the sprites (items) hung on them, read from a bone animation of the library:
 * <ul>
 * <li>bones: nested elements, each with "n" (name) and its rest pose "x", "y", "ro" relative to
 * its parent bone; its children named "k" are its poses at the animation's keys, in key order
 * (attributes "x", "y", "ro", defaulting to the rest pose); any other child is a child bone;</li>
 * <li>items: elements with "b" (bone name), "re" (region index) and the part attributes "x", "y",
 * "ro", "scX", "scY", "fl" relative to that bone, drawn in the order given.</li>
 * </ul>
 */
public final class Skeleton {
	/** Parents come before their children. */
	private final Array<Bone> bones = new Array<Bone>();
	private final Array<XmlElement> items = new Array<XmlElement>();
	/**
	 * Absolute frame numbers of the keys, in order; each bone's poses line up with them by index.
	 */
	private int[] keys = new int[0];

	private static final class Bone {
		final String name;
		final Bone parent;
		final float x, y, rotation;
		final Array<float[]> poses = new Array<float[]>();
		float worldX, worldY, worldRotation;

		Bone (XmlElement e, Bone parent) {
			this.name = e.getAttribute("n");
			this.parent = parent;
			this.x = e.getFloatOr("x", 0);
			this.y = e.getFloatOr("y", 0);
			this.rotation = e.getFloatOr("ro", 0);
		}
	}

	public final void reset () {
		bones.clear();
		items.clear();
		keys = new int[0];
	}

	public final void loadBones (XmlElement root) {
		addBone(root, null);
	}

	/**
	 * Pre-order recursion adds a bone before its children, which gives the parents-first order
	 * that createFrame relies on; children named "k" are poses, not bones.
	 */
	private void addBone (XmlElement e, Bone parent) {
		final Bone bone = new Bone(e, parent);
		bones.add(bone);
		if (e.hasChildren()) {
			for (XmlElement child : e.getFirstChild())
				if (!child.getName().equals("k")) addBone(child, bone);
		}
	}

	/** Reads each bone's key poses; bones are matched to their elements in the same order as loadBones. */
	public final void loadKeyFrames (XmlElement root, int[] keys) {
		this.keys = keys;
		readPoses(root, 0);
	}

	/**
	 * Returns the index after this subtree's last bone, so the next sibling continues where this
	 * one stopped; clearing first makes a reload replace the poses.
	 */
	private int readPoses (XmlElement e, int index) {
		final Bone bone = bones.get(index++);
		bone.poses.clear();
		if (e.hasChildren()) {
			for (XmlElement child : e.getFirstChild()) {
				if (child.getName().equals("k"))
					bone.poses.add(new float[] {child.getFloatOr("x", bone.x), child.getFloatOr("y", bone.y), child.getFloatOr("ro", bone.rotation)});
				else
					index = readPoses(child, index);
			}
		}
		return index;
	}

	public final void loadItems (XmlElement itemsElement) {
		for (XmlElement item : itemsElement.getFirstChild())
			items.add(item);
	}

	/** Number of frames from the first key to the last; 1 without keys. */
	final int getFrameCount () {
		// Example: keys {2, 5, 10} give 9 frames, numbered 0 to 8, which createFrame maps back to
		// absolute frames 2 to 10.
		return keys.length == 0 ? 1 : keys[keys.length - 1] - keys[0] + 1;
	}

	/** Poses the bones at the given frame (from the first key), then builds the frame of the items. */
	final Frame createFrame (int frame) {
		for (Bone bone : bones) {
			final float[] pose = pose(bone, frame + (keys.length == 0 ? 0 : keys[0]));
			// A root pose is already in world space. A child pose is rotated by the parent's world
			// rotation and added to the parent's world position, both of which are already set for
			// this frame.
			if (bone.parent == null) {
				bone.worldX = pose[0];
				bone.worldY = pose[1];
				bone.worldRotation = pose[2];
			} else {
				final Bone p = bone.parent;
				final float cos = MathUtils.cosDeg(p.worldRotation), sin = MathUtils.sinDeg(p.worldRotation);
				bone.worldX = p.worldX + pose[0] * cos - pose[1] * sin;
				bone.worldY = p.worldY + pose[0] * sin + pose[1] * cos;
				bone.worldRotation = p.worldRotation + pose[2];
			}
		}
		final FramePart[] parts = new FramePart[items.size];
		for (int i = 0; i < items.size; i++) {
			final XmlElement item = items.get(i);
			Bone bone = null;
			// When bones share a name, the last one wins.
			for (Bone b : bones)
				if (b.name.equals(item.getAttribute("b"))) bone = b;
			final float x = item.getFloatOr("x", 0), y = item.getFloatOr("y", 0);
			final float cos = MathUtils.cosDeg(bone.worldRotation), sin = MathUtils.sinDeg(bone.worldRotation);
			// The item offset is rotated by the bone's world rotation, the same way a bone's
			// offset is rotated by its parent's; scales default to 1, and flip and region index
			// default to 0.
			parts[i] = new FramePart(bone.worldX + x * cos - y * sin, bone.worldY + x * sin + y * cos,
				bone.worldRotation + item.getFloatOr("ro", 0), item.getFloatOr("scX", 1), item.getFloatOr("scY", 1),
				item.getIntOr("fl", 0), Game.assets.getSprite(item.getIntOr("re", 0)));
		}
		return new Frame(parts);
	}

	/** The bone's pose at the frame, linear between the keys around it; the rest pose without keys. */
	private float[] pose (Bone bone, int frame) {
		if (bone.poses.size == 0) return new float[] {bone.x, bone.y, bone.rotation};
		int k = 0;
		// Stops at the last key at or before the frame, bounded by both the pose count and the key
		// count.
		while (k + 1 < bone.poses.size && k + 1 < keys.length && keys[k + 1] <= frame)
			k++;
		final float[] a = bone.poses.get(k);
		// Past the last usable key the last pose is held; equal keys would divide by zero, so that
		// pose is returned as it is.
		if (k + 1 >= bone.poses.size || k + 1 >= keys.length || keys[k + 1] == keys[k]) return a;
		final float[] b = bone.poses.get(k + 1);
		// Example: keys 0 and 10 with x poses 0 and 20 give x 10 at frame 5.
		final float t = (frame - keys[k]) / (float)(keys[k + 1] - keys[k]);
		return new float[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t};
	}
}
