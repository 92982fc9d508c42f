/*
 * Fills in the base service's hooks: the sender id, the single topic global, and whether to keep a
 * new token.
 */
package fi.braretec.gcm;

import fi.braretec.framework.persistence.BackendVerifier;
import fi.braretec.shared.Services.GcmClient;

/**
 * Registers this install for push messages: the token is reported to the backend (GcmClient) and
 * kept once the backend has taken it. Declared in AndroidManifest.xml, started by AndroidLauncher.
 */
public final class RegistrationIntentService extends AbstractRegistrationIntentService {
	/** The GCM sender (project number) the messages come from. */
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	@Override
	public String getSenderId() {
		return SENDER_ID;
	}

	@Override
	public String[] getTopics() {
		return new String[] {"global"};
	}

	@Override
	public boolean shouldStoreToken(String oldToken, String token) {
		// Each check registers the token with the backend through a fresh client, and the
		// backend's answer decides whether the token is stored.
		return new GcmClient(BackendVerifier.APP_ID, BackendVerifier.APP_SECRET).register(token);
	}
}
