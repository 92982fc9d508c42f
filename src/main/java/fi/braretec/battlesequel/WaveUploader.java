package fi.braretec.battlesequel;

import fi.braretec.framework.online.DataUploader;
import fi.braretec.utils.XmlElement;

/**
 * Sends the given wave data under the name "waves".
 */
final class WaveUploader implements Runnable {
	final XmlElement waveData;
	
	WaveUploader(XmlElement waveData2) {
		waveData=waveData2;
	}

	@Override
	public final void run() {
		DataUploader.upload("waves", waveData);
	}
}
