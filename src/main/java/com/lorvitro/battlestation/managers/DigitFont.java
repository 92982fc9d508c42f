package com.lorvitro.battlestation.managers;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.SpriteGlyphFont;

/**
 * Digit font built from the ten sprites {@code number0} … {@code number9}.
 *
 * <p>Used as the score popup font by {@link ScorePopupManager}.
 */
final class DigitFont extends SpriteGlyphFont
{
	DigitFont(ScorePopupManager manager, int glyphCount, boolean enabled)
	{
		super(10, true);
	}

	@Override
	protected final void load()
	{
		// Glyph i must be the sprite for digit i, since glyphs are looked up by digit value.
		for(int i = 0; i < 10; i++) 
			glyphs[i] = Game.assets.getAnimation("number" + i);
		
		// shift the glyph of digit 1
		offsets[1] = -6f;
	}
}
