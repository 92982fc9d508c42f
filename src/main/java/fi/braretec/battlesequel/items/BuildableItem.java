/*
 * A buildable item with a name, an animation, a type and a list of upgrade levels kept sorted by
 * order. The key is the name with spaces removed. saveTo uses the key to name the XML child it
 * writes, which carries the animation name and the type. getCost looks up a level's value, and
 * build marks every upgrade purchased before adding the item to ItemManager.items.
 */
package fi.braretec.battlesequel.items;

import com.badlogic.gdx.utils.Array;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.utils.XmlElement;

import java.util.Iterator;

public final class BuildableItem implements ItemManager.Buildable, ItemInfo, Craftable {
    private final String name;
    private final Animation animation;
    private final Array<Upgrade> upgrades;
    private final ItemManager.Buildable.Type type;
    private final String key;

    public BuildableItem(String name, String animationName, ItemManager.Buildable.Type type) {
        this.name = name;
        // Removes every space so the key can serve as an XML element name, e.g. "Big Gun" becomes
        // "BigGun".
        key = name.replaceAll(" ", "");
        upgrades = new Array<Upgrade>();
        animation = Game.assets.getAnimation(animationName);
        this.type = type;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public final Animation getAnimation() {
        return animation;
    }

    @Override
    public final XmlElement saveTo(XmlElement xml) {
        XmlElement item = xml.addChildNamed(key);

        item.setAttribute("a", animation.name).setAttribute("t", type.toString());

        return item;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final Array<Upgrade> getLevels() {
        return upgrades;
    }

    public final void addUpgrade(Upgrade upgrade) {
        upgrades.add(upgrade);
        // Sorting after each add keeps getLevels in ascending order; two upgrades with the same
        // order both stay in the list.
        upgrades.sort();
    }

    @Override
    public final ItemManager.Buildable.Type getType() {
        return type;
    }

    public final void markUpgradesDone() {
        Iterator<Upgrade> iterator = upgrades.iterator();
        while (iterator.hasNext()) {
            Upgrade upgrade = iterator.next();
            upgrade.purchased = true;
        }
    }

    @Override
    public final int getCost(int level) {
        for (Upgrade upgrade : upgrades) {
            if (upgrade.order == level)
                return upgrade.value;
        }
        // Zero when no level matches, including an empty upgrade list; if orders repeat, the first
        // match wins.
        return 0;
    }

    @Override
    public final void build() {
        markUpgradesDone();
        ItemManager.items.add(this);
    }

    @Override
    public final String getDescription() {
        return Battlestation.texts.get(887) + "\n" + Battlestation.texts.get(888);
    }
}
