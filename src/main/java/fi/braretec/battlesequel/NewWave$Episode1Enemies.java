package fi.braretec.battlesequel;

import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.Wave$Level;
import com.lorvitro.battlestation.ai.Side;
import fi.braretec.utils.XmlElement;

/**
 * Episode 1 enemies, each with a display name, a cost in budget points and a per-plan cooldown.
 * cooldown and addedSoFar are shared static state changed by addGroup and makePlan.
 */
public enum NewWave$Episode1Enemies implements Encounter {
   Fighter("Fighter", 1, Side.Red) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnFighter(wave);
      }
   },
   Striker("Striker", 8, Side.Red) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnStriker(wave);
      }
   },
   Orber("Orber", 5, Side.Red) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnBaller(wave);
      }
   },
   Carrier("Carrier", 12, Side.Red) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnCarrier(wave);
      }
   },
   Bombarder("Orb Carrier", 20, Side.Red) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnBombarder(wave);
      }
   },
   BattleShip("Battleship", 30, Side.Red) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnBattleship(wave);
      }
   },
   Sonic("LaserShip", 35, Side.Red) {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnSonic(wave);
      }
   },
   MotherShip("Mothership", 50, Side.Red) {
      @Override
      public final void setWave(Wave wave) {
         // Level2 is a shared constant; its endless flag is set from the current episode on every
         // spawn.
         Wave$Level level = Wave$Level.Level2;
         level.setEndless(Gameplay.currentEpisode.isEndless());
         NewWave.spawnMotherShip2(wave, level);
      }
   };

   int addedSoFar;
   private final String name;
   private final int cost;
   private final Side side;
   int cooldown;


   private NewWave$Episode1Enemies(String name, int cost, Side side) {
      this.name = name;
      this.cost = cost;
      this.side = side;
      // Default 2; addGroup overwrites most cooldowns before each plan.
      this.cooldown = 2;
   }

   @Override
   public final void setLevel(int amount) {
      // A positive amount starts a cooldown, and -1 ticks it down but never below 0. Example: with
      // cooldown 2, a pick sets the counter to 2. The enemy stays blocked for the rest of that
      // plan and the next one, and is free again on the plan after that.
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
      // Cooldown 0 never blocks, so such an enemy can be drawn repeatedly in one plan.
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
      // Saves the constant name, not the display name, because loading uses valueOf. Renaming a
      // constant breaks saved plans.
      XmlElement element = waveElement.addChildNamed("e");
      element.setInt("e", 1);
      element.setAttribute("n", this.toString());
   }
}
