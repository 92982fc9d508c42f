/*
 * Background job that reads remote app settings and copies promotion values into static fields of
 * Battlestation. Each text setting overwrites its field only when the cached value is a String, so
 * a missing or non-string value keeps what was already there. The icon and banner addresses wait
 * in locals until promotionActive is known, and the images are fetched only when it parses as
 * true. With Game.debug on, every entry and each value read is printed.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.Game;
import fi.braretec.framework.download.RemoteImage;
import fi.braretec.shared.Services.SettingEntry;
import fi.braretec.shared.Services.SettingsCache;

import java.util.Map;

final class PromoLoader implements Runnable {
	@Override public final void run() {
		final SettingsCache cache = new SettingsCache("YOUR_APP_ID", "YOUR_APP_SECRET");
		// Entries come back as raw Map.Entry objects, and each value is cast to SettingEntry to
		// print its value field.
		if (Game.debug) for (Map.Entry e : cache.getEntries()) {
			System.out.println("appsetting: " + e.getKey() + " value:" + ((SettingEntry) e.getValue()).value);
		}
		Object cVal = cache.get("promoLink");
		if (cVal instanceof String) {
			Battlestation.siteUrl = (String) cVal;
			if (Game.debug) {
				System.out.println("promoLink:" + Battlestation.siteUrl);
			}
		}
		cVal = cache.get("promoText");
		if (cVal instanceof String) {
			Battlestation.promoTitle = (String) cVal;
			// Each backslash becomes a line break, so a setting of Save\Now shows on two lines.
			Battlestation.promoTitle = Battlestation.promoTitle.replace('\\', '\n');
			if (Game.debug) {
				System.out.println("promoText:"+Battlestation.promoTitle);
			}
		}
		cVal = cache.get("promoButton");
		if (cVal instanceof String) {
			Battlestation.promoButtonLabel = (String) cVal;
			if (Game.debug) {
				System.out.println("promoButton:"+Battlestation.promoButtonLabel);
			}
		}
		cVal = cache.get("promoImg");
		// Stays null when the setting is absent or not a String, and a null skips creating the
		// banner below.
		String img = null;
		if (cVal instanceof String) {
			img = (String) cVal;
			if (Game.debug) {
				System.out.println("promoImg:"+img);
			}
		}
		cVal = cache.get("promoIcon");
		String icon = null;
		if (cVal instanceof String) {
			icon = (String) cVal;
			if (Game.debug) {
				System.out.println("promoIcon:"+icon);
			}
		}
		cVal = cache.get("promoGoogleLink");
		if (cVal instanceof String) {
			Battlestation.googlePlayLink = (String) cVal;
			if (Game.debug) {
				System.out.println("googleLink:"+Battlestation.googlePlayLink);
			}
		}
		cVal = cache.get("track");
		if (cVal instanceof String) {
			Battlestation.promoLabel = (String) cVal;
			if (Game.debug) {
				System.out.println("track:"+Battlestation.promoLabel);
			}
		}
		cVal = cache.get("promoAmazonLink");
		if (cVal instanceof String) {
			Battlestation.amazonLink = (String) cVal;
			if (Game.debug) {
				System.out.println("amazonLink:"+Battlestation.amazonLink);
			}
		}
		cVal = cache.get("promoIosLink");
		if (cVal instanceof String) {
			Battlestation.iosLink = (String) cVal;
			if (Game.debug) {
				System.out.println("iosLink:"+Battlestation.iosLink);
			}
		}
		// Boolean.parseBoolean gives false for null or any text other than "true", ignoring case.
		// A non-string value throws ClassCastException, which is caught, so promoOpensSiteUrl keeps its
		// value.
		cVal = cache.get("promoOpenUrl");
		try {
			Battlestation.promoOpensSiteUrl = Boolean.parseBoolean((String)cVal);
			if (Game.debug) {
				System.out.println("got promoOpenUrl: "+Battlestation.promoOpensSiteUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Parsed the same way as above. If the cast fails, promotionActive and both images are left
		// unchanged.
		cVal = cache.get("promotionActive");
		try {
			boolean active = Boolean.parseBoolean((String)cVal);
			if (Game.debug) {
				System.out.println("got promotionActive "+active);
			}
			Battlestation.promotionActive = active;
			// When inactive, promoIcon and promoBanner are left untouched and keep any earlier
			// images.
			if (Battlestation.promotionActive) {
				// prepare promo icon if needed
				if (icon != null) {
					Battlestation.promoIcon = new RemoteImage("promiIcon.png",icon);
				}
				if (img != null) {
					Battlestation.promoBanner = new RemoteImage("promo.png", img);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}					
	}
}
