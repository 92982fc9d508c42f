package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlElement;

/**
 * Episode 4 enemies, with the same cost and cooldown rules as episode 1. Capital comes without an
 * escort.
 */
public enum NewWave$Episode4Enemies implements Encounter {
   Fighter("Fighter", 1, Side.Race3) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnNewFighter(wave);
      }
   },
   Orber("Orber", 5, Side.Race3) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnFrigate(wave);
      }
   },
   Fixer("Fixer", 20, Side.Race3) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnRaceCruiser(wave);
      }
   },
   Carrier("Carrier", 12, Side.Race3) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnRaceBattleship(wave);
      }
   },
   BattleCruiser("BattleCruiser", 30, Side.Race3) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnRaceDestroyer(wave);
      }
   },
   Capital("Capital", 50, Side.Race3) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnRaceCapital(wave);
      }
   };

   int addedSoFar;
   private final String name;
   private final int cost;
   private final Side side;
   int cooldown;


   private NewWave$Episode4Enemies(String name, int cost, Side side) {
      this.name = name;
      this.cost = cost;
      this.side = side;
      this.cooldown = 2;
   }

   @Override
   public final void setLevel(int amount) {
      // -1 ticks a running cooldown down and never takes the counter below 0.
      if(amount >= 0 || this.addedSoFar > 0) {
         this.addedSoFar += amount;
      }

   }

   @Override
   public final int getId() {
      return this.cooldown;
   }

   @Override
   public final boolean isActive() {
      return this.cooldown != 0 && this.addedSoFar > 0;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final int getCount() {
      return this.cost;
   }

   @Override
   public final void setWaveData(XmlElement waveElement) {
      // Saves the constant name so that valueOf can load it back; renaming a constant breaks
      // saves.
      XmlElement element = waveElement.addChildNamed("e");
      element.setInt("e", 4);
      element.setAttribute("n", this.toString());
   }
}
