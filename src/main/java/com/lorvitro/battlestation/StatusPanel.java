/*
 * Draws the status strip: a background animation, health and shield progress bars, and white text
 * for the wave, health and shield figures. Figures come from the screen's station and current
 * wave. They are refreshed at most every 0.1 s through update, or on a draw when any text is still
 * null. draw expects a batch that has already begun; it ends it for the shape pass and begins it
 * again before the text.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.items.Shield;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.library.TextMeasure;

final class StatusPanel
{
	final StationScreen screen;
	private int maxHealth; 
	private int health;
	private int shieldCapacity;
	private int shieldTotal;
	private String healthText;
	private String shieldText;
	private String waveText;
	private float timer;
	private float waveTextOffset;
	private float healthTextOffset;
	private float shieldTextOffset;
	private final ProgressBar healthBar;
	private final ProgressBar shieldBar;

    public StatusPanel(StationScreen screen)
    {
        shieldTotal = 0;
        this.screen = screen;
        healthBar = new ProgressBar(screen, false);
        shieldBar = new ProgressBar(screen, true);
    }

    public final void update(float deltaTime)
    {
        timer += deltaTime;
        // Recomputation is throttled to once per 0.1 s; time past the threshold is discarded, not
        // carried over.
        if(timer < 0.1F)
            return;
        timer = 0.0F;
        refreshText();
    }

    public final void draw(SpriteBatch batch)
    {
    	float x = (float) (Settings2.viewportX + 100);
    	float y = (float) 50 + ((float) Settings2.viewportY / 3F);
    		
    	screen.statusBarAnim.drawAt(0.0F,
    		x, y, batch);
        Fonts.main.setColor(StationScreen.accentColor);
        // A draw before any update fills the text; one refreshText call sets all three strings, so
        // the later checks then pass.
        if(healthText == null)
            refreshText();
        if(shieldText == null)
            refreshText();
        if(waveText == null)
            refreshText();
        // The bars use the shape renderer between the batch's end and begin, with blending on so
        // their 0.7 alpha shows through.
        batch.end();
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Renderer shapeRenderer = StationScreen.graphics.shapes;
        shapeRenderer.begin();
        healthBar.draw(shapeRenderer, x - 11F, y);
        // The shield bar sits 28 units below the health bar, both shifted 11 left of the panel.
        shieldBar.draw(shapeRenderer, x - 11F, y - 28F);
        shapeRenderer.end();
        batch.begin();
        Fonts.main.setColor(Color.WHITE);
        Fonts.main.draw(batch, waveText, x + waveTextOffset, 45F + y);
        Fonts.main.draw(batch, healthText, x + healthTextOffset, y + 16F);
        Fonts.main.draw(batch, shieldText,x + shieldTextOffset, y - 11F);

    }

    private void refreshText()
    {
        Array<Shield> shields = screen.station.getShields();
        shieldTotal = 0;
        shieldCapacity = 0;
        // Null shields give 0 of 0, which ProgressBar turns into an empty bar.
        if(shields != null)
        {
        	for (Shield s : shields)
            {
                shieldTotal = shieldTotal + s.getCurrentShield();
                shieldCapacity = shieldCapacity + s.getCapacity();
            }
        }
        shieldText = Integer.toString(shieldTotal);
        
        health = (int) screen.station.getHealth();
        maxHealth = screen.station.getMaxHealth();
        healthText = Integer.toString(health);
        // Shows the next wave number: one more than the current wave's size, or 1 before any wave
        // is set.
        waveText = Integer.toString(screen.currentWave != null ? screen.currentWave.size + 1 : 1);
        // Each offset centres its text on x + 40, so a 30-wide string starts 25 units to the
        // right.
        shieldTextOffset = 40F - TextMeasure.measureText(Fonts.main, shieldText).width / 2.0F;
        waveTextOffset = 40F - TextMeasure.measureText(Fonts.main, waveText).width / 2.0F;
        healthTextOffset = 40F - TextMeasure.measureText(Fonts.main, healthText).width / 2.0F;
        healthBar.setValue(health, maxHealth);
        shieldBar.setValue(shieldTotal, shieldCapacity);
    }
}
