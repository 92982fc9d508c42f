package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.WaveLane;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.AnimatedGatlingTurret;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.ai.DerelictAddon;
import fi.braretec.battlesequel.ai.DerelictAddon$Type;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.framework.Game;
import fi.braretec.framework.Storage;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

/**
 * Holds the static queue of planned wave groups and turns its head into a live wave. Each group's
 * timer start is chained from the start and limit of the group before it.
 */
public final class NewWave extends Wave {

   /**
    * Planned groups, head first. initGroups fills six; create tops up to seven before taking the
    * head.
    */
   public static Array<WaveGroup> groups = new Array<>(false, 7);
   public boolean waveActive;
   /**
    * Starts true; create turns it off for groups marked finished.
    */
   private boolean autoSpawn;

   private NewWave(int wave) {
      super(wave);
      this.autoSpawn = true;
   }

   /**
    * These spawn helpers take their race from getRaces and start ships heading -90. For nextFloat
    * in [0,1), x falls in 100..400 and y in 680..780.
    */
   protected static void spawnFrigate(Wave wave) {
      Races races = getRaces();
      Frigate frigate = new Frigate(races, races.getSide());
      frigate.setHeading(-90.0F);
      frigate.setPosition(Game.instance.nextFloat() * 300.0F + 100.0F, Game.instance.nextFloat() * 100.0F + 680.0F);
      wave.addShipToLane(frigate);
   }

   protected static void spawnShuttle(Wave wave) {
      Races races = getRaces();
      Shuttle shuttle = new Shuttle(races.getShipName2(), races.getSide());
      shuttle.setHealth(100);
      shuttle.setLocation(Game.instance.nextFloat() * 480.0F, 750.0F + Game.instance.nextFloat() * 40.0F);
      shuttle.setHeading(-90.0F);
      Array entities = PlayScreen.spawner.getEntities(races.getSide());
      // The shuttle joins the wave only when an entity of its side exists to dock with; otherwise
      // it is built and never added.
      if(entities.size != 0) {
         shuttle.dockTo((BattleEntity)entities.get(Game.instance.nextInt(entities.size)));
         switch(races) {
         case Race1:
            AnimatedGatlingTurret turret = new AnimatedGatlingTurret(shuttle);
            turret.setAimRadius(360.0F);
            shuttle.setWeapon(turret);
            // Race1 shuttles get a 360-degree gatling turret and a max health of nextInt(3) + 4.
            shuttle.getStats().setMaxHealth(Game.instance.nextInt(3) + 4);
            break;
         default:
            break;
         }
         wave.addShipToLane(shuttle);
      }

   }

   protected static void spawnNewFighter(Wave wave) {
      Races races = getRaces();
      NewFighter fighter = new NewFighter(races);
      fighter.setLocation(Game.instance.nextFloat() * 480.0F, 750.0F + Game.instance.nextFloat() * 40.0F);
      fighter.setHeading(-90.0F);
      wave.addShipToLane(fighter);
   }

   /**
    * Only DerelictTroll is handled; any other event spawns nothing.
    */
   static void spawnEvent(Wave wave, NewWave$Events event) {
      switch(event) {
      case DerelictTroll:
         DerelictAddon$Type[] types = DerelictAddon$Type.values();
         DerelictAddon$Type type = types[Game.instance.nextInt(types.length)];
         BattleEntity derelict = type.createEntity();
         // Every part takes 100 damage before the stats are reset.
         for(ShipPart part : derelict.getItems()) {
            part.takeDamage(100);
         }

         derelict.getStats().reset();
         // Adjusts the body by a random share of up to 80% of max health. With max health 500 that
         // is 0 to 400, truncated to int.
         derelict.adjustBody((int)(derelict.getMaxHealth() * Game.instance.nextFloat() * 0.8F));
         derelict.setPosition(Game.instance.nextFloat() * 300.0F + 100.0F, 1000.0F);
         derelict.setHeading(-90.0F);
         derelict.getActionQueue().add(new DerelictAddon(derelict, type), derelict);
         // Starts inactive and is added with addShip rather than into a lane. The cast below
         // assumes FighterSteering movement.
         derelict.setActive(false);
         wave.addShip(derelict);
         ((FighterSteering)derelict.getMovement()).setTarget(Game.instance.nextFloat() * 300.0F + 100.0F, Game.instance.nextFloat() * 100.0F + 600.0F);
         PlayScreen.spawner.addEntity(derelict);
         break;
      default:
         break;
      }
   }

