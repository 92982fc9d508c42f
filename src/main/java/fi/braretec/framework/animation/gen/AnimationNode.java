/*
 * Creates one element per child, reads it, then links it to this node.
 */
package fi.braretec.framework.animation.gen;

import com.badlogic.gdx.utils.Array;

import fi.braretec.utils.XmlElement;

/**
 * A generated asset: its elements, each a child element whose "t" names its kind.
 */
public final class AnimationNode {
	public final String id;
	public final Array<Element> elements = new Array<Element>();

	public AnimationNode (String id) {
		this.id = id;
	}

	public final void load (XmlElement xml) {
		if (!xml.hasChildren()) return;
		for (XmlElement child : xml.getFirstChild()) {
			// "t" must name an AssetElementType constant, or valueOf throws; Audio gives an
			// AudioElement and every other kind gives an AnimationElement.
			final Element element = GeneratedAssetData.AssetElementType.valueOf(child.getAttribute("t")) == GeneratedAssetData.AssetElementType.Audio
				? new AudioElement() : new AnimationElement();
			element.readXml(child);
			element.setOwner(this);
			elements.add(element);
		}
	}
}
