/*
 * Looks up a promo code through MonitorClient and turns the reply text into a PromoCode whose type
 * comes from the reply's prefix.
 */
package fi.braretec.shared.Services;

import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.Response;

public final class PromoCodes {
	private final String appId, appKey;
	
	public PromoCodes(String appId,String appKey){
		this.appId = appId;
		this.appKey = appKey;
	}
	public final PromoCode check(String code){
		
		// Stays null when the request did not succeed, so callers must check for null before
		// reading a result.
		PromoCode r = null;
		Response res = MonitorClient.execute("service/promocode", "&c=" + code, appId, appKey);
		if(res.success){
			String msg = res.body;
			// A reply matching none of the prefixes below is reported as NotFound.
			Type type = Type.NotFound;
			String description = "";
			int amount = 0;
			if(msg.startsWith("not started"))type = Type.NotStarted;
	        else if(msg.startsWith("ended"))type = Type.Ended;
			else if(msg.startsWith("redeemed"))type = Type.Redeemed;
			else if(msg.startsWith("valid")){
				type = Type.Valid;
				// A valid reply is expected as "valid,description,amount"; for example
				// "valid,Summer,50" gives description "Summer" and amount 50, while any other part
				// count keeps "" and 0. The third part must parse as an int.
				String[] parts = msg.split(",");
				if(parts.length == 3){
					description = parts[1];
					amount = Integer.parseInt(parts[2]);
				}
			}
			r = new PromoCode(this, code, description, amount, type);
		}
		return r;
	}

	public enum Type {
		Valid,
		Redeemed,
		NotFound,
		NotStarted,
		Ended
	}
}
