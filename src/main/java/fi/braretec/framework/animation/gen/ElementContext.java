/*
 * Accumulates renderables and sounds in two public arrays; the overloaded add picks the array by
 * argument type, and nothing here clears them.
 */
package fi.braretec.framework.animation.gen;

import com.badlogic.gdx.utils.Array;

/**
 * Collects what elements produce when applied: things to draw and sounds to play.
 */
public final class ElementContext {
	public final Array<Renderable> renderables = new Array<Renderable>();
	public final Array<AudioPlayback> sounds = new Array<AudioPlayback>();

	public final void add (Renderable renderable) {
		renderables.add(renderable);
	}

	public final void add (AudioPlayback playback) {
		sounds.add(playback);
	}
}
