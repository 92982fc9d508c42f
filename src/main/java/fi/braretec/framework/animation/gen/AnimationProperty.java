/*
 * A named animation reference that never holds null, because the constructor substitutes a new
 * AnimationRef.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.animation.AnimationRef;

/** A reference to a library animation; a null one starts as an empty reference. */
public final class AnimationProperty extends NamedProperty<AnimationRef> {
	public AnimationProperty (String name, AnimationRef value) {
		super(name, value != null ? value : new AnimationRef());
	}
}
