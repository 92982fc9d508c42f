package fi.braretec.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import fi.braretec.framework.graphics.Camera;

/* An implementation of GestureListener that controls a Camera within the bounds of minZoom and maxZoom.<br>
 * To be used with a {@link TouchInputHandler}
 */
public final class GestureCameraController implements GestureListener {
	protected final Camera camera;
	protected float minZoom;
	protected float maxZoom;
	protected boolean snapOdd;
	protected boolean snapEven;
	protected float initialZoom;
	protected boolean roundPosition;
	
	protected float[] zoomLevels;
	protected ZoomProvider zoomSource;
	
	private boolean pinching;
	private float lastPinchDistance;
	
	public GestureCameraController(Camera camera) {
		this.camera = camera;
		this.minZoom = 0.4f;
		this.maxZoom = 4.0f;
		
		this.computeZoomLevels(0.15f);
	}
	
	/**
	 * Builds 43 levels whose gaps grow linearly, so they crowd near minZoom. Level i is minZoom +
	 * range * step * i(i+1)/2, and the search keeps 903 * step within 1% of 1, so level 42 lands
	 * near maxZoom.
	 */
	private void computeZoomLevels(float initial) {
		int iterations = 1000;
		boolean suitable = false;
		this.initialZoom = 0.15f;
		float step = 0.0023255814f;
		int step_count = 42;
		// search a step whose accumulated sums over step_count steps add up to about 1
		while (!suitable && iterations-- > 0) {
			float zoom_point = 0;
			float level = 0;
			for (int i = 0; i < step_count; i++) {
				level += step;
				zoom_point += level;
			} 
			
			if (zoom_point > 1.01f) {
				step *= 0.99f;  // decrease step size by 1% for next pass
			} else if (zoom_point < 0.99f) {
				step *= 1.01f; // increase step size by 1% for next pass
			} else {
				suitable = true; //step was suitable
			}
		}
		
		float zoomRange = this.maxZoom - this.minZoom;
		float multiplier = 0;
		this.zoomLevels = new float[step_count + 1];
		float zoom = this.minZoom;
		for (int i = 0; i < this.zoomLevels.length; i++) {
			zoom += multiplier * zoomRange;
			this.zoomLevels[i] = zoom;
			multiplier += step;
		}
	}
	
	@Override
	public final void onScroll (float deltaX, float deltaY) {
		// A delta of 10 at zoom 2 moves the camera 20.
		float zoom = this.camera.getZoom();
		deltaX *= zoom;
        deltaY *= zoom;
        float x = this.camera.getX() + deltaX;
        float y = this.camera.getY() + deltaY;
        this.camera.set(x, y, zoom);
	}

	@Override
	public final void onWheel (int amount) {
		float oldZoom = this.camera.getZoom();
		if (this.zoomSource != null) {
			oldZoom = this.zoomSource.getZoom();
		}
		
		// amountIndex is the first level not below the current zoom. A target outside the table
		// keeps the current zoom, which is then clamped.
		int amountIndex = 0;
		for (int i = 0; i < this.zoomLevels.length; i++) {
			if (oldZoom > this.zoomLevels[i])
				amountIndex++;
			else
				break;
		}
		
		int newAmountIndex = amountIndex + amount;
		if (newAmountIndex < 0 || newAmountIndex >= this.zoomLevels.length)
			;
		else {
			oldZoom = this.zoomLevels[newAmountIndex];
		}
		
		if (oldZoom < this.minZoom)
			oldZoom = this.minZoom;
		else if (oldZoom > this.maxZoom)
			oldZoom = this.maxZoom;
		if (oldZoom <= this.maxZoom && oldZoom >= this.minZoom)
			if (this.zoomSource == null) { //only apply if there's no external zoom source
				float x = this.camera.getX();
				float y = this.camera.getY();
				this.camera.set(x, y, oldZoom);
			}
	}
	
	@Override
	public final void onPinchToggle(Vector2 finger1, Vector2 finger2, boolean enabled) {
		this.pinching = enabled;
		if (this.pinching) {
			this.lastPinchDistance = finger1.dst(finger2);
		}
	}

	
	@Override
	public final void onPinch(Vector2 finger1, Vector2 finger2) {
		float pinchDistance = finger1.dst(finger2);
		float pixelDelta = (pinchDistance - this.lastPinchDistance);
		// If finger1.dst(finger2) grows from 100 to 110 at zoom 2, the ratio is 0.1 and zoom becomes
		// 2 - 0.4 = 1.6. Results outside the open range, such as from a zero baseline, are
		// dropped, but the baseline still moves.
		float percentDelta = pixelDelta / this.lastPinchDistance;
		float oldZoom = this.camera.getZoom();
		
		float deltaZoom = oldZoom * percentDelta;
		float newZoom = oldZoom - deltaZoom * 2.0f;
		this.lastPinchDistance = pinchDistance;
		if (newZoom < this.maxZoom && newZoom > this.minZoom) {
			float x = this.camera.getX();
			float y = this.camera.getY();
			this.camera.set(x, y, newZoom);
		}
	}
	
	@Override
	public final void onRelease() {
		float x = this.camera.getX();
		float y = this.camera.getY();
		
		if (this.roundPosition) {
			x = MathUtils.round(x);
			y = MathUtils.round(y);
		}
		
		// Only exact odd values move, since x % 2 is -1 for negative odds. With both flags set, 3
		// becomes 4, then 5.
		if (this.snapOdd) {
			if (x % 2 == 1) {
				x += 1;
			}
			if (y % 2 == 1) {
				y += 1;
			}
		}
		if (this.snapEven) {
			if (x % 2 == 0) {
				x += 1;
			}
			if (y % 2 == 0) {
				y += 1;
			}
		}
		
		this.camera.set(x, y, this.camera.getZoom());
	}
}
