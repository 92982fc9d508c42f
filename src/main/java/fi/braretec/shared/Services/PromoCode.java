/*
 * Immutable result of one promo code lookup, holding the code, what the server reported about it,
 * and the PromoCodes instance that built it.
 */
package fi.braretec.shared.Services;

public final class PromoCode {
	public final String code, description;
	public final PromoCodes.Type type;
	public final int amount;
	final PromoCodes owner;
	
	public PromoCode(PromoCodes creator,String code,String description,int amount,PromoCodes.Type type){
		this.owner = creator;
		this.code = code;
		this.description = description;
		this.amount = amount;
		this.type = type;
	}
}
