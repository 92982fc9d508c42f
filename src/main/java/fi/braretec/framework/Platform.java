/*
 * Declares what the game calls on its host for billing, opening addresses, rating and sharing; a
 * store link goes through openUrl unless an implementation overrides openLink.
 */
package fi.braretec.framework;

import fi.braretec.framework.store.BillingListener;

/**
 * What the game asks of its host (Game.platform): the store, the browser and sharing.
 */
public interface Platform {
	BillingListener getBilling ();

	/** Opens the address in the browser. */
	void openUrl (String url);

	/** Opens a store link, such as the store page of another game; the host opens it as an address. */
	default void openLink (String link) {
		openUrl(link);
	}

	/** Opens the game's page in the store, to rate it. */
	void rateApp ();

	/** Offers the text to the host's share targets. */
	void share (String text);
}
