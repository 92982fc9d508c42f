/*
 * Static lookup table that maps each Item constant's ordinal to a case number from 1 to 12,
 * Bolter=1 up to Building=12, built once when the class loads.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.items.Item;

final class ItemSwitchMap {

	/**
	 * Sized by Item.values().length; Item constants not listed here, and any whose lookup fails,
	 * keep 0, which no case number uses.
	 */
	static final int[] $SwitchMap$com$ofey$battlestation$items$Item = new int[Item.values().length];

	static {
		// Listing order sets the number, not the ordinal: if Shield were ordinal 0, index 0 would
		// hold 10. Each try catches NoSuchFieldError on its own, so one missing constant does not
		// stop the rest.
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Bolter.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Gatling.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Hangar.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.TargetSystem.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Laser.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Missile.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Orb.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Plasma.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Repair.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Shield.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$ofey$battlestation$items$Item[Item.ShuttleBay.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			// Building gets the last number, 12; SaveGame.loadStation also handles Building
			// entries apart from other items.
			$SwitchMap$com$ofey$battlestation$items$Item[Item.Building.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
	}

}
