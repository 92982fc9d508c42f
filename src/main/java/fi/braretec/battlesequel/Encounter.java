/*
 * Contract for one encounter in a wave group, set up from a wave, a level and XML data.
 */
package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import fi.braretec.utils.XmlElement;

public interface Encounter {
	void setWave(Wave wave);
	void setLevel(int level);
	void setWaveData(XmlElement waveData);
	int getCount();
	boolean isActive();
	String getName();
	int getId();

}
