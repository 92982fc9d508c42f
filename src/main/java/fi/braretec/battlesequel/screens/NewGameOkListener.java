/*
 * Click handler for the new game screen's OK button: it marks the screen confirmed, builds a
 * ShipStats from the first four crew counters, stores it in NewGameScreen.playerFleet and then
 * starts the game.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.entities.ShipStats;

import fi.braretec.framework.screen.ClickAction;

final class NewGameOkListener implements ClickAction
{
    final NewGameScreen screen;
    
    NewGameOkListener(final NewGameScreen newGameScreen) {
        super();
        this.screen = newGameScreen;
    }
    
    @Override
    public final void onClick() {
        NewGameScreen.accept(this.screen, true);
        final ShipStats playerFleet = new ShipStats();
        // Slot order is marines, pilots, engineers, scientists, which matches the icons
        // NewGameScreen.onCreate draws beside slots 0 to 3.
        playerFleet.setMarines(this.screen.crewSlots[0].count);
        playerFleet.setPilots(this.screen.crewSlots[1].count);
        playerFleet.setEngineers(this.screen.crewSlots[2].count);
        playerFleet.setScientists(this.screen.crewSlots[3].count);
        NewGameScreen.playerFleet = playerFleet;
        MainMenuScreen2.startGame();
    }
}
