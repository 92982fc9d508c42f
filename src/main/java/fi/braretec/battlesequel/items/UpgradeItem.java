/*
 * Buff item pairing a percent bonus with a buff effect. Name and description come from the
 * effect's name, with the last character cut for turret fire-rate and damage effects. Attaching
 * asks the effect whether the bonus fits, adding applies the bonus, and saving writes the percent.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.utils.XmlElement;

public final class UpgradeItem implements com.lorvitro.battlestation.entities.Buff {
    protected final PercentValue bonus;
    protected BuffEffect buff;

    public UpgradeItem(int bonus, BuffEffect buff) {
        this.bonus = new PercentValue(bonus);
        this.buff = buff;
    }

    @Override
    public final String getName() {
        return getBaseName() + " Upgrade";
    }

    private String getBaseName() {
        String name = buff.getName();
        // An empty name here would throw, since the substring end would be -1.
        if (buff instanceof PlayerBuffs.TurretFireRateBuffs || buff instanceof PlayerBuffs.TurretDamageBuffs)
            name = name.substring(0, name.length() - 1);
        return name;
    }

    @Override
    public final String getDescription() {
        String description;
        String name = getBaseName();
        if (buff instanceof PlayerBuffs.TurretDamageBuffs) {
            // Compares the trimmed name with the Fixer type's string form to choose between the
            // two damage texts.
            if (name.equals(ItemManager.Buildable.Type.Fixer.toString())) {
                description = Battlestation.texts.get(890) + " " + bonus.percent + "%";
            } else {
                description = Battlestation.texts.get(889) + " " + bonus.percent + "%";
            }
        } else if (buff instanceof PlayerBuffs.ShieldBuffs) {
            String suffix = "";
            // Shield buffs other than Capacity and Recharge keep an empty suffix. For example,
            // Recharge with a bonus of 10 yields text 891, then " + 10% ", then text 886.
            switch ((PlayerBuffs.ShieldBuffs) buff) {
                case Capacity:
                    suffix = Battlestation.texts.get(885);
                    break;
                case Recharge:
                    suffix = Battlestation.texts.get(886);
                    break;
            }
            description = Battlestation.texts.get(891) + " + " + bonus.percent + "% " + suffix;
        } else {
            // Other buffs pluralise the trimmed name, while fire-rate buffs use "<name> fire rate"
            // instead.
            String suffix = name + "s";
            if (buff instanceof PlayerBuffs.TurretFireRateBuffs)
                suffix = name + " fire rate";

            description = Battlestation.texts.get(893) + " " + suffix + " + " + bonus.percent + "%";
        }

        return description;
    }

    @Override
    public final XmlElement saveState(XmlElement xml) {
        // Uses the full effect name, not the trimmed one, with spaces removed; attribute p holds
        // the percent.
        XmlElement item = xml.addChildNamed(buff.getName().replace(" ", ""));
        item.setInt("p", bonus.percent);
        return item;
    }

    @Override
    public final boolean tryAttachItem(ShipPart part) {
        return buff.canApply(part, bonus);
    }

    @Override
    public final void onAdded() {
        buff.apply(bonus);
    }
}
