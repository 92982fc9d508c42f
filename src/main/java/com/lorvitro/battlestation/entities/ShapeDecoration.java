/*
 * An extra shape drawn on a ship, such as its health bar.
 */
package com.lorvitro.battlestation.entities;

import fi.braretec.framework.graphics.Renderer;

public interface ShapeDecoration {

	void render(Renderer renderer);
}
