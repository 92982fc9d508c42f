/*
 * Troll trap: docking shows a warning dialog, halts the derelict and opens three Race1 jump points
 * near it, each sending in NewFighters; destruction does nothing.
 */
package fi.braretec.battlesequel.ai;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.WaveLane;
import com.lorvitro.battlestation.ai.ArenaBounds;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.screens.Dialog;
import fi.braretec.battlesequel.screens.StationScreen;
import fi.braretec.framework.Game;

final class TrollTrapBehavior extends DerelictPlan {

    final DerelictAddon addon2;

    TrollTrapBehavior(DerelictAddon addon) {
        super(addon);
        this.addon2 = addon;
    }

    @Override
    public final void onDestroyed() {
    }

    @Override
    public final void onDocked() {
        Dialog.FloatingDialogBuilder fd = StationScreen.getInstance().newDialogBuilder();
        fd.addSpeech("Warning, multiple jump points opening", Dialog.FloatingDialogBuilder.Character.Eden);
        fd.addSpeech("Blasted trolls, it's a trap!", Dialog.FloatingDialogBuilder.Character.Geezer);
        Dialog next = fd.buildPositioned(true, true);
        StationScreen.getInstance().enqueueDialogWithCallback(next);
        this.addon2.entity.getBody().stopMoving();

        // Open three jump points around the derelict, kept inside the arena, each sending in fighters.
        for (int i = 0; i < 3; i++) {
            // Each point lies up to 150 from the derelict on each axis and is then clamped to 30
            // inside ArenaBounds; for example, a raw x of maxX - 10 becomes maxX - 30.
            float randX = this.addon2.entity.getX() + Game.random.nextFloat() * 300f - 150;
            float randY = this.addon2.entity.getY() + Game.random.nextFloat() * 300f - 150;
            if (randX > ArenaBounds.maxX - 30) randX = ArenaBounds.maxX - 30;
            else if (randX < ArenaBounds.minX + 30) randX = ArenaBounds.minX + 30;
            if (randY > ArenaBounds.maxY - 30) randY = ArenaBounds.maxY - 30;
            else if (randY < ArenaBounds.minY + 30) randY = ArenaBounds.minY + 30;

            WaveLane s = PlayScreen.spawner.addWave(randX, randY, Side.Race1);
            // nextInt(2) gives 0 or 1, so each wave holds one or two fighters, three to six in
            // all.
            int amount = 1 + Game.random.nextInt(2);
            for (int k = 0; k < amount; k++) {
                NewFighter f = new NewFighter(Races.Race1);
                // Each fighter gets x from 0 to 480 and y from 750 to 790, with rotation -90,
                // before joining the wave.
                f.setPosition(Game.random.nextFloat() * 480, 750f + Game.random.nextFloat() * 40);
                f.setRotation(-90);
                s.addShip(f);
            }
        }
    }
}
