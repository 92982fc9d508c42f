package fi.braretec.battlesequel;

import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.Wave;

import fi.braretec.battlesequel.entities.UnknownBoss;
import fi.braretec.utils.XmlElement;

/**
 *
 * 特殊事件，存档时记为 e=0、ev=1。
 */
public enum NewWave$Events implements Encounter {
   /**
    * Spawns at 240,1300 with a body target of 240,700, and starts disabled.
    */
   UnknownBoss("Unknown Threat") {
      @Override
      public final void setWave(Wave wave) {
         UnknownBoss boss = new UnknownBoss();
         PlayScreen.spawner.addEntity(boss);
         wave.addShip(boss);
         boss.setPosition(240.0F, 1300.0F);
         boss.setHeading(-90.0F);
         boss.getBody().setTarget(240.0F, 700.0F);
         boss.setTag(this.getName());
         boss.getBody().saveSpeed();
         boss.setDisabled(true);
      }
   },
   DerelictTroll("Derelict Ship") {
      @Override
      public final void setWave(Wave wave) {
         NewWave.spawnEvent(wave, this);
      }
   };

   private String name;


   private NewWave$Events(String name) {
      this.name = name;
   }

   @Override
   public final String getName() {
      return this.name;
   }

   @Override
   public final int getId() {
      // Returns 0 and is never active, so an event never cools down and can be drawn repeatedly.
      return 0;
   }

   /**
    * Events keep no cooldown counter, so this does nothing.
    */
   @Override
   public final void setLevel(int amount) {
   }

   @Override
   public final boolean isActive() {
      return false;
   }

   @Override
   public final int getCount() {
      // Every event costs one budget point.
      return 1;
   }

   @Override
   public final void setWaveData(XmlElement waveElement) {
      XmlElement element = waveElement.addChildNamed("e");
      element.setInt("e", 0);
      element.setInt("ev", 1);
      element.setAttribute("n", this.toString());
   }
}
