package com.lorvitro.battlestation.entities;

import fi.braretec.framework.graphics.SpriteBatch;

/**
 * Drawn beneath the hull sprite each frame. The steering body is set as the default.
 */
public interface Overlay {

	void draw(SpriteBatch batch);

	Object getPayload();
}
