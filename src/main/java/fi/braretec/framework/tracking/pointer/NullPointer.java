/*
 * Do-nothing Pointer shared through INSTANCE: coordinates always read 0, setPosition and
 * addListener are ignored, and getPosition returns one reused vector that stays at zero unless a
 * caller changes it.
 */
package fi.braretec.framework.tracking.pointer;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.entity.Entity;

public final class NullPointer implements Pointer {
   
   public static final NullPointer INSTANCE = new NullPointer();
   private final Vector2 position = new Vector2();
   @Override
   public final float getX() {
	  return 0f;
   }
   @Override
   public final float getY() {
	  return 0f;
   }
   @Override
   public final void addListener(Entity listener) {
   }
   @Override
   public final void setPosition(float x, float y) {
   }
   @Override
   public final Vector2 getPosition(float z) {
	  return position;
   }
}
