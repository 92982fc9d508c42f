/*
 * Supplies the two hooks the base listener service needs: the activity a notification opens, and
 * how a message is acknowledged.
 */
package fi.braretec.gcm;

import fi.braretec.framework.persistence.BackendVerifier;
import fi.braretec.framework.platform.AndroidLauncher;
import fi.braretec.shared.Services.GcmClient;

/**
 * Shows each received push message as a notification that opens the game (or the message's link),
 * and tells the backend the message arrived. Declared in AndroidManifest.xml.
 */
public final class GcmMessageListenerService extends AbstractGcmListenerService {

	@Override
	public void acknowledgeMessage(String acknowledge) {
		// A new client is built with BackendVerifier's app id and secret for every
		// acknowledgement.
		new GcmClient(BackendVerifier.APP_ID, BackendVerifier.APP_SECRET).reportReceived(acknowledge);
	}

	@Override
	public Class<?> getActivityClass() {
		return AndroidLauncher.class;
	}
}
