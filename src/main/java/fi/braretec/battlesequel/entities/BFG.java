/*
 * Ship that shrinks as its charge rises and dies once charge passes the threshold, with its
 * charged weapon updated and drawn alongside. Each update counter-rotates two sprite layers; draw
 * renders the charge-scaled inner animation first, the full-size base animation over it, then the
 * weapon.
 */
package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Turret2;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.geometry.Span;
import fi.braretec.framework.graphics.Renderer;

public class BFG extends NewShip {

	private float outerSpin;
	private float innerSpin;
	private Animation animation = Game.assets.getAnimation("bfg2");
	private BfgChargedWeapon weapon;
	private float threshold;
	/**
	 * Package-visible, unlike the other fields; updateSelf compares it against threshold.
	 */
	float charge;
	private Shape effect;

	public BFG(Side _faction, Races _race) {
		super("bfg1", _faction, _race);
		this.effectEmitter.setEnabled(true);

		weapon = new BfgChargedWeapon(this, this);
		weapon.setAimRadius(360);
		weapon.setRange(300);
		weapon.setBaseDamage(3);

		threshold = 50;
		charge = 0;
		setActive(false);
		getBody().setMaxStep(1);
		getBody().setSpeed(5);
		this.addStateListener(new BfgListener(this));

		this.getBody().setPosition(0, -10);
		setHealth(100);
		setTag("Energy Storm");

		effect = new Span(-10000, 10000, 1);
	}

	public final Shape getEffect() {
		return effect;
	}

	@Override
	public final int getCost() {
		// Cost 0 keeps it out of HuntPlan's search, which needs more than 150.
		return 0;
	}

	@Override
	protected final void updateSelf(float delta) {
		super.updateSelf(delta);

		outerSpin += 90 * delta;
		innerSpin -= 90 * delta;

		// Scale falls linearly: charge 25 of threshold 50 gives 0.5; once charge is above 50,
		// health is set to -1 instead.
		if (charge > threshold)
			setHealth(-1);
		else
			this.scaleY = this.scaleX = (threshold - charge) / threshold;

		weapon.update(delta);
	}

	@Override
	public final void draw(Renderer batch) {

		if (overlay != null)
			overlay.draw(batch);

		batch.draw(animation, stateTime, tint, position.x, // x
				position.y, // y
				scaleX, // scale x
				scaleY, rotation + innerSpin);

		batch.draw(baseAnimation, stateTime, tint, position.x, position.y, 1f, // scale
																			// x
				1f, // scale y
				rotation + outerSpin);
		weapon.draw(batch);

	}

	@Override
	protected final void onDeath() {
		// Spawns a shield hit of 5 at its position for its own faction, with no explosion.
		PlayScreen.shieldManager.spawnHit(position.x, position.y, 5,
				this.faction);
	}

	@Override
	public final Turret2 getMainWeapon() {
		return weapon;
	}

}