   static void spawnRaceBattleship(Wave wave) {
      Races races = getRaces();
      Battleship battleship = new Battleship(races, races.getSide());
      battleship.setHeading(-90.0F);
      battleship.setPosition(Game.instance.nextFloat() * 300.0F + 100.0F, Game.instance.nextFloat() * 100.0F + 680.0F);
      // The returned lane gets a ship limit: 20 for battleships and destroyers, 15 for cruisers,
      // 35 for capitals.
      wave.addShipToLane(battleship).setShipLimit(20);
   }

   static void spawnRaceCruiser(Wave wave) {
      Races races = getRaces();
      Cruiser cruiser = new Cruiser(races, races.getSide());
      cruiser.setPosition(Game.instance.nextFloat() * 300.0F + 100.0F, Game.instance.nextFloat() * 100.0F + 680.0F);
      cruiser.setHeading(-90.0F);
      wave.addShipToLane(cruiser).setShipLimit(15);
      ((FighterSteering)cruiser.getMovement()).setTarget(cruiser.getX(), cruiser.getY() - 10.0F);
   }

   static void spawnRaceDestroyer(Wave wave) {
      Races races = getRaces();
      Destroyer destroyer = new Destroyer(races, races.getSide());
      destroyer.setHeading(-90.0F);
      destroyer.setPosition(Game.instance.nextFloat() * 300.0F + 100.0F, Game.instance.nextFloat() * 100.0F + 680.0F);
      wave.addShipToLane(destroyer).setShipLimit(20);
   }

   static void spawnRaceCapital(Wave wave) {
      Races races = getRaces();
      Capital capital = new Capital(races, races.getSide());
      capital.setHeading(-90.0F);
      capital.setPosition(Game.instance.nextFloat() * 300.0F + 100.0F, Game.instance.nextFloat() * 100.0F + 680.0F);
      WaveLane lane = wave.addShipToLane(capital);
      lane.setShipLimit(35);
      lane.moveToAttackPosition(240, 1100);
   }

