/*
 * Factions, each carrying mutable colors and animations; initPalette assigns the three colors of
 * every constant, and ballerAnim and boltAnim are not set here.
 */
package com.lorvitro.battlestation.ai;

import com.badlogic.gdx.graphics.Color;
import fi.braretec.framework.animation.Animation;

public enum Side {
    
    Red, Blue, Race1, Race2, Race3, Race4;
    
    public static void initPalette() {
        Blue.fighter = makeColor(0, 0, 256, 256);
        Blue.bolt = makeColor(34, 78, 219, 256);
        Blue.afterburner = makeColor(0, 0, 256, 256);
        
        Red.fighter = makeColor(256, 0, 0, 256);
        Red.bolt = makeColor(219, 78, 34, 256);
        Red.afterburner = makeColor(256, 0, 0, 256);
        
        Race1.fighter = makeColor(256, 256, 256, 256);
        Race1.bolt = makeColor(96, 119, 35, 256);
        Race1.afterburner = makeColor(96, 119, 35, 256);
        
        Race2.fighter = makeColor(256, 256, 256, 256);
        Race2.bolt = makeColor(194, 87, 44, 256);
        Race2.afterburner = makeColor(194, 87, 44, 256);
        
        Race3.fighter = makeColor(256, 256, 256, 256);
        Race3.bolt = makeColor(256, 256, 256, 256);
        Race3.afterburner = makeColor(256, 256, 256, 256);
        
        // Race4 reuses Red's values.
        Race4.fighter = makeColor(256, 0, 0, 256);
        Race4.bolt = makeColor(219, 78, 34, 256);
        Race4.afterburner = makeColor(256, 0, 0, 256);
    }
    
    /**
     * Enum constants are single shared instances, so these fields act as global per-faction state.
     */
    public Color fighter;
    public Color bolt;
    public Color afterburner;
    public Animation ballerAnim;
    public Animation boltAnim;
    
    /**
     * Channels are divided by 256, so 256 maps to 1.0 and 128 to 0.5, while 255 gives about 0.996.
     */
    public static Color makeColor(int r, int g, int b, int a) {
        return new Color((float) r / 256f, (float) g / 256f, (float) b / 256f,
                (float) a / 256f);
    }
    
}
