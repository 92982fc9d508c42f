/*
 * Implements the platform, device-services, billing and ad interfaces in one object, returning
 * itself for billing and ads. Inventory queries complete at once with an empty list, purchases,
 * restores and ratings only log, and sharing copies the text to the clipboard. Analytics events
 * are logged only in debug mode.
 */
package fi.braretec.framework;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.ads.AdVisibility;
import fi.braretec.framework.store.BillingListener;
import fi.braretec.framework.store.InventoryItem;

/**
 * The desktop host's answers to what the game asks of its platform: links open in the browser, and
 * there is no store (nothing is ever bought), no ad network and no analytics service.
 */
public final class DesktopPlatform implements Platform, PlatformServices, BillingListener, AdVisibility {

	@Override
	public BillingListener getBilling () {
		return this;
	}

	@Override
	public Future<List<InventoryItem>> queryInventory (List<String> productIds) {
		// The future is already complete, so a caller's get never blocks, and the empty list means
		// no product is owned.
		return CompletableFuture.completedFuture(Collections.<InventoryItem> emptyList());
	}

	@Override
	public void purchase (String productId) {
		Gdx.app.log("store", "no store on the desktop: " + productId + " is not bought");
	}

	@Override
	public void restorePurchases () {
		Gdx.app.log("store", "no store on the desktop: nothing to restore");
	}

	@Override
	public void openUrl (String url) {
		Gdx.net.openURI(url);
	}

	@Override
	public void rateApp () {
		Gdx.app.log("store", "no store page on the desktop");
	}

	@Override
	public void share (String text) {
		Gdx.app.getClipboard().setContents(text);
		Gdx.app.log("share", "copied to the clipboard: " + text);
	}

	@Override
	public AdVisibility getAds () {
		return this;
	}

	@Override
	public void setBannerShown (boolean shown) {
	}

	@Override
	public void setInterstitialShown (boolean shown) {
	}

	@Override
	public String getDeviceId () {
		// The device id is the game's player id: a UUID made once and kept in its storage.
		return Game.getInstance().getPlayerId();
	}

	@Override
	public String getStoreName () {
		return "desktop";
	}

	@Override
	public void trackEvent (String category, String action) {
		if (Game.debug) Gdx.app.log(category, action);
	}
}
