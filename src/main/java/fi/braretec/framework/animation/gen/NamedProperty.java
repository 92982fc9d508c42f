/*
 * Pairs a fixed name with a public, mutable value; ElementProperty.applyTo writes the value
 * directly after finding the property by name.
 */
package fi.braretec.framework.animation.gen;

/**
 * A value of an element under a name, found by that name.
 */
public class NamedProperty<T> {
	private final String name;
	public T value;

	public NamedProperty (String name, T value) {
		this.name = name;
		this.value = value;
	}

	public final String getName () {
		return name;
	}

	public final T getValue () {
		return value;
	}
}
