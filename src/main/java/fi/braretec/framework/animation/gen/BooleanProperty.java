/*
 * A named boolean value, such as KeyframeGroup's loop toggle.
 */
package fi.braretec.framework.animation.gen;

public final class BooleanProperty extends NamedProperty<Boolean> {
	public BooleanProperty (String name, boolean value) {
		super(name, value);
	}
}
