/*
 * Declares what a mounted part offers the rest of the game: placement through attach and
 * setFacing, a per-frame update, two render passes, XML save and load, and accessors for health,
 * ammo, slots and level.
 */
package com.lorvitro.battlestation.items;

import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.geometry.Shape;
import fi.braretec.utils.XmlElement;

/**
 * Contract for items mounted on a ship. Turret targeting reads isDestroyed, acceptsPriority and
 * getPosition to choose which part to aim at.
 */
public interface ShipPart {
	Item getItemType();

	void setFacing(float facing);

	void attach(float x, float y, float angle);

	void render(Renderer shapeRenderer);

	void draw(Renderer renderer);

	void save(XmlElement element);

	/**
	 * Turret2 aims at an intact part when this returns true for its current priority. In random
	 * picks a part counts as the first of 炮塔, 飞机库 and 护盾 that it accepts.
	 */
	boolean acceptsPriority(AttackPriority priority);

	void update(float dt);

	void load(XmlElement element);

	void setHealth(int health);

	void setAmmo(int ammo);

	String getName();

	void setSlots(int slots);

	Action getOwner();

	void repair(int amount);

	BattleEntity getShip();

	void takeDamage(int amount);

	int getAmmo();

	TargetStrategy getStrategy();

	boolean isDestroyed();

	Vector2 getPosition();

	Shape getBounds();

	int getSlots();

	int getHealth2();

	void setLevel(int level);

	int getLevel();

	float getOffsetX2();

	float getOffsetY2();
}
