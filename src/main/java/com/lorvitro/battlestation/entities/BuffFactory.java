/*
 * Rebuilds a buff from its saved XML element while a ship loads.
 */
package com.lorvitro.battlestation.entities;

import fi.braretec.utils.XmlElement;

public interface BuffFactory {
	Buff createBuff(XmlElement xml);
}
