/*
 * Holds a saved fighter's hangar id, side and whole-number position until the spawner runs it as a
 * callback; execute then looks the hangar up by id, builds a Fighter2 at that position and hands
 * it to the spawner.
 */
package com.lorvitro.battlestation.entities;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.managers.Callback;

final class FighterSpawner implements Callback
{
   final int hangarIndex;
   final Side side;
   final int x;

   final int y;

   FighterSpawner(int hangarIndex, Side side, int x, int y)
   {
      this.hangarIndex = hangarIndex;
      this.side = side;
      this.x = x;
      this.y = y;
   }

   @Override
   public final void execute()
   {
      Hangar hangar = PlayScreen.spawner.findHangar(this.hangarIndex);
      Fighter2 fighter = new Fighter2(this.side, hangar);
      fighter.setPosition(this.x, this.y);
      PlayScreen.spawner.addFighter(fighter);
   }
}
