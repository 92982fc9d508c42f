package fi.braretec.battlesequel;

import fi.braretec.framework.Game;

/**
 * Episodes, each with a race art key, a display title, an endless flag, a difficulty and
 * achievements that are resolved on first use.
 */
public enum NewWave$Episode {
   episode1("wanderer", "第一章：游荡者"),
   episode2("troll", "第二章：三合一"),
   episode3("siren", "第三章：席拉"),
   episode4("celestial", "第四章：庆典"),
   episode5("unknown", "第五章：最后一站");

   private boolean achievementsInited;
   private Battlestation$FAchievement boss;
   private boolean endless;
   private Battlestation$FAchievement wave10;
   private Battlestation$FAchievement wave25;
   private Battlestation$FAchievement wave40;
   private final String racePic;
   private final String name;
   private NewWave$Difficulty difficulty;


   private NewWave$Episode(String racePic, String name) {
      this.racePic = racePic;
      this.name = name;
      // Every episode starts at Easy.
      this.difficulty = NewWave$Difficulty.Easy;
   }

   /**
    * Called by both unlock methods the first time either runs.
    */
   private void initAchievements() {
      switch(this) {
      case episode1:
         this.wave10 = Battlestation$FAchievement.E1Wave10;
         this.wave25 = Battlestation$FAchievement.E1Wave25;
         this.wave40 = Battlestation$FAchievement.E1Wave40;
         this.boss = Battlestation$FAchievement.E1Boss;
         break;
      case episode2:
         this.wave10 = Battlestation$FAchievement.E2Wave10;
         this.wave25 = Battlestation$FAchievement.E2Wave25;
         this.wave40 = Battlestation$FAchievement.E2Wave40;
         this.boss = Battlestation$FAchievement.E2Boss;
         break;
      case episode3:
         this.wave10 = Battlestation$FAchievement.E3Wave10;
         this.wave25 = Battlestation$FAchievement.E3Wave25;
         this.wave40 = Battlestation$FAchievement.E3Wave40;
         this.boss = Battlestation$FAchievement.E3Boss;
         break;
      case episode4:
         this.wave10 = Battlestation$FAchievement.E4Wave10;
         this.wave25 = Battlestation$FAchievement.E4Wave25;
         this.wave40 = Battlestation$FAchievement.E4Wave40;
         this.boss = Battlestation$FAchievement.E4Boss;
         break;
      case episode5:
         this.wave10 = Battlestation$FAchievement.E5Wave10;
         this.wave25 = Battlestation$FAchievement.E5Wave25;
         this.wave40 = Battlestation$FAchievement.E5Wave40;
         this.boss = Battlestation$FAchievement.E5Boss;
         break;
      default:
         break;
      }

      this.achievementsInited = true;
   }

   /**
    * Only waves 10, 25 and 40 have achievements. Any other wave passes null, and nothing happens.
    */
   public final void unlockWaveAchievement(int wave) {
      if(!this.achievementsInited) {
         this.initAchievements();
      }

      Battlestation$FAchievement achievement = null;
      if(wave == 10) {
         achievement = this.wave10;
      } else if(wave == 25) {
         achievement = this.wave25;
      } else if(wave == 40) {
         achievement = this.wave40;
      }

      unlock(achievement);
   }

   private static void unlock(Battlestation$FAchievement achievement) {
      // Skips when there is no platform service or the preference already records the unlock. The
      // preference is written only after the service reports success, so a failed unlock is tried
      // again next time.
      if(achievement != null && Battlestation.platformService != null && !Game.getPlatform().getPreferences().getBoolean("achievements", achievement.toString(), false) && Battlestation.platformService.unlockAchievement(achievement)) {
         Game.getPlatform().getPreferences().putBoolean("achievements", achievement.toString(), true);
      }

   }

   public final void unlockBossAchievement() {
      if(!this.achievementsInited) {
         this.initAchievements();
      }

      unlock(this.boss);
   }

   public final void setEndless(boolean endless) {
      this.endless = endless;
   }

   public final boolean isEndless() {
      // Episode 5 is always endless, whatever setEndless stored.
      return this == episode5?true:this.endless;
   }

   public final String getRacePic() {
      return this.racePic;
   }

   public final String getName() {
      return this.name;
   }

   public final NewWave$Difficulty getDifficulty() {
      return this.difficulty;
   }

   public final void setDifficulty(NewWave$Difficulty difficulty) {
      this.difficulty = difficulty;
   }
}
