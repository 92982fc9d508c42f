/*
 * Abstract libGDX InputProcessor base that turns raw screen coordinates into game coordinates and
 * hands pointer and key events to the game's input listener, or to the own listener field when
 * that is set. calculateScale must run first, because the scale factors it sets divide every
 * converted coordinate. setGame must run before any event, since each handler reads game.
 * mouseMoved and touchDragged also record the converted point in the static cursorX and cursorY.
 * getWorldPosition is a separate mapping that uses the public static offsetX, offsetY and scale
 * instead.
 */
package fi.braretec.framework.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.math.MathHelper;

public abstract class GameInput implements InputProcessor {
   
   /**
    * Set outside this class and read only by getWorldPosition, not by the event handlers.
    */
   public static float offsetX, offsetY, scale;
   /**
    * Last converted position from mouseMoved or touchDragged; touchDown and touchUp leave it
    * unchanged.
    */
   public static int cursorX, cursorY;
   /**
    * Window pixels per game unit on each axis, written by calculateScale and zero until then.
    */
   private static float scaleX, scaleY;
   protected Game game;
   /**
    * Optional override listener; it only receives events while the game also returns a non-null
    * listener.
    */
   protected InputListener listener;
   
   /**
    * Requires setGame first; the back event goes straight to the current screen rather than
    * through a listener.
    */
   protected final void onBackPressed() {
	  if (Game.debug)
		 System.out.println("Gameinput:back button pressed");
	  game.getCurrentScreen().onBack();
   }
   
   public final void setGame(Game game) {
	  this.game = game;
   }
   
   // Screen coordinates are converted to game coordinates before being forwarded;
   // the override listener, when set, takes the event instead of the game's listener.
   @Override
   public boolean mouseMoved(int x, int y) {
	  InputListener listener = game.getInputListener();
	  float viewportPixelsX = scaleX * Settings2.viewportX;
	  float viewportPixelsY = scaleY * Settings2.viewportY;
	  
	  // Example for x: scaleX 2 and viewportX 10 give viewportPixelsX 20; x 100 becomes (20 + 100) / 2 = 60.
	  // The int cast truncates toward zero.
	  int gameX = (int) ((viewportPixelsX + x) / scaleX);
	  // Flips y so it grows upward: height 480, scaleY 2, viewportY 5 and y 100 give (480 - (100 -
	  // 10)) / 2 = 195.
	  int gameY = (int) ((Gdx.graphics.getHeight() - (y - viewportPixelsY)) / scaleY);
	  cursorX = gameX;
	  cursorY = gameY;
	  
	  if (listener != null)
		 if (this.listener != null)
			this.listener.mouseMoved(cursorX, cursorY);
		 else
			listener.mouseMoved(gameX, gameY);
	  return true;
   }
   
   @Override
   public final boolean keyDown(int keycode) {
	  InputListener listener = game.getInputListener();
	  // When the game's listener is null the key is dropped, even if the override listener is set.
	  if (listener != null)
		 if (this.listener != null)
			this.listener.keyDown(keycode);
		 else
			listener.keyDown(keycode);
	  return true;
   }
   
   @Override
   public final boolean touchDown(int x, int y, int pointer, int button) {
	  
	  float viewportPixelsX = scaleX * Settings2.viewportX;
	  float viewportPixelsY = scaleY * Settings2.viewportY;
	  
	  // Same conversion as mouseMoved, but a press does not update cursorX and cursorY.
	  int gameX = (int) ((viewportPixelsX + x) / scaleX);
	  int gameY = (int) ((Gdx.graphics.getHeight() - (y - viewportPixelsY)) / scaleY);
	  
	  InputListener listener = game.getInputListener();
	  
	  if (listener != null)
		 if (this.listener != null)
			this.listener.touchDown(gameX, gameY, pointer, button);
		 else
			listener.touchDown(gameX, gameY, pointer, button);
	  return true;
   }
   
   @Override
   public final boolean touchDragged(int x, int y, int pointer) {
	  
	  float viewportPixelsX = scaleX * Settings2.viewportX;
	  float viewportPixelsY = scaleY * Settings2.viewportY;
	  
	  int gameX = (int) ((viewportPixelsX + x) / scaleX);
	  int gameY = (int) ((Gdx.graphics.getHeight() - (y - viewportPixelsY)) / scaleY);
	  cursorX = gameX;
	  cursorY = gameY;
	  
	  InputListener listener = game.getInputListener();
	  
	  if (listener != null)
		 if (this.listener != null)
			this.listener.touchDragged(cursorX, cursorY, pointer);
		 else
			listener.touchDragged(gameX, gameY, pointer);
	  return true;
   }
   
   @Override
   public final boolean touchUp(int x, int y, int pointer, int button) {
	  float viewportPixelsX = scaleX * Settings2.viewportX;
	  float viewportPixelsY = scaleY * Settings2.viewportY;
	  
	  int gameX = (int) ((viewportPixelsX + x) / scaleX);
	  int gameY = (int) ((Gdx.graphics.getHeight() - (y - viewportPixelsY)) / scaleY);
	  
	  InputListener listener = game.getInputListener();
	  
	  if (listener != null)
		 if (this.listener != null)
			this.listener.touchUp(gameX, gameY, pointer, button);
		 else
			listener.touchUp(gameX, gameY, pointer, button);
	  return true;
   }
   
   public static void calculateScale() {
	  // The float cast keeps the fraction: a width of 1000 against screenWidth 640 gives 1.5625
	  // instead of the integer 1.
	  scaleX = (float) Gdx.graphics.getWidth() / Settings2.screenWidth;
	  scaleY = (float) Gdx.graphics.getHeight() / Settings2.screenHeight;
   }
   
   /**
    * Converts game units to window pixels on x; with scaleX 2, the value 30 becomes 60.
    */
   public static float toPixelsX(float x) {
	  return x * scaleX;
   }
   
   public static float toPixelsY(float y) {
	  return y * scaleY;
   }
   
   /**
    * Writes into MathHelper.temp, so each call overwrites the result of the previous one.
    */
   public static Vector2 getWorldPosition(float x, float y) {
	  // Example: offsetX 10, x 5 and scale 2 give position.x (10 + 5) * 2 = 30.
	  Vector2 position = MathHelper.temp;
	  position.x = (offsetX + x) * scale;
	  position.y = (offsetY + y) * scale;
	  return position;
   }
   
}
