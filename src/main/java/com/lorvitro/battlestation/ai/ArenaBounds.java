/*
 * Mutable static arena rectangle that steering states clamp their movement targets into.
 */
package com.lorvitro.battlestation.ai;

public final class ArenaBounds
{
    public static float minX = 50, minY = 20, maxX = 430, maxY = 780;
    
}
