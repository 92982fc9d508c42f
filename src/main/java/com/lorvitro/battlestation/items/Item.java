/*
 * Lists the station items as enum constants, each holding five animation names, one per side:
 * Blue, Red, Race1, Race2 and Race3. Switches map each constant to its upgrade cost, base price,
 * description text and category label. loadAnimations resolves the stored names and the icon names
 * through Game.assets into the constants' Animation fields. It must run before getSideAnimation or
 * getIcon, which return null until then. Building, Gatling and TargetSystem have no case in the
 * cost, description and category switches, so they fall to each switch's default.
 */
package com.lorvitro.battlestation.items;

import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;

public enum Item {
    // 设施
    Shield("shieldFacility", "shieldFacility", "shieldFacility", "shieldFacility", "shieldFacility"),
    Hangar("hangar", "hangar", "hangar", "hangar", "hangar"),
    /**
     * Uses the same animation names as Hangar.
     */
    ShuttleBay("hangar", "hangar", "hangar", "hangar", "hangar"),
    // 修复机器人
    Repair("repair", "repair", "repair", "repair", "repair"),
    // 炮塔
    Bolter("turretBolter", "turret", "turret", "turret", "turret"),
    Missile("turretMissile", "turret", "turret", "turret", "turret"),
    Orb("turretOrb", "turret", "turret", "turret", "turret"),
    Plasma("turretPlasma", "turret", "turret", "turret", "turret"),
    /**
     * Only the Red side differs here, using alienLaser. Building and TargetSystem below repeat
     * these names, as Gatling repeats Bolter's.
     */
    Laser("turretLaser", "alienLaser", "turret", "turret", "turret"),
    // 建造
    Building("turretLaser", "alienLaser", "turret", "turret", "turret"),
    // 火炮
    Gatling("turretBolter", "turret", "turret", "turret", "turret"),
    // 目标模块
    TargetSystem("turretLaser", "alienLaser", "turret", "turret", "turret");

    private final String animBlue;
    private final String animRed;
    private final String animRace1;
    private final String animRace2;
    private final String animRace3;
    /**
     * Filled only by loadAnimations; it stays null for a constant with no icon case there.
     */
    private Animation icon;
    /**
     * Each side field is resolved by loadAnimations from the matching name.
     */
    private Animation sideBlue;
    private Animation sideRed;
    private Animation sideRace1;
    private Animation sideRace2;
    private Animation sideRace3;

    /**
     * The arguments come in Blue, Red, Race1, Race2, Race3 order, the same order getSideAnimation
     * switches on.
     */
    private Item(String anim1, String anim2, String anim3, String anim4, String anim5) {
        this.animBlue = anim1;
        this.animRed = anim2;
        this.animRace1 = anim3;
        this.animRace2 = anim4;
        this.animRace3 = anim5;
    }

    public final Animation getSideAnimation(Side side) {
        Animation a = null;
        // Any other Side value falls back to the Red animation. A null side throws
        // NullPointerException from the enum switch.
        switch (side) {
            case Blue:
                a = this.sideBlue;
                break;
            case Red:
                a = this.sideRed;
                break;
            case Race1:
                a = this.sideRace1;
                break;
            case Race2:
                a = this.sideRace2;
                break;
            case Race3:
                a = this.sideRace3;
                break;
            default:
                a = this.sideRed;
        }

        return a;
    }

    public final Animation getIcon() {
        return this.icon;
    }

    /**
     * 获取升级消耗
     */
    public final int getUpgradeCost(int level) {
        // The cost is linear in level plus a base for each type. A Hangar at level 2 costs
        // 2*250+100 = 600, and a Laser at level 1 costs 1000. Hangar and Orb share one formula. -1
        // marks a constant with no case here.
        int cost;
        switch (this) {
            case Bolter:
                cost = level * 100 + 50;
                break;
            case Hangar:
                cost = level * 250 + 100;
                break;
            case Orb:
                cost = level * 250 + 100;
                break;
            case Shield:
                cost = level * 150 + 50;
                break;
            case ShuttleBay:
                cost = level * 250 + 10;
                break;
            case Missile:
                cost = level * 125 + 50;
                break;
            case Plasma:
                cost = level * 200 + 100;
                break;
            case Laser:
                cost = level * 500 + 500;
                break;
            case Repair:
                cost = level * 50 + 50;
                break;
            default:
                cost = -1;
        }
        return cost;
    }