   /**
    * Maps episodes 2..5 to Race1..Race4. Episode1, or any episode without a case, gives null.
    * Every spawn helper above dereferences the result, so they are only for episodes 2..5.
    */
   static Races getRaces() {
      Races races = null;
      switch(Gameplay.currentEpisode) {
      case episode2:
         races = Races.Race1;
         break;
      case episode3:
         races = Races.Race2;
         break;
      case episode4:
         races = Races.Race3;
         break;
      case episode5:
         races = Races.Race4;
         break;
      default:
         break;
      }

      return races;
   }

/**
    * 
    * @param level 这一关的等级
    * @param episode 关卡类型
    */
   private static void addGroup(int level, NewWave$Episode episode) {
      // Kept only for the level-50 boss group of episodes 1..4, where it pays exactly for a
      // cost-50 boss. Episode 5 never uses it.
      int budget = 50;
      // Endless runs past level 55 set every cooldown to 0, so enemies may repeat within one plan.
      // Splitter is the exception and stays limited to once per plan. This test is > 55, while
      // scaleLevel starts at 55.
      if(Gameplay.currentEpisode.isEndless() && level > 55) {
         for(NewWave$Episode1Enemies enemy : NewWave$Episode1Enemies.values()) {
            enemy.cooldown = 0;
         }

         for(NewWave$Episode2Enemies enemy : NewWave$Episode2Enemies.values()) {
            enemy.cooldown = 0;
         }

         for(NewWave$Episode3Enemies enemy : NewWave$Episode3Enemies.values()) {
            enemy.cooldown = 0;
         }

         for(NewWave$Episode4Enemies enemy : NewWave$Episode4Enemies.values()) {
            enemy.cooldown = 0;
         }

         NewWave$Episode5Enemies.Fighter.cooldown = 0;
         NewWave$Episode5Enemies.Splitter.cooldown = 1;
      } else {
         NewWave$Episode1Enemies.Fighter.cooldown = 0;
         NewWave$Episode1Enemies.Orber.cooldown = 0;
         NewWave$Episode1Enemies.Striker.cooldown = 1;
         NewWave$Episode2Enemies.Fighter.cooldown = 0;
         NewWave$Episode2Enemies.Shuttle.cooldown = 0;
         NewWave$Episode3Enemies.Fighter.cooldown = 0;
         NewWave$Episode3Enemies.Orber.cooldown = 0;
         NewWave$Episode3Enemies.Cruiser.cooldown = 4;
         NewWave$Episode4Enemies.Fighter.cooldown = 0;
         NewWave$Episode4Enemies.Orber.cooldown = 0;
         NewWave$Episode4Enemies.Carrier.cooldown = 2;
         NewWave$Episode4Enemies.Fixer.cooldown = 3;
         NewWave$Episode5Enemies.Fighter.cooldown = 0;
         NewWave$Episode5Enemies.Splitter.cooldown = 2;
      }

      // Boss cooldowns go back to 15 on every call, in both branches.
      NewWave$Episode1Enemies.MotherShip.cooldown = 15;
      NewWave$Episode2Enemies.Capital.cooldown = 15;
      NewWave$Episode3Enemies.Capital.cooldown = 15;
      NewWave$Episode4Enemies.Capital.cooldown = 15;
      switch(episode) {
      case episode1: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         // Level 50 is a boss-only group. Other levels draw from the enemies whose cost fits the
         // scaled budget.
         if(level == 50) {
            candidates.add(NewWave$Episode1Enemies.MotherShip);
         } else {
            for(NewWave$Episode1Enemies enemy : NewWave$Episode1Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }

            budget = scaled;
         }

         groups.add(makePlan(candidates, budget, level));
         break;
      }
      case episode2: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         if(level == 50) {
            candidates.add(NewWave$Episode2Enemies.Capital);
         } else {
            for(NewWave$Episode2Enemies enemy : NewWave$Episode2Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }

            budget = scaled;
         }

         groups.add(makePlan(candidates, budget, level));
         break;
      }
      case episode3: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         if(level == 50) {
            candidates.add(NewWave$Episode3Enemies.Capital);
         } else {
            for(NewWave$Episode3Enemies enemy : NewWave$Episode3Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }

            budget = scaled;
         }

         groups.add(makePlan(candidates, budget, level));
         break;
      }
      case episode4: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         if(level == 50) {
            candidates.add(NewWave$Episode4Enemies.Capital);
         } else {
            for(NewWave$Episode4Enemies enemy : NewWave$Episode4Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }

            budget = scaled;
         }

         groups.add(makePlan(candidates, budget, level));
         break;
      }
      case episode5: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         // Episode 5 opens with UnknownBoss alone, at budget 1 to match its cost of 1.
         if(level == 1) {
            candidates.add(NewWave$Events.UnknownBoss);
            scaled = 1;
         } else {
            for(NewWave$Episode5Enemies enemy : NewWave$Episode5Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }
         }

         WaveGroup group = makePlan(candidates, scaled, level);
         // Every episode-5 group is marked finished, so create turns autoSpawn off for it.
         group.finished = true;
         groups.add(group);
         break;
      }
      default:
         break;
      }

      groups.e();
   }

   /**
    * 等级 55 以上时放大敌人预算
    */
   private static int scaleLevel(int level) {
      // Example: 54 stays 54, 55 becomes 110, 85 becomes 170, 86 becomes 258.
      if(level >= 55) {
         if(level > 85) {
            level *= 3;
         } else {
            level *= 2;
         }
      }

      return level;
   }

   /**
    * Draws encounters at random until the budget is spent or 200 draws are used. Each draw of an
    * enemy not on cooldown adds it to the group, spends its cost and starts its cooldown. Empty
    * candidates give an empty group.
    */
   private static WaveGroup makePlan(Array<Encounter> candidates, int budget, int level) {
      // Ticks each candidate's cooldown counter down by one plan. Counters already at 0 stay at 0.
      for(Encounter encounter : candidates) {
         encounter.setLevel(-1);
      }

      WaveGroup group = new WaveGroup(level);
      if(candidates.size != 0) {
         int loopsLeft = 200;
         while(budget > 0 && loopsLeft > 0) {
            --loopsLeft;
            Encounter picked = candidates.get(Game.instance.nextInt(candidates.size));
            // Drawing an enemy that is still cooling down uses up a loop without spending budget.
            if(!picked.isActive()) {
               picked.setLevel(picked.getId());
               group.addEvent(picked);
               budget -= picked.getCount();
            }

            // While more than one candidate remains, any candidate costing more than the remaining
            // budget is dropped. The last one is kept even if it overspends, so the budget can end
            // below zero. Example: with 3 left and Fighter(1) plus Orber(5), Orber goes and
            // Fighter fills the rest.
            for(Encounter encounter : candidates) {
               if(candidates.size > 1 && encounter.getCount() > budget) {
                  candidates.removeValue(encounter, true);
               }
            }
         }

         if(loopsLeft < 0 && Game.debugMode) {
            System.out.println("severe error in makePlan, maxloops: " + loopsLeft);
         }
      }

      return group;
   }

   public final boolean isAutoSpawn() {
      return this.autoSpawn;
   }

   public final void setAutoSpawn(boolean autoSpawn) {
      this.autoSpawn = autoSpawn;
   }

