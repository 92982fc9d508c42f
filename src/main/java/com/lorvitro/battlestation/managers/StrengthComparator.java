/*
 * Orders BattleEntity objects by getCost() from highest to lowest, returning 0 for equal costs;
 * for example costs 300 and 120 compare as -1, so the 300 ship sorts first.
 */
package com.lorvitro.battlestation.managers;

import com.lorvitro.battlestation.entities.BattleEntity;

import java.util.Comparator;

/**
 * 按战舰强度降序排列的比较器
 */
final class StrengthComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        BattleEntity firstShip = (BattleEntity)first;
        BattleEntity secondShip = (BattleEntity)second;
        if (firstShip.getCost() > secondShip.getCost()) {
            return -1;
        } else {
            return firstShip.getCost() < secondShip.getCost() ? 1 : 0;
        }
    }
}
