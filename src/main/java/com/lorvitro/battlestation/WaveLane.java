/*
 * Runs one entry point of a wave. Ships added to it start at scale 0.2, stacked behind the lane;
 * after a short delay they move toward the lane line, grow to full size near it and are handed to
 * PlayScreen.spawner as active ships. Ships added as exiting are steered back, shrunk and removed
 * from the spawner. While engaged the lane emits bursts of lane effects, and once both lists are
 * empty it counts shipLimit down and then reports finished. When inverted is true, ships come from
 * above laneY and move down.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBaller;
import com.lorvitro.battlestation.entities.AlienStriker;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.framework.Game;
import fi.braretec.framework.graphics.Renderer;

import java.util.Iterator;
import fi.braretec.framework.math.MathHelper;

public final class WaveLane {
	private final Array<BattleEntity> ships;
	private final Array<BattleEntity> exitingShips;

	private float laneX;
	private float laneY;
	private boolean engaged;
	private boolean finished;
	private float entryProgress;
	/**
	 * Sets both the number of effects per burst and the length of the countdown that ends the
	 * lane; addShip raises it for bigger ships.
	 */
	private int shipLimit;
	private final Side side;
	private float endTimer;
	private boolean inverted;
	private float shotTimer;

	public WaveLane(float laneX, float laneY, Side side) {
		this.ships = new Array<BattleEntity>(20);
		this.exitingShips = new Array<BattleEntity>(20);
		this.laneX = laneX;
		this.laneY = laneY;
		this.shipLimit = 3;
		this.side = side;
		if (laneY > ArenaBounds.maxY / 2f) {
			this.inverted = true;
		}
	}

	public final void setInverted(boolean value) {
		this.inverted = value;
	}

	public final void addExitingShip(BattleEntity ship) {
		this.exitingShips.add(ship);
		ship.setUpdating(true);
	}

	public final void addShip(BattleEntity ship) {
		this.ships.add(ship);
		// index counts the ship just added, so the first ship starts 60 from laneY, the second 80,
		// and each later one 20 further back.
		int index = this.ships.size;
		ship.setScale(0.2f, 0.2f);
		float entryY = (20 * index + 40);
		if (!inverted)
			entryY = -entryY;
		ship.setPosition(laneX + Game.random.nextFloat() * 10 - 5, entryY + laneY);
		if (inverted) {
			ship.getBody().setPosition(0, -40);
			ship.setRotation(-90);
		} else {
			ship.getBody().setPosition(0, 40);
			ship.setRotation(90);
		}
		// Bigger ships get a wider lane effect
		if (ship instanceof AlienStriker || ship instanceof AlienBaller)
			if (this.shipLimit < 6)
				this.shipLimit = 6;
		if (ship.getMaxHealth() >= 300)
			if (this.shipLimit < 15)
				this.shipLimit = 15;
		if (ship.getMaxHealth() >= 500)
			if (this.shipLimit < 20)
				this.shipLimit = 20;
		// Example: a ship with max health 600 lifts the limit to at least 20, while 2000 or more
		// sets it to 35 even if it was higher.
		if (ship.getMaxHealth() >= 2000)
			this.shipLimit = 35;
	}

	public final void setShipLimit(int shipLimit) {
		this.shipLimit = shipLimit;
	}

	public final void update(float delta) {
		this.shotTimer += delta;
		if (this.shotTimer > 0.15f) {
			if (engaged) {
				shotTimer = 0;
				for (int i = 0; i < shipLimit; i++) {
					// Effects fan out around laneX: with a limit of 3 the x offsets are 1.5, 0.5
					// and -0.5. They start 25 from laneY on the side ships come from, and
					// speedRand (-25 to -15) is flipped for non-inverted lanes.
					float x = (laneX + ((shipLimit / 2f) - i));
					float dirRand = Game.random.nextFloat() * shipLimit * 4 - i * 4; 
					float speedRand = Game.random.nextFloat() * 10 - 25;
					float y = 25;
					if (!inverted) {
						speedRand = -speedRand;
						y = -y;
					}
					float angle = MathHelper.angle(dirRand, speedRand);
					PlayScreen.laserManager.spawnLaneEffect(x, y + laneY, angle, dirRand, speedRand,
							side);
				}
			}
		}
		// entryProgress rises by 3 per second, so nothing moves for about a third of a second
		// after the lane starts updating.
		if (this.entryProgress < 1) {
			this.entryProgress += delta * 3;
			return;
		} else {
			// Ships move out of the lane and grow to full size before joining the battle
			for (int i = 0; i < this.ships.size; i++) {
				this.engaged = true;
				BattleEntity ship = this.ships.get(i);
				float shipX = ship.getX();
				float shipY = ship.getY();
				if (inverted) {
					shipY -= delta * 40;
				} else {
					shipY += delta * 40;
				}
				ship.setPosition(shipX, shipY);
				// A ship starts growing once it is within 10 of laneY. An inverted ship placed 60
				// above moves down at 40 per second, starts growing after 1.25 s, then takes about
				// 0.8 s to grow from 0.2 past 1.
				float offsetY = shipY - this.laneY;
				boolean goesStraight = inverted ? offsetY < 10
						: offsetY > -10;
				if (goesStraight) {
					float scale = ship.getScale() + delta;
					if (scale < 1) {
						ship.setScale(scale, scale);
					} else {
						if (scale > 1) {
							ship.setScale(1, 1);
							this.ships.removeValue(ship, true);
							// On release the ship becomes active, collidable and updating, its
							// body starts moving and it joins the spawner; Blue ships also hop 30
							// units in the travel direction.
							ship.setActive(true);
							ship.setDisabled(true);
							ship.setCollidable(true);
							ship.getBody().startMoving();
							ship.setUpdating(true);
							if (ship.faction == Side.Blue) {
								float hop = 30;
								if (inverted)
									hop = -hop;
								ship.moveTo(ship.getX(), ship.getY() + hop);
							}
							PlayScreen.spawner.addShip(ship);
						}
					}
				}
			}
			// Ships leaving the battle turn towards the lane and shrink into it
			for (int i = 0; i < this.exitingShips.size; i++) {
				BattleEntity ship = this.exitingShips.get(i);
				float shipY = ship.getY();
				float maxVelocityY = 0.7f * ship.getBody().getX();
				float exitMaxY = 15;
				if (!inverted)
					exitMaxY = -exitMaxY;
				float exitDistanceY = laneY - shipY + exitMaxY;
				float currentScale = ship.getScale();
				// Heading is normalised into 0..360, so -270 becomes 90. The ship is ready when it
				// is within 2 degrees of 90 for inverted lanes or of 270 otherwise, or when its
				// scale is already below 1.
				float headingAngle = ship.getRotation() % 360;
				if (headingAngle < 0)
					headingAngle += 360;
				boolean readyToExit = (Math.abs(headingAngle
						- (inverted ?  90 : 270)) < 2);
				if (currentScale < 1) {
					readyToExit = true;
				}
				if (readyToExit) {
					this.engaged = true;
					float targetVelocityY = ship.getBody().getY();
					float baseVelocityY = 80f;
					if (!inverted)
						baseVelocityY = -baseVelocityY;
					// Blends the body's y toward 80 (or -80) by a fraction of 2 × delta: starting
					// from 0 with delta 0.017, it becomes 2.72.
					float currentVelocityY = baseVelocityY - targetVelocityY;
					currentVelocityY *= (delta * 2);
					currentVelocityY += targetVelocityY;
					ship.getBody().setPosition(maxVelocityY, currentVelocityY);
					ship.setUpdating(false);
					// Within 50 of the exit point the ship stops colliding and shrinks by 1 per
					// second. Once it reaches 0.2 it leaves the lane, goes inactive and is removed
					// from the spawner.
					if (inverted ? exitDistanceY < 50 : exitDistanceY > -50) {
						ship.setCollidable(false);
						currentScale -= delta;
						ship.setScale(currentScale, currentScale);
						if (currentScale < 0.2f) {
							ship.setScale(0.2f, 0.2f);
							this.exitingShips.removeValue(ship, true);
							ship.setActive(false);
							ship.setDisabled(false);
							ship.setUpdating(false);
							PlayScreen.spawner.removeShip(ship);
						}
					}
				} else {
					float targetVelocityY = ship.getBody().getY() * 0.95f;
					ship.getBody().setPosition(maxVelocityY, targetVelocityY);
				}
			}
			// The countdown takes one step every 0.05 s, so a limit of 35 finishes after about
			// 1.75 s of empty lane.
			if (this.ships.size == 0 && this.exitingShips.size == 0) {
				endTimer += delta;
				if (endTimer > 0.05f) {
					endTimer = 0;
					shipLimit--;
					if (shipLimit <= 0)
						finished = true;
				}
			} else {
				// Dead exiting ships are dropped so they do not keep the lane from finishing.
				Iterator<BattleEntity> iterator = this.exitingShips.iterator();
				while (iterator.hasNext()) {
					BattleEntity ship = iterator.next();
					if (ship.getHealth() <= 0)
						iterator.remove();
				}
			}
		}
	}

	public final void draw(Renderer graphics) {
		for (BattleEntity ship : this.ships) {
			float offsetY = ship.getY() - this.laneY;
			// Only ships within 20 of laneY on their approach side are drawn, so ships stacked
			// further back stay hidden until they come close.
			if (inverted ? offsetY < 20 : offsetY > -20) {
				ship.draw(graphics);
			}
		}
	}

	public final boolean isFinished() {
		return this.finished;
	}

	public final void moveToAttackPosition(int x, int y) {
		laneX = 240;
		laneY = 1100;
		int index = 1;
		for (BattleEntity ship : this.ships) {
			ship.setPosition(laneX + Game.random.nextFloat() * 10 - 5, laneY + index * 20 + 40);
			index++;
		}
	}

	public final Array<BattleEntity> getShips() {
		return this.ships;
	}
}
