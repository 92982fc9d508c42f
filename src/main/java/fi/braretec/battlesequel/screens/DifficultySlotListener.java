/*
 * Steps the current episode's difficulty between Easy and Normal when the difficulty counter's
 * plus or minus is pressed, then has the new game screen refresh its label and bonus.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;

final class DifficultySlotListener implements CounterListener
{
    final NewGameScreen screen;
    
    DifficultySlotListener(final NewGameScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void onCountChanged(final CounterWidget counterWidget, final int step) {
        final NewWave.Difficulty difficulty = Gameplay.currentEpisode.getDifficulty();
        // Only Normal to Easy going down and Easy to Normal going up are handled; other
        // difficulties and a zero step change nothing.
        if (step < 0 && difficulty == NewWave.Difficulty.Normal) {
            Gameplay.currentEpisode.setDifficulty(NewWave.Difficulty.Easy);
            this.screen.updateDifficulty();
        }
        if (step > 0 && difficulty == NewWave.Difficulty.Easy) {
            Gameplay.currentEpisode.setDifficulty(NewWave.Difficulty.Normal);
            this.screen.updateDifficulty();
        }
    }
}
