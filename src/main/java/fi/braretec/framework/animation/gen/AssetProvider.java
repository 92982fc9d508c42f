/*
 * Declares lookups by name for animations, sprite nodes, bundles and audio, served by the registry
 * or by a custom provider.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.library.Audio;

/**
 * Where generated assets get the assets they use, by name.
 */
public interface AssetProvider {
	Animation loadAnimation (String name);

	AnimationNode loadSprite (String name);

	AnimationBundle loadBundle (String name);

	Audio loadAudio (String name);
}
