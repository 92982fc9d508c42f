package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.AlienBombarder;
import com.lorvitro.battlestation.entities.BattleEntity;

import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Races;

/**
 * Race types take their race's side. WandererTrap has no race and uses Red. Its int argument is
 * not stored.
 */
public enum DerelictAddon$Type {
    TrollTap(Races.Race1), CelestialTrap(Races.Race3), WandererTrap(2, Side.Red);

    private Races race;
    private Side side;

    DerelictAddon$Type(Races r) {
        this.side = r.getSide();
        this.race = r;
    }

    DerelictAddon$Type(int id, Side s) {
        this.side = s;
        this.race = null;
    }

    /**
     * CelestialTrap builds a Destroyer and TrollTap a Cruiser. WandererTrap builds an
     * AlienBombarder with its default setup.
     */
    public final BattleEntity createEntity() {
        BattleEntity e = null;

        switch (this) {
            case CelestialTrap:
                e = new Destroyer(race, side);
                break;
            case TrollTap:
                e = new Cruiser(race, side);
                break;
            case WandererTrap:
                e = new AlienBombarder();
                break;
            default:
                break;
        }

        return e;
    }
}
