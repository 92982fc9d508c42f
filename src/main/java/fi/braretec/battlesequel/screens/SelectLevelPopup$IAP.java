package fi.braretec.battlesequel.screens;

public enum SelectLevelPopup$IAP {
	episode2, episode3, episode4, episode5, bundle1;

	/**
	 * Filled from the products list in SelectLevelPopup.update(). Volatile, so readers see the
	 * latest value.
	 */
	private volatile String price = "";

	public final String getPrice() {
		return this.price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}
}
