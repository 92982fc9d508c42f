/*
 * Contract for turning one saved XML element into a BattleEntity; each *Factory class here
 * implements create.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.utils.XmlElement;

interface EntityFactory {

	 BattleEntity create(XmlElement e);

}
