package fi.braretec.framework.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.TempVectors;

/**
 * Converts raw input coordinates to game coordinates and forwards events. setGame must be called
 * before any event arrives, because every handler dereferences game.
 */
public abstract class GameInput implements InputProcessor {
   
   public static float offsetX, offsetY, scale;
   public static int cursorX, cursorY;
   private static float scaleX, scaleY;
   protected Game game;
   protected OverrideListener listener;
   
   protected final void onBackPressed() {
	  if (Game.verbose)
		 System.out.println("Gameinput:back button pressed");
	  game.getCurrentScreen().onBack();
   }
   
   public final void setGame(Game game) {
	  this.game = game;
   }
   
   // Screen coordinates are converted to game coordinates before being forwarded;
   // the override listener, when set, takes the event instead of the game's listener.
   @Override
   public boolean a(int x, int y) {
	  InputListener listener = game.getInputListener();
	  float id = scaleX * Settings2.viewportX;
	  float id2 = scaleY * Settings2.viewportY;
	  
	  // Example for x: scaleX 2 and viewportX 10 give id 20; x 100 becomes (20 + 100) / 2 = 60.
	  // The int cast truncates toward zero.
	  int i = (int) ((id + x) / scaleX);
	  int i1 = (int) ((Gdx.b.c() - (y - id2)) / scaleY);
	  // Only mouse-move and drag events update cursorX and cursorY; touch down and up leave them
	  // unchanged.
	  cursorX = i;
	  cursorY = i1;
	  
	  // Nothing is forwarded unless the game has an input listener, even when an override listener
	  // is set.
	  if (listener != null)
		 if (this.listener != null)
			this.listener.onMouseMoved(cursorX, cursorY);
		 else
			listener.onMouseMoved(i, i1);
	  return true;
   }
   
   @Override
   public final boolean c(int keycode) {
	  InputListener listener = game.getInputListener();
	  if (listener != null)
		 if (this.listener != null)
			this.listener.onKeyDown(keycode);
		 else
			listener.onKeyDown(keycode);
	  return true;
   }
   
   @Override
   public final boolean a(int x, int y, int pointer, int button) {
	  
	  float id = scaleX * Settings2.viewportX;
	  float id2 = scaleY * Settings2.viewportY;
	  
	  int i = (int) ((id + x) / scaleX);
	  int i1 = (int) ((Gdx.b.c() - (y - id2)) / scaleY);
	  
	  InputListener listener = game.getInputListener();
	  
	  if (listener != null)
		 if (this.listener != null)
			this.listener.onTouchDown(i, i1, pointer, button);
		 else
			listener.onTouchDown(i, i1, pointer, button);
	  return true;
   }
   
   @Override
   public final boolean a(int x, int y, int pointer) {
	  
	  float id = scaleX * Settings2.viewportX;
	  float id2 = scaleY * Settings2.viewportY;
	  
	  int i = (int) ((id + x) / scaleX);
	  int i1 = (int) ((Gdx.b.c() - (y - id2)) / scaleY);
	  cursorX = i;
	  cursorY = i1;
	  
	  InputListener listener = game.getInputListener();
	  
	  if (listener != null)
		 if (this.listener != null)
			this.listener.onTouchDragged(cursorX, cursorY, pointer);
		 else
			listener.onTouchDragged(i, i1, pointer);
	  return true;
   }
   
   @Override
   public final boolean b(int x, int y, int pointer, int button) {
	  float id = scaleX * Settings2.viewportX;
	  float id2 = scaleY * Settings2.viewportY;
	  
	  int i = (int) ((id + x) / scaleX);
	  int i1 = (int) ((Gdx.b.c() - (y - id2)) / scaleY);
	  
	  InputListener listener = game.getInputListener();
	  
	  if (listener != null)
		 if (this.listener != null)
			this.listener.onTouchUp(i, i1, pointer, button);
		 else
			listener.onTouchUp(i, i1, pointer, button);
	  return true;
   }
   
   /**
    * The conversions divide by scaleX and scaleY, so this must run before input arrives; until it
    * does, both are 0.
    */
   public static void calculateScale() {
	  scaleX = (float) Gdx.b.b() / Settings2.screenWidth;
	  scaleY = (float) Gdx.b.c() / Settings2.screenHeight;
   }
   
   public static float toPixelsX(float x) {
	  return x * scaleX;
   }
   
   public static float toPixelsY(float y) {
	  return y * scaleY;
   }
   
   /**
    * Writes into TempVectors.shared, so each call overwrites the result of the previous one.
    */
   public static Vector2 getWorldPosition(float x, float y) {
	  Vector2 position = TempVectors.shared;
	  position.x = (offsetX + x) * scale;
	  position.y = (offsetY + y) * scale;
	  return position;
   }
   
}
