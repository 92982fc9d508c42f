package fi.braretec.framework.animation;

import fi.braretec.framework.persistence.Persistable;
import fi.braretec.utils.XmlElement;

//reference to an animation from an animationSet
	public final class AnimationRef implements Persistable {
		public String animationId;// animation name/id from animation cache
	
		@Override
		public final void save (XmlElement xml) {
			xml.setAttribute("aid", animationId);

		}

		@Override
		public final void load (XmlElement xml) {
			// Without attributes, animationId keeps its earlier value.
			if (xml.hasAttributes()) {
				animationId = xml.getAttribute("aid");
				// The string "null" is read back as a null id.
				if ("null".equals(animationId)) {// the string "null" stands for a missing id
					animationId = null;
				}
			}
		}

	}