    /**
     * 基础金额
     */
    public final int getBaseCost() {
        // A flat price per type; Building, Gatling and TargetSystem get -1.
        int cost;
        switch (this) {
            case Bolter:
                cost = 1000;
                break;
            case Hangar:
                cost = 5000;
                break;
            case Orb:
                cost = 2000;
                break;
            case Repair:
                cost = 3000;
                break;
            case Shield:
                cost = 7000;
                break;
            case ShuttleBay:
                cost = 500;
                break;
            case Missile:
                cost = 1500;
                break;
            case Plasma:
                cost = 4000;
                break;
            case Laser:
                cost = 9000;
                break;
            default:
                cost = -1;
        }
        return cost;
    }

    /**
     * This must run after Game.assets is ready. It fills each constant's five side animations from
     * the names the constructor stored, then picks an icon name for each constant.
     */
    public static void loadAnimations() {
        for (Item t : Item.values()) {
            t.sideBlue = Game.assets.getAnimation(t.animBlue);
            t.sideRed = Game.assets.getAnimation(t.animRed);
            t.sideRace1 = Game.assets.getAnimation(t.animRace1);
            t.sideRace2 = Game.assets.getAnimation(t.animRace2);
            t.sideRace3 = Game.assets.getAnimation(t.animRace3);
            Animation animation = null;
            // ShuttleBay reuses the Hangar icon, Gatling the Bolter icon and Building the Shield
            // icon. The switch has no default, so TargetSystem's animation stays null.
            switch (t) {
                case Bolter:
                    animation = Game.assets.getAnimation("iconBolter");
                    break;
                case Hangar:
                    animation = Game.assets.getAnimation("iconHangar");
                    break;
                case Orb:
                    animation = Game.assets.getAnimation("iconOrb");
                    break;
                case Shield:
                    animation = Game.assets.getAnimation("iconShield");
                    break;
                case ShuttleBay:
                    animation = Game.assets.getAnimation("iconHangar");
                    break;
                case Missile:
                    animation = Game.assets.getAnimation("iconMissile");
                    break;
                case Repair:
                    animation = Game.assets.getAnimation("iconRepair");
                    break;
                case Plasma:
                    animation = Game.assets.getAnimation("iconPlasma");
                    break;
                case Laser:
                    animation = Game.assets.getAnimation("iconLaser");
                    break;
                case Gatling:
                    animation = Game.assets.getAnimation("iconBolter");
                    break;
                case Building:
                    animation = Game.assets.getAnimation("iconShield");
            }

            t.icon = animation;
        }

    }

    public final String getDescription() {
        String s = null;
        // Building, Gatling and TargetSystem take the default, which is the Bolter text in lower
        // case.
        switch (this) {
            case Bolter:
                s = "Shoots laser bolts at a fast rate\nUpgrade increases range and damage";
                break;
            case Hangar:
                s = "Builds fighters\nUpgrade increases production rate and ships";
                break;
            case Orb:
                s = "Shoots orbs, has long range\nUpgrade increases range and damage";
                break;
            case Repair:
                s = "Nano robots repairs hull and facilities/turrets\nCannot be destroyed";
                break;
            case Shield:
                s = "Absorbs incoming shots\nUpgrade increases regen rate and strenght";
                break;
            case ShuttleBay:
                s = "Send a boarding party of marines! Capture enemy ships.";
                break;
            case Missile:
                s = "Fires missiles\nUpgrade increases damage and rate";
                break;
            case Plasma:
                s = "Fires plasma torpedos\nUpgrade increases damage and rate";
                break;
            case Laser:
                s = "Fires a continous beam of coherent light. Has cooldown.\nUpgrade increases damage";
                break;
            default:
                s = "shoots laser bolts at a fast rate\nUpgrade increases range and damage";
        }

        return s;
    }

    public final String getCategory() {
        String s = null;
        // Each item is labelled Turret or Facility; the three constants with no case get an empty
        // string.
        switch (this) {
            case Bolter:
                s = "(Turret)";
                break;
            case Hangar:
                s = "(Facility)";
                break;
            case Orb:
                s = "(Turret)";
                break;
            case Shield:
                s = "(Facility)";
                break;
            case ShuttleBay:
                s = "(Facility)";
                break;
            case Missile:
                s = "(Turret)";
                break;
            case Repair:
                s = "(Facility)";
                break;
            case Plasma:
                s = "(Turret)";
                break;
            case Laser:
                s = "(Turret)";
                break;
            default:
                s = "";
        }

        return s;
    }
}
