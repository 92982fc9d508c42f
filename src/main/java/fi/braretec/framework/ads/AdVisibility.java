/*
 * Lets callers show or hide banner and interstitial ads.
 */
package fi.braretec.framework.ads;

public interface AdVisibility {
	void setBannerShown(boolean shown);

	void setInterstitialShown(boolean shown);
}
