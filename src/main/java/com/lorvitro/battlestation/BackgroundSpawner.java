/*
 * Spawns background effects through the play screen's laser manager. update adds one at y 600 each
 * time more than 3 seconds of delta have built up, and spawnAll lays down ten at y 0, 100, … 900.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Game;

public final class BackgroundSpawner {

	private float timer;

	public final void update(float delta) {
		this.timer += delta;
		if (this.timer > 3) {
			timer = 0;
			spawnAt(600);
		}
	}

	public final void spawnAll() {
		for (int i = 0; i < 10; i++) {
			spawnAt(i * 100);
		}
	}

	private static void spawnAt(float y) {
		float x = 550 + Game.random.nextFloat() * 150;
		float speed = -30 - Game.random.nextFloat() * 50;
		float widthRand = 0.1f * speed;
		float heightRand = 0.2f - (speed / 80f);
		float directionRand = Game.random.nextFloat() * 2 - 0.75f;
		float speedRand = -15 + Game.random.nextFloat() * 30;
		PlayScreen.laserManager.spawnBackgroundEffect(y, x, widthRand, directionRand, heightRand, speedRand);
	}
}
