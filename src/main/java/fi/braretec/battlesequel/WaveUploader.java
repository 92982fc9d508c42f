package fi.braretec.battlesequel;

import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.XmlElement;

/**
 * Saves the given wave plan under the name "waves", where NewWave.initGroups reads it back.
 */
final class WaveUploader implements Runnable {
	final XmlElement waveData;
	
	WaveUploader(XmlElement waveData) {
		this.waveData=waveData;
	}

	@Override
	public final void run() {
		XmlStorage.save("waves", waveData);
	}
}
