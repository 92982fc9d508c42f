/*
 * A pooled pickup floating in space. activate() places it and picks its sprite, rollAmount() sets
 * its value, update() bobs it and ages it out after 7 s, draw() makes it blink near the end, and
 * collect() applies the reward once. rollAmount() switches on the type set by activate(), so call
 * it after activate(). isExpired() reports true after collection or after 7 s, whichever comes
 * first.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.MathUtils;
import com.lorvitro.battlestation.GameSound;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.entities.Station;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.math.VectorMath;

public final class PickupEffect {

	private float x, y, bobAngle, age, timer, blinkTimer;
	private Animation sprite;
	private Pickup.Type type;
	private int amount;
	private boolean collected;
	/**
	 * Fixed 30-unit radius, placed at the activation point; the bobbing does not move it.
	 */
	private final Circle hitbox = new Circle(0, 0, 30);

	public final void draw(Renderer batch) {
		// Blink while the pickup is about to expire
		float width = 7 - age;
		blinkTimer += 1;
		boolean shouldDraw = true;
		if (width < 3 && width > 1) {
			if (blinkTimer % 5 == 0) {
				shouldDraw = false;
			}
		}
		if (width < 1) {
			if (blinkTimer % 3 == 0) {
				shouldDraw = true;
			} else {
				shouldDraw = false;
			}
		}
		if (shouldDraw) {
			batch.draw(sprite, 0, x, y);
		}
	}

	public final void update(float delta) {
		timer += delta;
		age += delta;
		// Every 0.06 s, y moves by sin(bobAngle) and the angle advances 30 degrees, so one
		// up-and-down cycle takes 12 steps, about 0.72 s.
		if (timer > 0.06f) {
			timer = 0;
			y += MathUtils.sinDeg(bobAngle);
			bobAngle += 30;
		}
		if (age > 7) {
			collected = true;
		}
	}

	public final boolean isExpired() {
		return collected;
	}

	/**
	 * Resets the position, hitbox, type, sprite, age and collected flag; timer, bobAngle,
	 * blinkTimer and amount keep their last values.
	 */
	public final void activate(Pickup.Type type, float x, float y) {
		this.x = x;
		this.y = y;
		VectorMath.tmp.x = x;
		VectorMath.tmp.y = y;
		hitbox.setPosition(VectorMath.tmp);
		this.type = type;
		sprite = type.getAnimation();
		collected = false;
		age = 0;
	}

	public final boolean contains(float x, float y) {
		return hitbox.contains(x, y);
	}

	public final void collect() {
		// Guards against a second collection, so the sound and the reward happen only once.
		if (collected) {
			return;
		}
		collected = true;
		GameSound.pickup.play();
		switch (type) {
		case Cash:
			PlayScreen.fxManager.spawnScore(x, y, amount);
			break;
		case OverCharge: {
			PlayScreen.fxManager.spawnStationary(x, y, amount);
			Station station = PlayScreen.station;
			// Adds the same amount to every Shield on the station.
			for (ShipPart equipment : station.getItems()) {
				if (equipment.getItemType() == Item.Shield) {
					((Shield) equipment).addCharge(amount);
				}
			}
			break;
		}
		case Medikit:
			PlayScreen.fxManager.spawnFloating(x, y, amount);
			PlayScreen.station.repairHealth(amount);
			break;
		default:
			break;
		}
	}

	public final void rollAmount(float modifier) {
		switch (type) {
		case Cash:
			// Cash ranges from 50 up to under 150, times modifier and truncated: a roll of 0.5
			// with modifier 2 gives (50 + 50) * 2 = 200.
			amount = (int) ((Game.random.nextFloat() * 100 + 50) * modifier);
			break;
		case OverCharge:
			// OverCharge ranges from 3 up to under 15, times modifier.
			amount = (int) ((Game.random.nextFloat() * 12 + 3) * modifier);
			break;
		case Medikit:
			// Medikit ranges from 10 up to under 50, times modifier.
			amount = (int) ((Game.random.nextFloat() * 40 + 10) * modifier);
			break;
		default:
			break;
		}
	}
}
