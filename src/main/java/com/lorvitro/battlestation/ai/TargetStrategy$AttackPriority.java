package com.lorvitro.battlestation.ai;

public enum TargetStrategy$AttackPriority {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal() results.
     */
    护盾, 炮塔, 飞机库, 船体, 随机;
}
