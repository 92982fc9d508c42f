/*
 * A named float value, used by curves, keyframe groups and varying properties.
 */
package fi.braretec.framework.animation.gen;

public final class FloatProperty extends NamedProperty<Float> {
	public FloatProperty (String name, float value) {
		super(name, value);
	}
}
