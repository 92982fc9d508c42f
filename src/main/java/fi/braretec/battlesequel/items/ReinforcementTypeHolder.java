/*
 * Wraps a reinforcements popup type; saveTo writes it as a child element named by the type's
 * string form, with no attributes set here.
 */
package fi.braretec.battlesequel.items;

import fi.braretec.battlesequel.screens.ReinforcementsPopup;
import fi.braretec.utils.XmlElement;

final class ReinforcementTypeHolder {
    ReinforcementsPopup.Type type;

    void saveTo(XmlElement xml) {
        xml.addChildNamed(type.toString());
    }

    public ReinforcementTypeHolder(ReinforcementsPopup.Type type) {
        this.type = type;
    }
}
