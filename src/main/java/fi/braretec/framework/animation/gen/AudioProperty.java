/*
 * A named audio reference that never starts null; a missing value becomes a new AudioRef.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.library.AudioRef;

/** A reference to an audio entry; a null one starts as an empty reference. */
public final class AudioProperty extends NamedProperty<AudioRef> {
	public AudioProperty (String name, AudioRef value) {
		super(name, value != null ? value : new AudioRef());
	}
}
