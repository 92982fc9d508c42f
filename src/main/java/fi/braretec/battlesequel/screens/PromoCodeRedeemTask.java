/*
 * Checks one promo code against the PromoCodes service when run and returns the result through the
 * Future that the promo screen polls each frame. A new service client is built on every call.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.shared.Services.PromoCode;
import fi.braretec.shared.Services.PromoCodes;

import java.util.concurrent.Callable;

final class PromoCodeRedeemTask implements Callable<PromoCode> {
	final String code;
	final PromoCodeScreen owner;
	
	PromoCodeRedeemTask(PromoCodeScreen owner, String code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public final PromoCode call() {
		PromoCodes promoServices = new PromoCodes("YOUR_APP_ID", "YOUR_APP_SECRET");
		return promoServices.check(this.code);
	}

	
}
