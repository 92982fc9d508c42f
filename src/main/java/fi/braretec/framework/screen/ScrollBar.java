/*
 * Draws and drives a vertical scroll bar for a ScrollList: a track, a thumb sized to the visible
 * share of the content, and optional up and down button actors. layoutBar places the track and
 * buttons from the viewport mesh or else from the list; updateScrollBar then sizes and moves the
 * thumb from the layout's scrollOffset and scrollPos and tints the buttons. Touches drag the thumb
 * or page through the track, writing straight into the layout's scrollPos. Horizontal lists get a
 * track laid out but no thumb sizing, drawing or dragging.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.geometry.Geometry;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.input.InputListener;

public final class ScrollBar implements InputListener, ScreenCallback
{
	ScrollList list;
	private TextMesh trackShape, thumbShape, viewport;
	private Rectangle track, thumb;
	private Actor upButton;
	private Actor downButton;
	private float buttonOffsetX, buttonOffsetY;
	private float thumbOffsetX, thumbOffsetY;
	private float thumbWidthScale, thumbMarginX, thumbMarginY;
	private float thumbRatio;
	private float trackWidth;
	/**
	 * visible is recomputed by updateScrollBar; locked keeps the bar shown, and autoHide removes
	 * the buttons from the screen once the bar hides.
	 */
	private boolean visible, locked, dragActive, autoHide;
	private float trackAlpha, thumbAlpha, normalAlpha, pressedAlpha;
	private BaseScreen screen;
	private float dragStartX, dragStartY, dragStartScroll;
	private Color upColor, downColor;
	private float scale;
	private boolean highlighted;

	/**
	 * When highlighted, each button is switched to the tinted draw path and coloured downColor
	 * while active or released, upColor otherwise.
	 */
	public final void updateScrollBar() {
		if (highlighted) {
			if (upButton != null) {
				upButton.markDirty(true);
				upButton.setAnimLooping(false);

				if (upButton.isActive() || upButton.wasReleased()) {
					upButton.setTint(downColor.r, downColor.g, downColor.b, downColor.a);
				} else {
					upButton.setTint(upColor.r, upColor.g, upColor.b, upColor.a);
				}
			}

			if (downButton != null) {
				downButton.markDirty(true);
				downButton.setAnimLooping(false);

				if (downButton.isActive() || downButton.wasReleased()) {
					downButton.setTint(downColor.r, downColor.g, downColor.b, downColor.a);
				} else {
					downButton.setTint(upColor.r, upColor.g, upColor.b, upColor.a);
				}
			}
		}

		if (list.layout.mode != ScrollList.Mode.Horizontal) {
			// Content length is scrollOffset floored at zero, sliderPos the scroll fraction and
			// ratio the thumb's share of the track, capped at 0.9 so the thumb can move. Track
			// 200, content 400 and scrollY 100 give a 100-unit thumb and sliderPos 0.25, so its
			// bottom sits 75 above the track bottom; scroll 0 puts it at the top.
			float contentSize = list.layout.scrollOffset > 0 ? list.layout.scrollOffset : 0;
			float scrollY = list.layout.scrollPos.y;
			float sliderPos = contentSize > 0 ? scrollY / contentSize : 0;
			float ratio = contentSize > 0 ? track.height / contentSize : 1;

			if (sliderPos < 0) sliderPos = 0;
			if (sliderPos > 1) sliderPos = 1;
			if (ratio > 0.9f && contentSize > 0) ratio = 0.9f;
			if (ratio < 0) {
				ratio = 1;
				if (locked == false) {
					visible = false;
					if (autoHide) {
						onScreenFinished(screen);
					}
				}
			}
			else {
				visible = true;
			}

			// Under 10 units of content the bar hides unless locked; with autoHide the buttons are
			// also removed, once, because onScreenFinished clears autoHide.
			if (contentSize < 10 && locked == false) {
				visible = false;
				if (autoHide) {
					onScreenFinished(screen);
				}
			}
			thumb.height = ratio * track.height;
			thumb.position.y = track.position.y +  (1 - sliderPos) * (track.height - thumb.height);
		}
	}

	/**
	 * The buttons are kept invisible outside this method, so the stage skips them and only the bar
	 * draws them, each made visible just for its own draw.
	 */
	public final void drawBar(SpriteBatch spriteBatch) {
		if (visible) {
			if (upButton != null) {
				upButton.setVisible(true);
				upButton.draw(0, 0, spriteBatch);
				upButton.setVisible(false);
			}
			if (downButton != null) {
				downButton.setVisible(true);
				downButton.draw(0, 0, spriteBatch);
				downButton.setVisible(false);
			}
			if (trackShape != null) {
				spriteBatch.setColor(1, 1, 1, trackAlpha);
				if (list.layout.mode != ScrollList.Mode.Horizontal) {
					// The mesh is given the rectangle's centre and size.
					final float width = this.track.position.x + this.track.width / 2;
					final float height = this.track.position.y + this.track.height / 2;
					trackShape.setPosition(width, height);
					trackShape.setSize(this.track.width, this.track.height);
					trackShape.draw(spriteBatch);
				}
            }
			if (thumbShape != null) {
				spriteBatch.setColor(1, 1, 1, thumbAlpha);
				if (list.layout.mode != ScrollList.Mode.Horizontal) {
					final float width2 = this.thumb.position.x + this.thumb.width / 2;
					final float height2 = this.thumb.position.y + this.thumb.height / 2;
					thumbShape.setPosition(width2, height2);
					thumbShape.setSize(this.thumb.width, this.thumb.height);
					thumbShape.draw(spriteBatch);
				}
			}
		}
	}

	/**
	 * The vertical track is centred on the viewport height scaled by thumbRatio and sits at the
	 * right edge x + width/2 plus thumbOffsetX; height 300, thumbRatio 0.8, scale 1 and no offsets
	 * or margins give a 240-unit track starting at y - 120.
	 */
	public final void layoutBar() {
		float x = 0;
		float y = 0;
		float width = 0;
		float height = 0;
		if (viewport != null) {
			x = viewport.getX();
			y = viewport.getY();
			width = viewport.getWidth();
			height = viewport.getHeight();
		}
		else {
			x = list.getX();
			y = list.getY();
			width = list.getWidth();
			height = list.getHeight();
		}
		if (list.layout.mode == ScrollList.Mode.Horizontal) {
			final float length = width * thumbRatio;
			track.position.x = x - length / 2 + thumbOffsetX * scale - thumbMarginX * scale / 2;
			track.position.y = y - height / 2 + thumbOffsetY * scale - trackWidth * scale / 2;
			track.width = length + thumbMarginX * scale;
			track.height = trackWidth * scale;
			thumb.height = thumbWidthScale * scale;
			thumb.position.y = track.position.y;
		}
		else {
			final float length = height * thumbRatio;
			track.position.x = x + width / 2 + thumbOffsetX * scale - trackWidth * scale / 2;
			track.position.y = y - length / 2 + thumbOffsetY * scale - thumbMarginY * scale / 2;
			track.width = trackWidth * scale;
			track.height = length + thumbMarginY * scale;
			thumb.width = thumbWidthScale * scale;
			thumb.position.x = track.position.x + trackWidth * scale / 2 - thumbWidthScale * scale / 2;
		}
		// The buttons sit at either end of that scaled length, pushed outward by buttonOffsetY.
		if (upButton != null || downButton != null) {
			if (list.layout.mode != ScrollList.Mode.Horizontal) {
				final float buttonX = width / 2 + buttonOffsetX * scale + thumbOffsetX * scale + x;
				if (upButton != null) {
					upButton.setPosition(buttonX, y + height * thumbRatio / 2 + buttonOffsetY * scale + thumbOffsetY * scale);
				}
				if (downButton != null) {
					downButton.setPosition(buttonX, y - height * thumbRatio / 2 - buttonOffsetY * scale + thumbOffsetY * scale);
				}
			}
		}
	}

	@Override
	public final void onScreenFinished(final BaseScreen baseScreen) {
		final Stage actors = baseScreen.getActors();
		if (downButton != null) {
			actors.removeActor(downButton);
		}
		if (upButton != null) {
			actors.removeActor(upButton);
		}
		autoHide = false;
	}

	@Override
	public final void mouseMoved(final int x, final int y) {
		if (Geometry.contains(thumb, x, y)) {
			thumbAlpha = pressedAlpha;
        }
		else {
			thumbAlpha = normalAlpha;
		}
	}

	@Override
	public final void scrolled(final int delta) {
		list.scrolled(delta);
	}

	/**
	 * A hit on the thumb starts a drag that remembers the touch point and current scroll and stops
	 * any fling; any touch off the thumb ends a drag.
	 */
	@Override
	public final void touchDown(final float x, final float y, final int button, final int pointer) {
		if (visible) {
			if (Geometry.contains(thumb, x, y)) {
				dragActive = true;
				dragStartX = x;
				dragStartY = y;

				list.setFlinging(false);
				if (list.layout.mode == ScrollList.Mode.Horizontal) {
					dragStartScroll = list.layout.scrollPos.x;
                }
				else {
					dragStartScroll = list.layout.scrollPos.y;
				}
			}
			else {
				if (Geometry.contains(track, x, y)) {
					if (list.layout.mode != ScrollList.Mode.Horizontal) {
						final float trackSpace = track.height - thumb.height;
						// Converts track units into scroll units over the space the thumb can
						// travel.
						final float scrollPerUnit = list.layout.scrollOffset / trackSpace;
						// Clicking beside the thumb pages by one thumb length
						if (y > thumb.position.y + thumb.height) {
							list.layout.scrollPos.y -= scrollPerUnit * thumb.height;
						}
						else {
							list.layout.scrollPos.y += scrollPerUnit * thumb.height;
						}
						if (list.layout.scrollPos.y > list.layout.scrollOffset) {
							list.layout.scrollPos.y = list.layout.scrollOffset;
						}
						else if (list.layout.scrollPos.y < 0.0f) {
							list.layout.scrollPos.y = 0.0f;
						}
					}
					list.setFlinging(false);
				}
				dragActive = false;
			}
		}
	}

	/**
	 * Free track 100 and scrollOffset 400 turn each unit dragged into 4 units of scroll, measured
	 * from the scroll at drag start. When the thumb fills the track the conversion is skipped, but
	 * the scroll is still clamped and the list refreshed.
	 */
	@Override
	public final void touchDragged(final float screenX, final float screenY, final int pointer) {
		if (visible && dragActive && list.layout.mode != ScrollList.Mode.Horizontal) {
			final float dragDelta = dragStartY - screenY;
			final float trackSpace = track.height - thumb.height;
			if (trackSpace > 0.001f) {
				final float scrollPerUnit = list.layout.scrollOffset / trackSpace;
				list.layout.scrollPos.y = dragStartScroll + dragDelta * scrollPerUnit;
			}
			list.layout.clampScroll();
			list.updateScroll(0.0f);
		}
	}

	@Override
	public final void touchUp(final float x, final float y, final int button, final int pointer) { dragActive = false; }

	public final boolean isDragging() { return dragActive; }
}
