package fi.braretec.battlesequel.entities;

import com.lorvitro.battlestation.ai.Side;

/**
 * The Enum Races.
 */
public enum Races {

    /** The race. */
    Race1(2),
    /** The race. */
    Race2(4),
    /** The race. */
    Race3(3),
    /** The humans. */
    Humans(1),
    /** The race. */
    Race4(5);

    /** The index. */
    private final int index;

    /**
     * Instantiates a new races.
     * 
     * @param i
     *            the i
     */
    private Races(int i) {
        // The index is the ship-name prefix, not the declaration order: Humans is 1 and Race1 is
        // 2.
        index = i;
    }

    /**
     * Gets the ship name_1.
     * 
     * @return the ship name_1
     */
    public final String getShipName1() {
        // For example, Race2 gives "4ship1".
        return index + "ship1";
    }

    /**
     * Gets the side.
     * 
     * @return the side
     */
    public final Side getSide() {
        Side as = null;
        // All five constants are covered, so this never returns null; Humans map to Side.Blue.
        switch (this) {
        case Race1:
            as = Side.Race1;
            break;
        case Race2:
            as = Side.Race2;
            break;
        case Race3:
            as = Side.Race3;
            break;
        case Race4:
            as = Side.Race4;
            break;
        case Humans:
            as = Side.Blue;
            break;
        }
        return as;
    }

    public final String getShipName2() {
        return index + "ship2";
    }

    public final String getShipName3() {
        return index + "ship3";
    }

    public final String getBigShipName() {
        // Race4 reuses its ship3 name, "5ship3"; the rest use ship5, e.g. Humans give "1ship5".
        return this == Races.Race4 ? getShipName3() : index + "ship5";
    }

    public final String getShipName4() {
        return index + "ship4";
    }

    public final String getShipName6() {
        return index + "ship6";
    }
}
