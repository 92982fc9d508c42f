package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlElement;

/**
 * Episode 3 enemies, with costs and cooldowns that follow the same rules as episode 1.
 */
public enum NewWave$Episode3Enemies implements Encounter {
   Fighter("Fighter", 1, Side.Race2) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnNewFighter(wave);
      }
   },
   Orber("Orber", 5, Side.Race2) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnFrigate(wave);
      }
   },
   Carrier("Carrier", 12, Side.Race2) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnRaceCruiser(wave);
      }
   },
   Cruiser("Cruiser", 20, Side.Race2) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnRaceBattleship(wave);
      }
   },
   BattleCruiser("BattleCruiser", 30, Side.Race2) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnRaceDestroyer(wave);
      }
   },
   Capital("Capital", 50, Side.Race2) {
      @Override
      public final void setWave(Wave wave) {
         // The capital arrives with an escort of 6 fighters and 3 frigates, spawned after it.
         NewWave.spawnRaceCapital(wave);

         int i;
         for(i = 0; i < 6; ++i) {
            NewWave.spawnNewFighter(wave);
         }

         for(i = 0; i < 3; ++i) {
            NewWave.spawnFrigate(wave);
         }

      }
   };

   int addedSoFar;
   private final String name;
   private final int cost;
   private final Side side;
   int cooldown;


   private NewWave$Episode3Enemies(String name, int cost, Side side) {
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
      element.setInt("e", 3);
      element.setAttribute("n", this.toString());
   }
}
