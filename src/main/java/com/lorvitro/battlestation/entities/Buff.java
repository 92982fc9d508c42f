/*
 * An effect added to a ship that may attach to its parts and saves itself as XML.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.items.ShipPart;
import fi.braretec.utils.XmlElement;

public interface Buff {
	boolean tryAttachItem(ShipPart item);

	String getName();

	String getDescription();

	void onAdded();

	XmlElement saveState(XmlElement xe);
}