/**
    * 重置并初始化 groups
    * @param load true 从存档读取，false 重新生成
    * @param episode 关卡类型
    */
   public static void initGroups(boolean load, NewWave$Episode episode) {
      // Clears the cooldown counters of every episode, so a fresh queue starts with all enemies
      // available.
      for(NewWave$Episode1Enemies enemy : NewWave$Episode1Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      for(NewWave$Episode2Enemies enemy : NewWave$Episode2Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      for(NewWave$Episode3Enemies enemy : NewWave$Episode3Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      for(NewWave$Episode4Enemies enemy : NewWave$Episode4Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      for(NewWave$Episode5Enemies enemy : NewWave$Episode5Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      groups.clear();
      if(!load) {
         // A generated queue starts at level 1 and covers six consecutive levels.
         while(groups.size < 6) {
            if(groups.size == 0) {
               addGroup(1, episode);
            } else {
               addGroup(groups.get(groups.size - 1).level + 1, episode);
            }
         }

         // Each group starts where the previous group's limit ends. Example: a head at 1000 with
         // limits 30 and 40 gives starts of 1000, 1030 and 1070.
         long time = groups.get(0).timer.getTime();

         for(WaveGroup group : groups) {
            group.timer.setTime(time);
            time = group.currentLimit + time;
         }
      } else {
         // Reads the layout saveToPlan writes: n level, m timer, d active, now finished, l limit,
         // and one child per encounter.
         XmlElement saved = Storage.saves.load("waves", Storage.keys.getDefaultKey());
         if(saved != null && saved.hasChildren()) {
            for(XmlElement waveElement : saved.getChildren()) {
               int level = waveElement.getIntOr("n", 0);
               WaveGroup group = null;
               // Entries with a missing or zero level are skipped.
               if(level != 0) {
                  group = new WaveGroup(level);
                  // The timer defaults to the group's timeLimit, and the limit defaults to the
                  // timer value just read.
                  long time = waveElement.getLongOr("m", group.timeLimit);
                  long limit = waveElement.getLongOr("l", time);
                  group.timer.setTime(time);
                  group.active = waveElement.getBoolean("d", false);
                  if(waveElement.getIntOr("now", -1) == 1) {
                     group.finished = true;
                  }

                  if(waveElement.hasChildren()) {
                     for(XmlElement eventElement : waveElement.getChildren()) {
                        int episodeNumber = eventElement.getIntOr("e", 0);
                        Encounter encounter;
                        // An e=0 entry counts as an event only when ev=1. Other e=0 entries and
                        // unknown episode numbers are dropped. valueOf throws
                        // IllegalArgumentException on a name that is not a constant.
                        if(episodeNumber == 0) {
                           if(eventElement.getIntOr("ev", 0) == 1) {
                              encounter = NewWave$Events.valueOf(eventElement.getAttribute("n"));
                           } else {
                              encounter = null;
                           }
                        } else {
                           String name = eventElement.getAttribute("n");
                           switch(episodeNumber) {
                           case 1:
                              encounter = NewWave$Episode1Enemies.valueOf(name);
                              break;
                           case 2:
                              encounter = NewWave$Episode2Enemies.valueOf(name);
                              break;
                           case 3:
                              encounter = NewWave$Episode3Enemies.valueOf(name);
                              break;
                           case 4:
                              encounter = NewWave$Episode4Enemies.valueOf(name);
                              break;
                           case 5:
                              encounter = NewWave$Episode5Enemies.valueOf(name);
                              break;
                           default:
                              encounter = null;
                           }
                        }

                        if(encounter != null) {
                           group.addEvent(encounter);
                        }
                     }
                  }

                  group.currentLimit = limit;
               }

               if(group != null) {
                  groups.add(group);
               }
            }
         }
      }

   }

   /**
    * Subtracts offset from every group's timer, so a negative offset moves them all later.
    */
   public static void shiftTimers(long offset) {
      for(WaveGroup group : groups) {
         long time = group.timer.getTime() - offset;
         group.timer.setTime(time);
      }

   }

   /**
    * Tops the queue up to seven, turns the head into a live wave, then rechains the remaining
    * timers from the new head. level is only used when the queue is empty.
    */
   public static NewWave create(int level, NewWave$Episode episode) {
      while(groups.size < 7) {
         if(groups.size == 0) {
            addGroup(level, episode);
         } else {
            addGroup(groups.get(groups.size - 1).level + 1, episode);
         }
      }

      WaveGroup group = groups.removeIndex(0);
      NewWave wave = new NewWave(group.level);

      for(Encounter encounter : group.events) {
         encounter.setWave(wave);
         BattleEntity focusShip = wave.getFocusShip();
         if(focusShip != null) {
            focusShip.setTag(encounter.getName());
         }
      }

      for(Object event : group.events) {
      }

      wave.waveActive = group.active;
      // Runs after the encounters have spawned, so a finished group ends with autoSpawn off even
      // when an encounter turned it on.
      if(group.finished) {
         wave.autoSpawn = false;
      }

      if(group.listener != null) {
         group.listener.accept(wave.ships);
      }

      groups.e();
      long time = groups.get(0).timer.getTime();

      for(WaveGroup next : groups) {
         next.timer.setTime(time);
         time = next.currentLimit + time;
      }

      return wave;
   }

   /**
    * Rechains the timers from the head, writes each group in the layout initGroups reads, and
    * submits the result. Requires at least one group.
    */
   public static void saveToPlan() {
      XmlElement plan = FastXMLReader.parseString("<planned/>");
      long time = groups.get(0).timer.getTime();

      for(WaveGroup group : groups) {
         group.timer.setTime(time);
         time += group.currentLimit;
         XmlElement waveElement = plan.addChildNamed("w");
         waveElement.setInt("n", group.level);
         waveElement.setLong("m", group.timer.getTime());
         waveElement.setBoolean("d", group.active);
         // now is written only when the group is finished. The reader treats a missing value as
         // not finished.
         if(group.finished) {
            waveElement.setInt("now", 1);
         }

         waveElement.setLong("l", group.currentLimit);

         for(Encounter encounter : group.events) {
            encounter.setWaveData(waveElement);
         }
      }

      Game.submit(new WaveUploader(plan));
   }

   /**
    * Needs at least two groups. The head keeps its slot but loses its events, and the next group
    * is marked active.
    */
   public static void mergeFirstGroup() {
      WaveGroup first = groups.get(0);
      WaveGroup second = groups.get(1);

      for(Encounter encounter : first.events) {
         second.events.add(encounter);
      }

      first.events.clear();
      second.active = true;
   }
}
