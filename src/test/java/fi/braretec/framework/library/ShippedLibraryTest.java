/*
 * Loads the shipped textures and animations, then reads library/animations directly to list every
 * animation by its "n" attribute. Each animation is built through the registry, and for every
 * layer of every frame the region's right and bottom edges must lie within its texture's width and
 * height. The animation's name is the failure message, so a failure names the animation at fault.
 */
package fi.braretec.framework.library;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.braretec.HeadlessGdx;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Frame;
import fi.braretec.framework.animation.FramePart;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import org.junit.Test;

/** Each animation of the library shipped in src/main/resources builds from regions inside its texture. */
public class ShippedLibraryTest {

	@Test
	public void everyShippedAnimationBuildsFromItsTexture () {
		HeadlessGdx.start();
		Game.assets = new AssetRegistry();
		Game.locale = Locale.EN;
		LibraryLoader.loadVersionedLibrary("textures");
		LibraryLoader.loadLibrary("animations");

		// The list is taken from the file rather than from the registry, so every entry in the
		// file is built and checked.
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
	}
}
