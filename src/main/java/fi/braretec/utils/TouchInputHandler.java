package fi.braretec.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import fi.braretec.framework.graphics.Camera;
import fi.braretec.framework.input.InputListener;

/**
 * Transforms touch and mouse input into actions of a {@link GestureListener}.
 */
public final class TouchInputHandler implements InputListener {
	private float lastX, lastY;
	private int activePointer;
	private boolean leftButtonDown, rightButtonDown;	
	private boolean pointer0Down;
	private boolean pointer1Down;
	private boolean pointer2Down;
	private boolean disabled;
	private Vector2 touchPos, secondaryPos;
	private boolean dragging;
	private int pointer; // pointer for the second finger
	private boolean scrollEnabled = true;
	private boolean requireTwoFingers;
	private boolean edgeScroll;	
	private float scrollOffsetX, scrollOffsetY;
	private final GestureListener listener;
	private boolean released;
	
	public TouchInputHandler (Camera camera) {
		this(new GestureCameraController(camera));
	}

	public TouchInputHandler (GestureListener controller) {
		this.listener = controller;
		touchPos = new Vector2();
		secondaryPos = new Vector2();
	}

	@Override
	public final void mouseMoved (int x, int y) {
		// offsets the view while the cursor is within 2% of a screen edge
		if (this.edgeScroll) {
			this.scrollOffsetX = 0.0f;
			this.scrollOffsetY = 0.0f;
			int marginX = (int) (Gdx.graphics.getWidth() * 0.02f);
			if (x < marginX) {
				// Margins are 2% of the screen width and height. With marginX 20, x = 5 gives -15, and
				// being 5 from the far side gives +15.
				this.scrollOffsetX = -(float) (marginX - x);
			} else if (Gdx.graphics.getWidth() - x < marginX) {
				this.scrollOffsetX = -(float) (Gdx.graphics.getWidth() - x - marginX);
			}
			int marginY = (int) (Gdx.graphics.getHeight() * 0.02f);
			if (y < marginY) {
				this.scrollOffsetY = -(float) (marginY - y);
			} else if (Gdx.graphics.getHeight() - y < marginY) {
				this.scrollOffsetY = -(float) (Gdx.graphics.getHeight() - y - marginY);
			}
		}
	}

	@Override
	public final void scrolled (int amount) {
		this.listener.onWheel(amount);
	}

	@Override
	public void touchDown (float x, float y, int pointer, int button) {
		
		if (button == 0) {
			this.leftButtonDown = true;
		} else if (button == 1) {
			this.rightButtonDown = true;
		}
		
		if (pointer == 0) {
			this.pointer0Down = true;
		} else if (pointer == 1) {
			this.pointer1Down = true;
		} else if (pointer == 2) {
			this.pointer2Down = true;
		}
		
		// A pinch starts when a pointer other than 0 goes down while Gdx.input.isTouched is true for another
		// index 0 to 4. It also starts when pointer 0 goes down while Gdx.input.isTouched is true for the
		// remembered partner.
		if (pointer == 0) {
			touchPos.set(x, y);
			if  (!this.disabled && !this.dragging && this.pointer != 0 && Gdx.input.isTouched(this.pointer)) {
				startDrag(this.pointer);
			}
		} else if (!this.dragging) {
			for (int i = 0; i < 5; ++i) {
				if (i != pointer && Gdx.input.isTouched(i)) {
					secondaryPos.set(x, y);
					startDrag(pointer);
					break;
				}
			}
		}

		// During a pinch, the scroll anchor and active pointer stay with the first finger.
		if (!dragging) {
			lastX = x;
			lastY = y;
			activePointer = pointer;
		}
	}
	
	private void startDrag(int pointer) {
		this.dragging = true;
		this.pointer = pointer;
		if (!this.disabled)
			this.listener.onPinchToggle(this.touchPos, this.secondaryPos, true);
	}
	
	@Override
	public void touchDragged (float x, float y, int pointer) {
		if (pointer == this.pointer) {
			secondaryPos.set(x, y);
		}
		if (pointer == 0)
			touchPos.set(x, y);
			
		if (this.dragging && !this.disabled) {
			this.listener.onPinch(this.touchPos, this.secondaryPos);
		}		
		
		// Only the pointer that last went down outside a pinch scrolls, unless button 1 is held.
		if (!this.rightButtonDown && this.activePointer != pointer)
			return;
		
		if (this.released)
		{
			//this flag gets set when previously 2+ fingers were down and inputs are reset to prevent first touch position from jumping to the others position
			lastX = x;
			lastY = y;
			this.released = false;
		}
		if (this.scrollEnabled)
		{
			int fingers = 0;
			// Held pointers 0 to 2 are counted, and both buttons together count as two, so a mouse
			// can still scroll with requireTwoFingers.
			if (this.requireTwoFingers) { //special handling for finger count 
					if (this.pointer0Down)
						fingers++;
					if (this.pointer1Down)
						fingers++;
					if (this.pointer2Down)
						fingers++;
				if (this.leftButtonDown && this.rightButtonDown) {
					fingers += 2;
				}
				if (fingers < 2) //required two or more fingers
					return;
			}
			
			// This is last minus new, so moving toward larger x gives a negative deltaX.
			float mouseDeltaX = this.lastX - x;
            float mouseDeltaY = this.lastY - y;
            lastX = x;
            lastY = y;
            this.listener.onScroll(mouseDeltaX, mouseDeltaY);
		}

	}

	@Override
	public void touchUp (float x, float y, int pointer, int button) {
		if (button == 1)
		{
			this.listener.onRelease();
			this.rightButtonDown = false;
		}
		
		if (button == 0)
			this.leftButtonDown = false;
		
		if (pointer == 0) {
			this.pointer0Down = false;
		} else if (pointer == 1) {
			this.pointer1Down = false;
		} else if (pointer == 2) {
			this.pointer2Down = false;
		}
		
		
		// Lifting pointer 0 or the pinch partner ends the pinch. A stored pointer of 0 means there
		// is no partner.
		if (pointer == this.pointer || pointer == 0) {
			
			if (pointer == this.pointer)
				this.pointer = 0;
			
			if (this.dragging)
				this.released = true;
			
			if (!this.disabled)
				this.listener.onPinchToggle(this.touchPos, this.secondaryPos, false);
			
			this.dragging = false;
		}
	}
	
	public void disable(boolean disable) {
		disabled = disable;
	}
}
