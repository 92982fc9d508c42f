package com.lorvitro.battlestation.ai;

public enum TargetStrategy$ShipPriority {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal() results.
     */
    最近, 强大, 弱小, 随机;
}
