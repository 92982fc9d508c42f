/*
 * A translucent bar that StatusPanel draws: the shield variant is 26 units tall and the health
 * variant is 25. setValue turns a value and total into a width, which draw fills as a rectangle
 * centred vertically on the given y.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;

import fi.braretec.framework.graphics.Renderer;

final class ProgressBar
{
	final StationScreen screen;
	private Color color;
	private float fill;
	private float barHeight;
	private boolean isShieldBar;
	
    public ProgressBar(StationScreen screen, boolean isShieldBar) 
    {
    	this.screen = screen;
    	this.isShieldBar = isShieldBar;
    	
    	if (this.isShieldBar) 
    	{
    		this.color = new Color(0.05882353F, 0.5176471F, 0.87058824F, 0.7F);
    		this.barHeight = 26f;
    	} else
    	{
    		this.color = new Color(0.79607844F, 0.4509804F, 0.078431375F, 0.7F);
    		this.barHeight = 25F;
    	}
    }

    public final void setValue(int value, int total)
    {
        // The width is a percentage used directly as units, so a full bar is 100 wide: 30 of 120
        // gives 25. A zero total gives an empty bar rather than a division by zero.
        if(total == 0)
            fill = 0.0F;
        else
            fill = ((float)value / (float)total * 100F);
    }

    public final void draw(Renderer renderer, float xVal, float yVal)
    {
        renderer.fillRect(xVal, yVal - barHeight/2F,
        	fill, barHeight, color);
    }
}
