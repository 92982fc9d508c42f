/*
 * Drawn under a ship's hull, and carries a payload object.
 */
package com.lorvitro.battlestation.entities;

import fi.braretec.framework.graphics.Renderer;

public interface Overlay {

	void draw(Renderer batch);

	Object getPayload();
}
