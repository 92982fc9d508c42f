/*
 * Position source with x and y getters, a setter, entity listeners and a position lookup taking z.
 */
package fi.braretec.framework.tracking.pointer;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.entity.Entity;

public interface Pointer {
   public Vector2 getPosition(float z);
   public void setPosition(float x, float y);
   public void addListener(Entity listener);
   public float getX();
   public float getY();
}
