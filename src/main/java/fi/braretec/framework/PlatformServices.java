/*
 * Declares the host services the game queries: the ad visibility object, device and store
 * identifiers, and a sink for category and action analytics events.
 */
package fi.braretec.framework;

import fi.braretec.framework.ads.AdVisibility;

/**
 * The host's device services (Game.services): ads, the device and store names for reports, and
 * analytics events.
 */
public interface PlatformServices {
	AdVisibility getAds ();

	String getDeviceId ();

	String getStoreName ();

	/** Records an analytics event, e.g. ("games", "started"). */
	void trackEvent (String category, String action);
}
