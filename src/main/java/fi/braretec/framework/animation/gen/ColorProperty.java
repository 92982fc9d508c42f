/*
 * A named Color; SimpleRenderer copies it into its tint on each draw.
 */
package fi.braretec.framework.animation.gen;

import com.badlogic.gdx.graphics.Color;

/** A tint, white to begin with. */
public final class ColorProperty extends NamedProperty<Color> {
	public ColorProperty (String name) {
		super(name, new Color(1, 1, 1, 1));
	}
}
