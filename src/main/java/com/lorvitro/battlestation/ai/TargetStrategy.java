/*
 * Holds two public choices, one from each nested enum, for targeting code to read; neither field
 * is given a value here, so both start null.
 */
package com.lorvitro.battlestation.ai;

/**
 * The targeting preference of an item, bullet or fighter: which part of a ship to hit and which
 * ship to pick. Saved as the XML attributes "tp" and "ts".
 */
public class TargetStrategy {

	public AttackPriority	attackPriority;
	public ShipPriority		shipPriority;

	public enum AttackPriority {
	    /**
	     * Declaration order fixes each constant's ordinal, so reordering changes ordinal() results.
	     */
	    护盾, 炮塔, 飞机库, 船体, 随机;
	}

	public enum ShipPriority {
	    /**
	     * Declaration order fixes each constant's ordinal, so reordering changes ordinal() results.
	     */
	    最近, 强大, 弱小, 随机;
	}
}
