/*
 * Both calls send their values URL-encoded as name=value pairs in one MonitorClient.execute
 * request, together with the app's id and secret. Only verifyPurchase reads the response; the
 * crash report is sent without checking it.
 */
package fi.braretec.framework.persistence;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.Response;
import fi.braretec.utils.XmlElement;

/**
 * The game's calls to its backend (MonitorClient): confirming a purchase and sending a crash
 * report.
 */
public final class BackendVerifier {

	public static final String	APP_ID		= "YOUR_APP_ID";
	public static final String	APP_SECRET	= "YOUR_APP_SECRET";

	/** True when the backend confirms the signed purchase of the package. */
	public static boolean verifyPurchase (String packageName, String purchaseData, String signature) {
		final Response r = MonitorClient.execute("service/verifypurchase",
			"&p=" + encode(packageName) + "&d=" + encode(purchaseData) + "&s=" + encode(signature), APP_ID, APP_SECRET);
		return r.success;
	}

	public static void sendCrashReport (String playerId, String platform, String storeName, XmlElement report) {
		MonitorClient.execute("service/crashreport", "&u=" + encode(playerId) + "&o=" + encode(platform) + "&st="
			+ encode(storeName) + "&r=" + encode(report.toString()), APP_ID, APP_SECRET);
	}

	private static String encode (String value) {
		try {
			// Every Java platform must support UTF-8, so this catch is not expected to run; it
			// only turns the checked exception into an unchecked one.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
