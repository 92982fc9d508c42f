/*
 * Loads a small test library through LibraryLoader. Gdx.files is wrapped in a proxy so every
 * internal path resolves under this test's libtest resources. The test then checks an animation
 * from the registry: it is cached, its frames are spread over key frames, and its layer sits on
 * the texture region and offset from the data. It also checks the error for an unknown name, and
 * that text can be found by id and by alias. The real Files is restored in finally even when an
 * assertion fails.
 */
package fi.braretec.framework.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;

import java.lang.reflect.Proxy;

import org.junit.Test;

/** The asset library loads a small library (libtest/) and answers by name and id. */
public class LibraryLoadingTest {

	@Test
	public void loadsLibraryAndAnswersByName () {
		HeadlessGdx.start();
		final Files files = Gdx.files;
		// internal paths resolve under this test's own resources
		Gdx.files = (Files)Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[] {Files.class},
			(proxy, method, args) -> {
				// The path argument is prefixed in place before the call goes on to the real
				// Files, so textures and animations load from the test library.
				if (method.getName().equals("internal")) args[0] = "fi/braretec/framework/library/libtest/" + args[0];
				return method.invoke(files, args);
			});
		try {
			// A fresh registry and a fixed locale come before loading, so earlier tests' assets
			// and locale do not leak in.
			Game.assets = new AssetRegistry();
			Game.locale = Locale.EN;
			LibraryLoader.loadVersionedLibrary("textures");
			LibraryLoader.loadLibrary("animations");

			final Animation ok = Game.assets.getAnimation("okButton");
			// A second request returns the same object, so animations are built once and cached.
			assertSame(ok, Game.assets.getAnimation("okButton"));
			// frame 0 lasts to key frame 2, frame 1 one step
			assertEquals(3, ok.frames.length);
			assertSame(ok.frames[0], ok.frames[1]);
			final TextureRegion region = ok.frames[0].layers[0].sprite.getRegion();
			assertEquals(2, region.getRegionX());
			assertEquals(4, region.getTexture().getWidth());
			assertEquals(3f, ok.frames[0].layers[0].x, 0f);

			try {
				Game.assets.getAnimation("nope");
				fail();
			} catch (GdxRuntimeException e) {
				assertTrue(e.getMessage().contains("animation not found:[nope]"));
			}

			// The text lookups follow reset; both the id "758" and the alias "close" give the same
			// English text.
			LibraryLoader.reset();
			assertEquals("Close", LibraryLoader.getTextById("758").getText());
			assertEquals("Close", LibraryLoader.getTextByAlias("close").getText());
		} finally {
			Gdx.files = files;
		}
	}
}
