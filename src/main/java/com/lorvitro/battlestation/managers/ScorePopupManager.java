package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.Battlestation;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.graphics.SpriteGlyphFont;
import fi.braretec.framework.graphics.particles.Behavior;
import fi.braretec.framework.graphics.particles.Particle;
import fi.braretec.framework.ScreenComponent;
import fi.braretec.framework.graphics.particles.SpriteManager;
import fi.braretec.utils.IntPoint;

/**
 * Manages floating number popups that rise and fade out.
 * {@link #spawnScore} also adds the shown value to the credits.
 */
public class ScorePopupManager extends SpriteManager implements ScreenComponent<PlayScreen> 
{
	protected static Behavior fadeUpBehavior = new FadeUpBehavior();
	private final SpriteGlyphFont digitFont;

	public ScorePopupManager()
	{
		// The font is built once here before draw uses it.
		digitFont = new DigitFont(this, 10, true);
		digitFont.setSpacing(20f);
		digitFont.setScale(0.8f);
		digitFont.build();
	}

	/** Spawns a floating score popup at the given world position with the given score value. */
	public void spawnScore(float x, float y, int score)
	{
		// Only spawnScore adds to credits; spawnStationary and spawnFloating show a number without
		// changing them.
		Particle pop = particles.obtain();
		pop.setPosition(x, y);
		// The value is the number drawn by digitFont.
		pop.value = score;
		pop.view.alpha = 1.0f;
		pop.setBehavior(fadeUpBehavior);
		
		// accumulate into credits
		IntPoint credits = IntPoint.encode(IntPoint.decode(Battlestation.saveData.randomSeed, Battlestation.saveData.tempSeed) + score);
		Battlestation.saveData.randomSeed = credits.x;
		Battlestation.saveData.tempSeed = credits.y;
	}

	/** Spawns a popup with rotation and offsetX cleared. */
	public final void spawnStationary(float x, float y, int score)
	{
		Particle pop = particles.obtain();
		pop.setPosition(x, y);
		pop.value = score;
		pop.view.alpha = 1.0f;
		pop.view.rotation = 0f;
		pop.view.offsetX = 0f;
		pop.setBehavior(fadeUpBehavior);
	}

	/** Spawns a popup with offsetX and offsetY cleared. */
	public final void spawnFloating(float x, float y, int score)
	{
		Particle pop = particles.obtain();
		pop.setPosition(x, y);
		pop.value = score;
		pop.view.alpha = 1.0f;
		pop.view.offsetX = 0f;
		pop.view.offsetY = 0f;
		pop.setBehavior(fadeUpBehavior);
	}

	@Override
	public final void draw(Renderer batch)
	{
		for(Particle pop : particles)
		{
			// Off-screen popups are skipped at draw time only.
			if(!batch.isVisible(pop.x, pop.y))
				continue;

			digitFont.draw(batch, pop.x, pop.y, pop.view, pop.value);
		}
	}

	@Override
	public final void load() {}
}
