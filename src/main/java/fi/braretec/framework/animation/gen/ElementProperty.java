/*
 * Holds a property name and a value range; update, applyTo and reset move the current value, and
 * writeXml saves the name and range.
 */
package fi.braretec.framework.animation.gen;

import java.util.Random;

import fi.braretec.utils.XmlElement;

/**
 * Varies one float property of an element: each update picks a value between min and max, which
 * applyTo writes into the element's property of that name.
 */
public final class ElementProperty {
	private final String target;
	private final float min;
	private final float max;
	private float current;

	public ElementProperty (String target, float min, float max) {
		this.target = target;
		this.min = min;
		this.max = max;
		this.current = min;
	}

	public final void update (AnimationNode node, Random random) {
		// The value is uniform in [min, max) because nextFloat lies in [0, 1). Example: min 2, max
		// 4 and a draw of 0.25 give 2.5. Equal bounds give a fixed value.
		current = min + random.nextFloat() * (max - min);
	}

	public final void applyTo (ElementBase element) {
		final NamedProperty<?> property = element.findProperty(target);
		// A missing name or a property that is not a FloatProperty is left untouched.
		if (property instanceof FloatProperty) ((FloatProperty)property).value = current;
	}

	public final void reset () {
		current = min;
	}

	/** Written as "n" (the property's name), "min" and "max", as Properties.fromXml reads it. */
	public final void writeXml (XmlElement xml) {
		xml.setAttribute("n", target);
		xml.setFloat("min", min);
		xml.setFloat("max", max);
	}
}
