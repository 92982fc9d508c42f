/*
 * Wraps a buff entity as a craftable item. Name, key, description and saving all come from the
 * entity; only the animation is loaded here, by name. Building adds the entity as a buff to the
 * play screen's station.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.PlayScreen;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.utils.XmlElement;

public final class EntityItem implements Craftable {
    private final com.lorvitro.battlestation.entities.Buff entity;
    private final Animation animation;

    public EntityItem(com.lorvitro.battlestation.entities.Buff entity, String animationName) {
        this.entity = entity;
        animation = Game.assets.getAnimation(animationName);
    }

    @Override
    public final String getKey() {
        // The key equals the entity's name, so unlike BuildableItem's key it keeps any spaces.
        return entity.getName();
    }

    @Override
    public final String getName() {
        return entity.getName();
    }

    @Override
    public final Animation getAnimation() {
        return animation;
    }

    @Override
    public final XmlElement saveTo(XmlElement xml) {
        return entity.saveState(xml);
    }

    @Override
    public final void build() {
        PlayScreen.station.addBuff(entity);
    }

    @Override
    public final String getDescription() {
        return entity.getDescription();
    }
}
