/*
 * Orders ship parts so that Lasers sort after the rest: a Laser first argument compares greater, a
 * Laser second argument compares less, and every other pair is equal.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
    final BattleEntity owner;

    ItemOrderComparator(BattleEntity owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ShipPart shipPart = (ShipPart)o1;
        ShipPart shipPart2 = (ShipPart)o2;
        return shipPart.getItemType() == Item.Laser ? 1 : (shipPart2.getItemType() == Item.Laser ? -1 : 0);
    }

}
