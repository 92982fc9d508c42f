/*
 * Builds one AnimationNode per child element and has each node load its own elements.
 */
package fi.braretec.framework.animation.gen;

import com.badlogic.gdx.utils.Array;

import fi.braretec.utils.XmlElement;

/**
 * A group of generated assets: one node per child element, identified by its "id".
 */
public final class AnimationBundle {
	public final String id;
	public final Array<AnimationNode> nodes = new Array<AnimationNode>();

	public AnimationBundle (String id) {
		this.id = id;
	}

	public final void load (XmlElement xml) {
		if (!xml.hasChildren()) return;
		for (XmlElement child : xml.getFirstChild()) {
			// A child without "id" gets "0"; repeated loads append nodes rather than replace them.
			final AnimationNode node = new AnimationNode(child.getString("id", "0"));
			node.load(child);
			nodes.add(node);
		}
	}
}
