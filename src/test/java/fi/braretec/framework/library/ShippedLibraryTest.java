package fi.braretec.framework.library;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Frame;
import fi.braretec.framework.animation.FramePart;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import org.junit.Test;

/** The library shipped in src/main/resources loads as the game loads it, and each of its animations builds. */
public class ShippedLibraryTest {

	@Test
	public void everyShippedAnimationBuildsFromItsTexture () {
		HeadlessGdx.start();
		Game.assets = new AssetRegistry();
		Game.locale = Locale.EN;
		LibraryLoader.loadVersionedLibrary("textures");
		LibraryLoader.loadLibrary("animations");
		LibraryLoader.loadFonts();
		LibraryLoader.loadAudio();

		final XmlElement animations = FastXMLReader.parseStream(Gdx.files.internal("library/animations").read())
			.findChild("animations");
		for (final XmlElement a : animations.getFirstChild()) {
			for (final Frame frame : Game.assets.getAnimation(a.getAttribute("n")).frames) {
				for (final FramePart part : frame.layers) {
					final TextureRegion r = part.sprite.getRegion();
					assertTrue(a.getAttribute("n"), r.getRegionX() + r.getRegionWidth() <= r.getTexture().getWidth()
						&& r.getRegionY() + r.getRegionHeight() <= r.getTexture().getHeight());
				}
			}
		}
		assertNotNull(Fonts.main);
		assertTrue(Game.assets.getAudios().size() > 0);
	}
}
