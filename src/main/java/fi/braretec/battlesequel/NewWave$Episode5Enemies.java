package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlElement;

/**
 * Episode 5 enemies. Both casts assume the wave is a NewWave, and both turn autoSpawn on.
 */
public enum NewWave$Episode5Enemies implements Encounter {
   Fighter("Fighter", 5, Side.Race4) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnNewFighter(wave);
         ((NewWave)wave).setAutoSpawn(true);
      }
   },
   Splitter("Doombringer", 12, Side.Race4) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnRaceBattleship(wave);
         ((NewWave)wave).setAutoSpawn(true);
      }
   };

   int addedSoFar;
   private final String name;
   private final int cost;
   private final Side side;
   int cooldown;


   private NewWave$Episode5Enemies(String name, int cost, Side side) {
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
      // Saves the constant name so that valueOf can load it back.
      XmlElement element = waveElement.addChildNamed("e");
      element.setInt("e", 5);
      element.setAttribute("n", this.toString());
   }
}
