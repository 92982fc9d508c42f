package fi.braretec.battlesequel.screens;

public enum ReinforcementsPopup$Type {
	/**
	 * Cost per purchase, subtracted from the balance in m1/m2 by buyReinforcement.
	 */
	Marines(1500), Pilots(1500), MissileShip(5500), Battleship(6500), Carrier(7000), Capital(15000);

	private final int cost;

	ReinforcementsPopup$Type(int cost) {
		this.cost = cost;
	}

	public final int getCost() {
		return this.cost;
	}
}
