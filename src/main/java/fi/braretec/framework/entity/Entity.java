/*
 * Base of everything placed in a battle, holding its transform, health and hit shape. Each update
 * advances stateTime, asks the Pointer in velocity for a velocity and moves position by it times
 * delta. The hit shape is re-centred on position after every move and on setBounds, so bounds must
 * be set before update or setPosition is called. Health is lowered by takeDamage, raised up to
 * maxHealth by heal, and checkDestroyed reports it as gone.
 */
package fi.braretec.framework.entity;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.geometry.Shape;
import fi.braretec.framework.graphics.Renderer;
import fi.braretec.framework.tracking.pointer.Pointer;
import fi.braretec.framework.tracking.pointer.NullPointer;

/**
 * Something in the battle: a position moved each update by the velocity its pointer gives, a
 * rotation in degrees, a scale, health and a hit shape that follows the position.
 */
public abstract class Entity {

	public final Vector2	position	= new Vector2();
	public float			rotation;
	public float			scaleX	= 1, scaleY = 1;
	/** Seconds the entity has been updated; animations play by it. */
	public float			stateTime;
	public float			health;
	public int				maxHealth;
	/** Set once the entity is to be taken out of the battle. */
	public boolean			removed;
	/** The hit shape; kept centred on position. */
	protected Shape		bounds;
	/** Gives the velocity, in units per second, each update. */
	protected Pointer		velocity	= NullPointer.INSTANCE;

	/** Moves the entity by its velocity and places its hit shape on it. */
	public void update (float delta) {
		stateTime += delta;
		// The pointer's result is read as a velocity in units per second, not as a position. With
		// a velocity of (10, 0) and a delta of 0.5 s, the entity moves 5 units right.
		final Vector2 v = velocity.getPosition(delta);
		position.x += v.x * delta;
		position.y += v.y * delta;
		// Keeps the hit shape on the entity, so collides tests against the place the entity has
		// just moved to.
		bounds.setPosition(position);
	}

	public abstract void draw (Renderer renderer);

	public void setBounds (Shape bounds) {
		this.bounds = bounds;
		// Places the new shape on the current position at once, so it can be tested before the
		// next update.
		bounds.setPosition(position);
	}

	public Shape getBounds () {
		return bounds;
	}

	/** Sets what gives the entity its velocity. */
	public void setPointer (Pointer pointer) {
		this.velocity = pointer;
	}

	public Vector2 getPosition () {
		return position;
	}

	public float getX () {
		return position.x;
	}

	public float getY () {
		return position.y;
	}

	public void setPosition (float x, float y) {
		position.set(x, y);
		bounds.setPosition(position);
	}

	public float getRotation () {
		return rotation;
	}

	public void setRotation (float rotation) {
		this.rotation = rotation;
	}

	public float getHealth () {
		return health;
	}

	/** Adds health, up to maxHealth. */
	public void heal (int amount) {
		// Clamped at maxHealth: with health 95 and maxHealth 100, heal(10) gives 100, not 105.
		health = Math.min(health + amount, maxHealth);
	}

	public void takeDamage (float damage) {
		health -= damage;
	}

	/** True once health is gone. */
	public boolean checkDestroyed () {
		// Zero counts as destroyed, and so does health that damage has pushed below zero.
		return health <= 0;
	}

	/** True when the hit shape touches shape. */
	public boolean collides (Shape shape) {
		return bounds.overlaps(shape);
	}

	public boolean isRemoved () {
		return removed;
	}
}
