/*
 * A ship shield: a pool of points that regenerates on a timer, absorbs damage and returns the
 * leftover, and pulses its drawn brightness. Capacity and regen rate are derived values, rebuilt
 * by recalculateCapacity and recalculateRegen whenever a base value, bonus or type changes.
 * upgrade() sets the base values from the level, and load() and saveExtra() carry the state
 * through XML. bounds2 is a separate circle centred on the ship, distinct from the item's own
 * small hit circle.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.PlayScreen;
import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.utils.XmlElement;
import fi.braretec.framework.math.MathHelper;

public final class Shield extends ItemBase {
	public enum ShieldType {
		正常,容量,迅速
	}

	private ShieldType type = ShieldType.正常;
	private final Circle bounds2;
	/**
	 * Passed to the shield-hit effect and saved as "si".
	 */
	private float strength = 1;
	private final Animation animation;
	private final Color tint3;
	private float alpha;
	private boolean pulseUp;
	private int baseCapacity;
	private float baseRegen;
	private float regenRate;
	private int capacityBonus;
	private int regenBonus;
	private int capacityPercent;
	private int capacity;
	private float regenTimer;
	private boolean visible;


	/**
	 * Current shield points, held as a float so that fractional regen per tick accumulates.
	 */
	private float shield;

	public Shield(BattleEntity ship, int range) {
		super(ship, 10);
		setSlots(slots);
		bounds2=  new Circle(0, 0, range);
		animation = Item.Shield.getSideAnimation(ship.faction);
		tint3 = new Color(1,1,1, 1);
		alpha =1;
		visible = true;
	}
	@Override
	public void load(XmlElement e) {
		super.load(e);
		// Each key falls back to a default. "max" keeps the capacity set by upgrade(), and a
		// failed "regen" read leaves baseRegen unchanged.
		visible = e.getBoolean("draw", true);
		capacityBonus = e.getIntOr("b", 0);
		shield = e.getIntOr("s", 0);
		baseCapacity = e.getIntOr("max", baseCapacity);
		try{baseRegen = e.getFloatOr("regen", baseRegen);	}catch(Exception ex ) {}
		type = ShieldType.valueOf(e.getString("type", ShieldType.正常.toString()));
		recalculateCapacity();
		recalculateRegen();
	}
	@Override
	protected void saveExtra(XmlElement w) {
		super.saveExtra(w);
		w.setInt("b", capacityBonus);
		w.setInt("s", (int)shield);
		w.setInt("max", baseCapacity );
		w.setInt("ra", (int)bounds2.radius);
		w.setFloat("si",strength);
		w.setFloat("regen",baseRegen);
		// Only a non-default visibility and type are written, which matches the defaults in
		// load().
		if(!visible)
			w.setAttribute("draw", "false");
		if(type != ShieldType.正常)
		w.setAttribute("type", type.toString());
	}
	@Override
	public void update(float dt) {
		super.update(dt);
		bounds2.setPosition(ship.getPosition());
		if (destroyed) {
			shield = 0;
		} else {
			regenTimer += dt;
			// Each tick past 0.1 s adds regenRate once and resets the timer, dropping any excess
			// time. regenRate is therefore per tick, at most about ten ticks per second.
			if (regenTimer > 0.1f) {
				regenTimer = 0;
				shield += regenRate;
				// This clamp also trims any overcharge from addCharge at the next tick.
				if (shield > capacity)
					shield = capacity;
			}
			// pulse
			if (pulseUp) {
				// alpha swings between about 0.8 and 1 at 0.3 per second, which makes the drawn
				// tint pulse.
				alpha += dt * 0.3f;
				if (alpha > 1) {
					alpha = 1;
					pulseUp = false;
				}
			} else {
				alpha -= dt * 0.3f;
				if (alpha < 0.8f)
					pulseUp = true;
			}
		}
	}
	/** Damage received By Shield.
	 * 	@param x hit x
	 * 	@param y hit y
	 * 	@param damage amount of damage
	 * 	@return the leftover shield damage. (Damage that is not taken by the shield)  */
	public int absorbDamage(float x, float y, int damage) {
		int delta;
		// The test is strictly greater. With 50 shield, 50 damage takes the else branch, leaving 0
		// shield and 0 leftover. With 30 shield, 50 damage returns 20.
		if (shield > damage) {
			shield -= damage;
			delta = 0;
			// hit effect only for hits near the shield's edge
			if(!(position.dst2(x, y) < bounds2.radiusSquared - 100)) {
				MathHelper.temp.x = x;
				MathHelper.temp.y = y;
				PlayScreen.shieldManager.shieldHit(x,  y, MathHelper.angleBetween(ship.getPosition(), MathHelper.temp)-90, strength, position);
			}
		} else {
			delta = (int) (damage - shield);
			shield = 0;
		}
		return delta;
	}
	public void setBaseRegen(float baseRegen) {
		this.baseRegen = baseRegen;
		recalculateRegen();
	}
	public void setBaseCapacity(int baseCapacity) {
		this.baseCapacity = baseCapacity;
		// A Red-faction shield refills to the new base value, before bonuses and type are applied.
		if(ship.faction== Side.Red)
			shield = this.baseCapacity;
		recalculateCapacity();
	}
	public int getCapacity() {
		return capacity;
	}
	public int getCurrentShield() {
		return (int) shield;
	}
	/** Adds shield points on top of the current ones (a pickup's overcharge). */
	public void addCharge(int amount) {
		shield += amount;
	}
	/**
	 * The threshold is a fixed 20 points, whatever the capacity.
	 */
	public boolean isLow() {
		return shield < 20;
	}
	public void setStrength(float sh) {
		this.strength = sh;
	}
	@Override
	public void draw(Renderer batch) {
		if(visible){
		tint3.r = alpha;
		tint3.g = alpha;
		tint3.b = alpha;
		batch.drawTinted(animation, 0, tint3, position.x, position.y, 1, 1, facing);

		}
	}

	@Override
	public Item getItemType() {
		return Item.Shield;
	}
	@Override
	public void upgrade(int lv) {
		// Levels of 5 and above act as 4, which caps base capacity at 400 and base regen at 6.8.
		if (lv >= 5)
			lv = 4;
		// capacityBonus is added only in recalculateCapacity. At level 0 with a bonus of
		// 10, capacity is 210.
		setBaseCapacity(lv * 50 + 200);
		setBaseRegen(lv * 1.7f);
	}
	public Shape getBounds2() {
		return bounds2;
	}
	@Override
	public boolean acceptsPriority(AttackPriority p) {
		return p == AttackPriority.护盾;
	}
	public void addCapacityBonus(int b) {
		capacityBonus+=b;
		recalculateCapacity();
	}
	public void addCapacityPercent(int b) {
		capacityPercent+=b;
		recalculateCapacity();
	}
	private void recalculateCapacity() {
		int start = baseCapacity+capacityBonus;
		// The bonus comes first, then the percent, then the type. A base of 200 with 10 percent
		// gives 220; 容量 makes it 330 and 迅速 makes it 110, cast back to int.
		capacity = (int) (start+start*capacityPercent/100f) ;
		switch(type) {
		case 容量:capacity*=1.5f;break;
		case 正常:break;
		case 迅速:capacity*=0.5f;break;
		}
	}
	public void addRegenBonus(int b) {
		regenBonus+=b;
		recalculateRegen();
	}
	public int getRegenBonus() {
		return regenBonus;
	}	
	public int getCapacityPercent() {
		return capacityPercent;
	}
	private void recalculateRegen() {
		// A base of 3.4 with a 50 regen bonus gives 5.1. 迅速 then makes it 7.65, and 容量 makes it
		// 2.55.
		regenRate = baseRegen+((baseRegen*regenBonus)/100f);
		switch(type) {
		case 容量:regenRate*=0.5f;break;
		case 正常:break;
		case 迅速:regenRate*=1.5f;break;
		}
	}
	public float getRegenRate() {
		return regenRate;
	}
	public ShieldType getType() {
		return type;
	}
	public void setType(ShieldType type) {
		this.type = type;
		recalculateCapacity();
		recalculateRegen();
	}
	public void hide(boolean b) {
		visible = !b;
	}

	public final float getStrength() {
		return strength;
	}
}
