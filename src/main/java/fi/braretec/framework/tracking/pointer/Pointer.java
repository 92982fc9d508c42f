package fi.braretec.framework.tracking.pointer;

import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.events.PointerEvent;

/**
 * Source of a pointer position; listeners are registered through addListener.
 */
public interface Pointer {
   public Vector2 getPosition(float z);
   public void setPosition(float x, float y);
   public void addListener(PointerEvent listener);
   public float getX();
   public float getY();
}
