/*
 * Maps each ShipPanel.Actions constant to a case number from 1 to 7. The table is filled once,
 * when the class initializes. Because the array is sized to the whole enum, any constant not
 * listed here keeps the default value 0.
 */
package fi.braretec.battlesequel.screens;

// Switch lookup table for ShipPanel.Actions, indexed by ordinal.
final class ActionSwitchMap {
    /**
     * The length equals the number of Actions constants. A value is read as
     * table[action.ordinal()], so Move gives 4 and HudDefendShip gives 7.
     */
    static final int[] $SwitchMap$fi$braretec$battlesequel$screens$ShipPanel$Actions = new int[ShipPanel.Actions.values().length];

    static {
        // Each assignment has its own try block. If a constant is absent at run time,
        // NoSuchFieldError is thrown only for that slot, which then stays 0, and the remaining
        // entries are still filled.
        try {
            $SwitchMap$fi$braretec$battlesequel$screens$ShipPanel$Actions[ShipPanel.Actions.Attack.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$fi$braretec$battlesequel$screens$ShipPanel$Actions[ShipPanel.Actions.Defend.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$fi$braretec$battlesequel$screens$ShipPanel$Actions[ShipPanel.Actions.HyperSpace.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$fi$braretec$battlesequel$screens$ShipPanel$Actions[ShipPanel.Actions.Move.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$fi$braretec$battlesequel$screens$ShipPanel$Actions[ShipPanel.Actions.Rally.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$fi$braretec$battlesequel$screens$ShipPanel$Actions[ShipPanel.Actions.HudAttackShip.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$fi$braretec$battlesequel$screens$ShipPanel$Actions[ShipPanel.Actions.HudDefendShip.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
