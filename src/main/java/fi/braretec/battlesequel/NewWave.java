/*
 * Plans, stores and launches the enemy waves of each episode. A static queue, waveGroups, holds
 * planned groups. addGroup fills a group for one level through makePlan, which spends a budget on
 * random encounters whose cost fits; the budget is the scaled level, or 50 for a level-50 boss
 * group in episodes 1 to 4. create tops the queue up to seven groups, removes the first and turns
 * it into a NewWave by calling setWave on each encounter, which spawns its ships. Encounter enums
 * keep cost, cooldown and addedSoFar as static state shared by every plan, and initGroups, create
 * and saveToPlan each chain the group timers by currentLimit.
 */
package fi.braretec.battlesequel;

import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.WaveLane;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.entities.FighterSteering;
import com.lorvitro.battlestation.items.AnimatedGatlingTurret;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.battlesequel.ai.DerelictAddon;
import fi.braretec.battlesequel.entities.Battleship;
import fi.braretec.battlesequel.entities.Capital;
import fi.braretec.battlesequel.entities.Cruiser;
import fi.braretec.battlesequel.entities.Destroyer;
import fi.braretec.battlesequel.entities.Frigate;
import fi.braretec.battlesequel.entities.NewFighter;
import fi.braretec.battlesequel.entities.Races;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.framework.Game;
import fi.braretec.framework.persistence.StorageKey;
import fi.braretec.framework.persistence.XmlStorage;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;
import fi.braretec.battlesequel.entities.UnknownBoss;
import com.lorvitro.battlestation.ai.Side;

/**
 * Instances come only from create, since the constructor is private; each one starts with
 * autoSpawn on.
 */
public final class NewWave extends Wave {

   /**
    * Shared by all waves, and index 0 is the next group create takes. The libGDX Array is
    * unordered with capacity 7, so removals can reorder it; sort() after each change restores the
    * order.
    */
   public static Array<WaveGroup> waveGroups = new Array<>(false, 7);
   /**
    * Copied from the group's active flag in create; mergeFirstGroup sets that flag on the group
    * that receives merged events.
    */
   public boolean waveActive;
   /** The level-50 boss group; a group with an event is a special wave. */
   public boolean bossWave;
   /**
    * Set by create when any encounter of the group is an Events constant.
    */
   public boolean specialWave;
   /** The fighters drawn into the wave's plan. */
   public int fighterCount;
   /**
    * Starts true; create clears it for groups marked finished, and isCleared reports its negation.
    */
   private boolean autoSpawn;

   private NewWave(int wave) {
      super(wave);
      this.autoSpawn = true;
   }

   /**
    * Places a frigate of the current episode's race, rotated -90 degrees, at x 100 to 400 and y
    * 680 to 780, then hands it to a lane of the wave.
    */
   protected static void spawnFrigate(Wave wave) {
      Races races = getRaces();
      Frigate frigate = new Frigate(races, races.getSide());
      frigate.setRotation(-90.0F);
      frigate.setPosition(Game.random.nextFloat() * 300.0F + 100.0F, Game.random.nextFloat() * 100.0F + 680.0F);
      wave.addShipToLane(frigate);
   }

   /**
    * Shuttles use the race's second ship name and 100 health and spawn at x 0 to 480, y 750 to
    * 790. They are added only when the spawner already has a ship on the race's side, because each
    * one docks to a randomly chosen ship of that side; otherwise the new shuttle is dropped.
    */
   protected static void spawnShuttle(Wave wave) {
      Races races = getRaces();
      Shuttle shuttle = new Shuttle(races.getShipName2(), races.getSide());
      shuttle.setHealth(100);
      shuttle.setPosition(Game.random.nextFloat() * 480.0F, 750.0F + Game.random.nextFloat() * 40.0F);
      shuttle.setRotation(-90.0F);
      Array entities = PlayScreen.spawner.getShips(races.getSide());
      // nextInt needs a positive bound, which this check guarantees.
      if(entities.size != 0) {
         shuttle.dockTo((BattleEntity)entities.get(Game.random.nextInt(entities.size)));
         switch(races) {
         case Race1:
            AnimatedGatlingTurret turret = new AnimatedGatlingTurret(shuttle);
            turret.setAimRadius(360.0F);
            shuttle.addItem(turret);
            // Race1 shuttles get a 360-degree gatling turret and nextInt(3) + 4 marines aboard.
            shuttle.getStats().setMarines(Game.random.nextInt(3) + 4);
            break;
         default:
            break;
         }
         wave.addShipToLane(shuttle);
      }

   }

   /**
    * Fighters use the same x 0 to 480, y 750 to 790 band as shuttles, but with no docking
    * condition.
    */
   protected static void spawnNewFighter(Wave wave) {
      Races races = getRaces();
      NewFighter fighter = new NewFighter(races);
      fighter.setPosition(Game.random.nextFloat() * 480.0F, 750.0F + Game.random.nextFloat() * 40.0F);
      fighter.setRotation(-90.0F);
      wave.addShipToLane(fighter);
   }

   /**
    * Only DerelictTroll spawns anything; any other event falls to the empty default.
    */
   static void spawnEvent(Wave wave, NewWave.Events event) {
      switch(event) {
      case DerelictTroll:
         DerelictAddon.Type[] types = DerelictAddon.Type.values();
         // Each DerelictAddon type is equally likely.
         DerelictAddon.Type type = types[Game.random.nextInt(types.length)];
         BattleEntity derelict = type.createEntity();
         // Every part takes 100 damage and the stats are cleared before the hull damage below, so
         // the entity starts damaged.
         for(ShipPart part : derelict.getItems()) {
            part.takeDamage(100);
         }

         derelict.getStats().clearStats();
         // Deals damage of a random share of up to 80% of max health. With max health 500 that
         // is 0 to 400, truncated to int.
         derelict.takeDamage((int)(derelict.getMaxHealth() * Game.random.nextFloat() * 0.8F));
         derelict.setPosition(Game.random.nextFloat() * 300.0F + 100.0F, 1000.0F);
         derelict.setRotation(-90.0F);
         // The DerelictAddon action replaces whatever the queue holds, and the entity starts
         // inactive; it joins the wave directly rather than through a lane.
         derelict.getActionQueue().pushReplace(new DerelictAddon(derelict, type), derelict);
         derelict.setActive(false);
         wave.addShip(derelict);
         ((FighterSteering)derelict.getBody()).setTarget(Game.random.nextFloat() * 300.0F + 100.0F, Game.random.nextFloat() * 100.0F + 600.0F);
         // Unlike lane spawns, the derelict is also registered with the global spawner here.
         PlayScreen.spawner.addShip(derelict);
         break;
      default:
         break;
      }
   }

   static void spawnRaceBattleship(Wave wave) {
      Races races = getRaces();
      Battleship battleship = new Battleship(races, races.getSide());
      battleship.setRotation(-90.0F);
      battleship.setPosition(Game.random.nextFloat() * 300.0F + 100.0F, Game.random.nextFloat() * 100.0F + 680.0F);
      // The limit of 20 is set on the lane that addShipToLane returns.
      wave.addShipToLane(battleship).setShipLimit(20);
   }

   static void spawnRaceCruiser(Wave wave) {
      Races races = getRaces();
      Cruiser cruiser = new Cruiser(races, races.getSide());
      cruiser.setPosition(Game.random.nextFloat() * 300.0F + 100.0F, Game.random.nextFloat() * 100.0F + 680.0F);
      cruiser.setRotation(-90.0F);
      // The lane takes up to 15 ships, and the cruiser's steering target is then set 10 units
      // lower in y than its spawn point.
      wave.addShipToLane(cruiser).setShipLimit(15);
      ((FighterSteering)cruiser.getBody()).setTarget(cruiser.getX(), cruiser.getY() - 10.0F);
   }

   static void spawnRaceDestroyer(Wave wave) {
      Races races = getRaces();
      Destroyer destroyer = new Destroyer(races, races.getSide());
      destroyer.setRotation(-90.0F);
      destroyer.setPosition(Game.random.nextFloat() * 300.0F + 100.0F, Game.random.nextFloat() * 100.0F + 680.0F);
      wave.addShipToLane(destroyer).setShipLimit(20);
   }

   static void spawnRaceCapital(Wave wave) {
      Races races = getRaces();
      Capital capital = new Capital(races, races.getSide());
      capital.setRotation(-90.0F);
      capital.setPosition(Game.random.nextFloat() * 300.0F + 100.0F, Game.random.nextFloat() * 100.0F + 680.0F);
      // Capital lanes take up to 35 ships and are sent to attack position (240, 1100).
      WaveLane lane = wave.addShipToLane(capital);
      lane.setShipLimit(35);
      lane.moveToAttackPosition(240, 1100);
   }

   /**
    * Maps episode2 to Race1, episode3 to Race2, episode4 to Race3 and episode5 to Race4; episode1
    * and any other value give null.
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
   private static void addGroup(int level, NewWave.Episode episode) {
      // Budget 50 stays only for a level-50 boss group of episodes 1 to 4; every other branch
      // replaces it with the scaled level.
      int budget = 50;
      // In endless play past level 55, every enemy's cooldown becomes 0, so each can be picked any
      // number of times in one plan; the episode 5 Splitter is the exception and keeps 1. The boss
      // cooldowns are raised again right after this block.
      if(Gameplay.currentEpisode.isEndless() && level > 55) {
         for(NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) {
            enemy.cooldown = 0;
         }

         for(NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) {
            enemy.cooldown = 0;
         }

         for(NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) {
            enemy.cooldown = 0;
         }

         for(NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) {
            enemy.cooldown = 0;
         }

         NewWave.Episode5Enemies.Fighter.cooldown = 0;
         NewWave.Episode5Enemies.Splitter.cooldown = 1;
      } else {
         // Only these cooldowns are set here. Constants not listed keep their last value: 2 from
         // the constructor, unless an earlier endless call set 0.
         NewWave.Episode1Enemies.Fighter.cooldown = 0;
         NewWave.Episode1Enemies.Orber.cooldown = 0;
         NewWave.Episode1Enemies.Striker.cooldown = 1;
         NewWave.Episode2Enemies.Fighter.cooldown = 0;
         NewWave.Episode2Enemies.Shuttle.cooldown = 0;
         NewWave.Episode3Enemies.Fighter.cooldown = 0;
         NewWave.Episode3Enemies.Orber.cooldown = 0;
         NewWave.Episode3Enemies.Cruiser.cooldown = 4;
         NewWave.Episode4Enemies.Fighter.cooldown = 0;
         NewWave.Episode4Enemies.Orber.cooldown = 0;
         NewWave.Episode4Enemies.Carrier.cooldown = 2;
         NewWave.Episode4Enemies.Fixer.cooldown = 3;
         NewWave.Episode5Enemies.Fighter.cooldown = 0;
         NewWave.Episode5Enemies.Splitter.cooldown = 2;
      }

      // Set on every call after both branches, so they override the zeroing above; a picked boss
      // is then blocked for 15 counts.
      NewWave.Episode1Enemies.MotherShip.cooldown = 15;
      NewWave.Episode2Enemies.Capital.cooldown = 15;
      NewWave.Episode3Enemies.Capital.cooldown = 15;
      NewWave.Episode4Enemies.Capital.cooldown = 15;
      switch(episode) {
      case episode1: {
         // Below 55 the level itself is both the budget and the highest cost allowed. At level 10
         // the candidates are Fighter (1), Orber (5) and Striker (8), with 10 to spend.
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         // The level-50 group offers only the boss. Its cost of 50 equals the untouched budget, so
         // a single pick spends all of it.
         if(level == 50) {
            candidates.add(NewWave.Episode1Enemies.MotherShip);
         } else {
            for(NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }

            budget = scaled;
         }

         waveGroups.add(makePlan(candidates, budget, level));
         break;
      }
      case episode2: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         // Same scheme as episode 1, with Capital as the level-50 boss.
         if(level == 50) {
            candidates.add(NewWave.Episode2Enemies.Capital);
         } else {
            for(NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }

            budget = scaled;
         }

         waveGroups.add(makePlan(candidates, budget, level));
         break;
      }
      case episode3: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         if(level == 50) {
            // Same scheme again; Episode3 Capital also brings fighters and frigates when spawned.
            candidates.add(NewWave.Episode3Enemies.Capital);
         } else {
            for(NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }

            budget = scaled;
         }

         waveGroups.add(makePlan(candidates, budget, level));
         break;
      }
      case episode4: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         // Episode4's Capital spawns only the capital ship, with none of the escorts that episodes
         // 2 and 3 add.
         if(level == 50) {
            candidates.add(NewWave.Episode4Enemies.Capital);
         } else {
            for(NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }

            budget = scaled;
         }

         waveGroups.add(makePlan(candidates, budget, level));
         break;
      }
      case episode5: {
         int scaled = scaleLevel(level);
         Array<Encounter> candidates = new Array<>();
         // Episode 5 has no level-50 boss. Instead, level 1 plans the UnknownBoss event alone,
         // with a budget of 1 to match the event's cost of 1.
         if(level == 1) {
            candidates.add(NewWave.Events.UnknownBoss);
            scaled = 1;
         } else {
            for(NewWave.Episode5Enemies enemy : NewWave.Episode5Enemies.values()) {
               if(enemy.getCount() <= scaled) {
                  candidates.add(enemy);
               }
            }
         }

         // Past level 1 the budget is the scaled level, never 50.
         WaveGroup group = makePlan(candidates, scaled, level);
         // Every episode 5 group is marked finished, so create turns autoSpawn off for its waves.
         group.finished = true;
         waveGroups.add(group);
         break;
      }
      default:
         break;
      }

      // Keeps the queue sorted after each add; initGroups and create read the last group's level
      // to pick the next one.
      waveGroups.sort();
   }

   /**
    * 等级 55 以上时放大敌人预算
    */
   private static int scaleLevel(int level) {
      // Examples: 54 stays 54, 55 becomes 110, 85 becomes 170 and 86 becomes 258.
      if(level >= 55) {
         if(level > 85) {
            level *= 3;
         } else {
            level *= 2;
         }
      }

      return level;
   }

   private static WaveGroup makePlan(Array<Encounter> candidates, int budget, int level) {
      // Counts every candidate's addedSoFar down by one before planning, never below zero. A
      // picked enemy with unchanged cooldown c then skips the next c - 1 plans in which it is a
      // candidate. For example, Episode3 Cruiser with cooldown 4 goes 4, 3, 2, 1 and is blocked
      // three times; the fourth plan brings it to 0 and it can be drawn again.
      for(Encounter encounter : candidates) {
         encounter.setLevel(-1);
      }

      // The group is returned even with no candidates, holding no events.
      WaveGroup group = new WaveGroup(level);
      if(candidates.size != 0) {
         // At most 200 draws bound the loop when every remaining candidate is on cooldown.
         int loopsLeft = 200;
         while(budget > 0 && loopsLeft > 0) {
            --loopsLeft;
            // A draw that lands on a candidate still on cooldown adds nothing but still uses up
            // one of the 200 draws.
            Encounter picked = candidates.get(Game.random.nextInt(candidates.size));
            if(!picked.isActive()) {
               // setLevel(getId()) adds the cooldown to addedSoFar. With cooldown 0 nothing
               // changes and the enemy can be drawn again; otherwise it is blocked for the rest of
               // this plan.
               picked.setLevel(picked.getId());
               group.addEvent(picked);
               // The cost is taken even when it exceeds what is left; the loop stops once the
               // budget reaches 0 or below.
               budget -= picked.getCount();
            }

            // Drops candidates that no longer fit the budget, but never the last one, so a final
            // pick may overshoot. For example, with a budget of 10 and Fighter, Orber and Striker,
            // drawing Orber leaves 5 and drops Striker (8); Orber's cost of 5 still fits, so it
            // stays.
            for(Encounter encounter : candidates) {
               if(candidates.size > 1 && encounter.getCount() > budget) {
                  candidates.removeValue(encounter, true);
               }
            }
         }

         if(loopsLeft < 0 && Game.debug) {
            System.out.println("severe error in makePlan, maxloops: " + loopsLeft);
         }
      }

      return group;
   }

   /** A wave of a group marked finished; with the episode's last enemy beaten it is won. */
   public final boolean isCleared() {
      // True exactly while autoSpawn is off.
      return !this.autoSpawn;
   }

   public final boolean isWon() {
      // Reads the global Gameplay.wavesDone flag, not any state of this wave.
      return Gameplay.wavesDone;
   }

   /** The wave's lanes and ships run only while it is started. */
   public final void setStarted(boolean started) {
      // Writes the inherited active flag.
      this.active = started;
   }

   /** A fighter launched into the wave from a bay rather than through a lane. */
   public final void addFighter(Fighter fighter) {
      // Adds the fighter to this wave's ships, then points the fighter back at this wave.
      addShip(fighter);
      fighter.setWave(this);
   }

   public final boolean isAutoSpawn() {
      return this.autoSpawn;
   }

   /**
    * Episode5Enemies spawns switch this on, but create turns it off again afterwards for finished
    * groups.
    */
   public final void setAutoSpawn(boolean autoSpawn) {
      this.autoSpawn = autoSpawn;
   }

/**
    * 重置并初始化 waveGroups
    * @param load true 从存档读取，false 重新生成
    * @param episode 关卡类型
    */
   public static void initGroups(boolean load, NewWave.Episode episode) {
      // Resets the cooldown counter of every enemy, so no enemy is blocked at the start of a run
      // or load; the cooldown values themselves stay as they are.
      for(NewWave.Episode1Enemies enemy : NewWave.Episode1Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      for(NewWave.Episode2Enemies enemy : NewWave.Episode2Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      for(NewWave.Episode3Enemies enemy : NewWave.Episode3Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      for(NewWave.Episode4Enemies enemy : NewWave.Episode4Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      for(NewWave.Episode5Enemies enemy : NewWave.Episode5Enemies.values()) {
         enemy.addedSoFar = 0;
      }

      // The queue is emptied in both modes, so an empty or missing save leaves it empty.
      waveGroups.clear();
      if(!load) {
         // A new run plans six groups at consecutive levels starting from 1; create later tops the
         // queue up to seven.
         while(waveGroups.size < 6) {
            if(waveGroups.size == 0) {
               addGroup(1, episode);
            } else {
               addGroup(waveGroups.get(waveGroups.size - 1).level + 1, episode);
            }
         }

         // Chains the timers: with base time T and limits L1 and L2, the groups get T, T + L1 and
         // T + L1 + L2.
         long time = waveGroups.get(0).timer.getTime();

         for(WaveGroup group : waveGroups) {
            group.timer.setTime(time);
            time = group.currentLimit + time;
         }
      } else {
         // Each child of the saved element's first child is one group, with attributes n (level),
         // m (timer time), l (current limit), d (active) and now (1 when finished).
         XmlElement saved = XmlStorage.load("waves", StorageKey.getDefaultKey());
         if(saved != null && saved.hasChildren()) {
            for(XmlElement waveElement : saved.getFirstChild()) {
               int level = waveElement.getIntOr("n", 0);
               WaveGroup group = null;
               // A missing or zero level skips the element.
               if(level != 0) {
                  group = new WaveGroup(level);
                  // m falls back to the group's own timeLimit, and l falls back to m.
                  long time = waveElement.getLongOr("m", group.timeLimit);
                  long limit = waveElement.getLongOr("l", time);
                  group.timer.setTime(time);
                  group.active = waveElement.getBoolean("d", false);
                  if(waveElement.getIntOr("now", -1) == 1) {
                     group.finished = true;
                  }

                  if(waveElement.hasChildren()) {
                     // The encounters are the children of the group element's first child. An e of
                     // 1 to 5 selects that episode's enemy enum, e 0 with ev 1 marks an Events
                     // constant, and n holds the constant name.
                     for(XmlElement eventElement : waveElement.getFirstChild()) {
                        int episodeNumber = eventElement.getIntOr("e", 0);
                        Encounter encounter;
                        if(episodeNumber == 0) {
                           if(eventElement.getIntOr("ev", 0) == 1) {
                              // valueOf throws IllegalArgumentException when the name matches no
                              // constant.
                              encounter = NewWave.Events.valueOf(eventElement.getAttribute("n"));
                           } else {
                              encounter = null;
                           }
                        } else {
                           String name = eventElement.getAttribute("n");
                           switch(episodeNumber) {
                           case 1:
                              encounter = NewWave.Episode1Enemies.valueOf(name);
                              break;
                           case 2:
                              encounter = NewWave.Episode2Enemies.valueOf(name);
                              break;
                           case 3:
                              encounter = NewWave.Episode3Enemies.valueOf(name);
                              break;
                           case 4:
                              encounter = NewWave.Episode4Enemies.valueOf(name);
                              break;
                           case 5:
                              encounter = NewWave.Episode5Enemies.valueOf(name);
                              break;
                           default:
                              encounter = null;
                           }
                        }

                        // Entries with an unknown episode number, or with e 0 but no ev 1, are
                        // skipped.
                        if(encounter != null) {
                           group.addEvent(encounter);
                        }
                     }
                  }

                  // currentLimit is set last, after the events are added.
                  group.currentLimit = limit;
               }

               if(group != null) {
                  waveGroups.add(group);
               }
            }
         }
      }

   }

   /**
    * Subtracts offset from every group's timer time, which leaves the spacing between the groups
    * unchanged.
    */
   public static void shiftTimers(long offset) {
      for(WaveGroup group : waveGroups) {
         long time = group.timer.getTime() - offset;
         group.timer.setTime(time);
      }

   }

   /**
    * The level argument is used only when the queue is empty; otherwise new groups continue from
    * the last group's level plus one.
    */
   public static NewWave create(int level, NewWave.Episode episode) {
      while(waveGroups.size < 7) {
         if(waveGroups.size == 0) {
            addGroup(level, episode);
         } else {
            addGroup(waveGroups.get(waveGroups.size - 1).level + 1, episode);
         }
      }

      // Because waveGroups is unordered, removeIndex(0) moves the last group into slot 0; the sort
      // below puts the queue back in order.
      WaveGroup group = waveGroups.removeIndex(0);
      NewWave wave = new NewWave(group.level);

      // setWave runs once per pick, so an encounter drawn three times spawns three times. After
      // each spawn the wave's focus ship, if there is one, is tagged with that encounter's name.
      for(Encounter encounter : group.events) {
         encounter.setWave(wave);
         BattleEntity focusShip = wave.getFocusShip();
         if(focusShip != null) {
            focusShip.setTag(encounter.getName());
         }
      }

      // Counts one per pick of any encounter named "Fighter", so three Fighter picks give 3.
      for(Object event : group.events) {
         wave.specialWave |= event instanceof NewWave.Events;
         if("Fighter".equals(((Encounter)event).getName())) {
            ++wave.fighterCount;
         }
      }
      wave.bossWave = group.level == 50;

      wave.waveActive = group.active;
      // Runs after the spawns, so it overrides the setAutoSpawn(true) that Episode5Enemies spawns
      // make.
      if(group.finished) {
         wave.autoSpawn = false;
      }

      // The group's optional listener receives the wave's ships after they have spawned.
      if(group.listener != null) {
         group.listener.accept(wave.ships);
      }

      waveGroups.sort();
      // The new first group keeps its own timer time, and each later group follows it spaced by
      // currentLimit.
      long time = waveGroups.get(0).timer.getTime();

      for(WaveGroup next : waveGroups) {
         next.timer.setTime(time);
         time = next.currentLimit + time;
      }

      return wave;
   }

   /**
    * Serializes the queue as a planned element with one w child per group and passes a
    * WaveUploader for it to Game.submit. Needs at least one group, since it reads the first
    * group's timer.
    */
   public static void saveToPlan() {
      XmlElement plan = FastXMLReader.parseString("<planned/>");
      long time = waveGroups.get(0).timer.getTime();

      // The timers are chained again here, so each m written is the chained time, and every
      // group's own timer is updated too.
      for(WaveGroup group : waveGroups) {
         group.timer.setTime(time);
         time += group.currentLimit;
         XmlElement waveElement = plan.addChildNamed("w");
         waveElement.setInt("n", group.level);
         waveElement.setLong("m", group.timer.getTime());
         waveElement.setBoolean("d", group.active);
         // now is written only for finished groups; loading treats a missing now as not finished.
         if(group.finished) {
            waveElement.setInt("now", 1);
         }

         waveElement.setLong("l", group.currentLimit);

         // Each encounter appends its own e child to the w element.
         for(Encounter encounter : group.events) {
            encounter.setWaveData(waveElement);
         }
      }

      Game.submit(new WaveUploader(plan));
   }

   /**
    * Moves the first group's encounters onto the second and marks the second active; the first
    * group stays in the queue with no events. Needs at least two groups.
    */
   public static void mergeFirstGroup() {
      WaveGroup first = waveGroups.get(0);
      WaveGroup second = waveGroups.get(1);

      for(Encounter encounter : first.events) {
         second.events.add(encounter);
      }

      first.events.clear();
      second.active = true;
   }

   /**
    * An episode's difficulty: every episode starts at Easy; the set-up screen toggles Normal.
    */
   public enum Difficulty {
      Easy, Normal
   }

   public enum Episode {
      episode1("wanderer", "第一章：游荡者"),
      episode2("troll", "第二章：三合一"),
      episode3("siren", "第三章：席拉"),
      episode4("celestial", "第四章：庆典"),
      episode5("unknown", "第五章：最后一站");

      /**
       * False until initAchievements fills the four achievement fields; both unlock methods check
       * it before use.
       */
      private boolean achievementsInited;
      private Battlestation.FAchievement boss;
      private boolean endless;
      private Battlestation.FAchievement wave10;
      private Battlestation.FAchievement wave25;
      private Battlestation.FAchievement wave40;
      private final String racePic;
      private final String name;
      /**
       * Every constant starts at Easy, and setDifficulty changes it for that constant only.
       */
      private NewWave.Difficulty difficulty;


      private Episode(String racePic, String name) {
         this.racePic = racePic;
         this.name = name;
         this.difficulty = NewWave.Difficulty.Easy;
      }

      private void initAchievements() {
         switch(this) {
         case episode1:
            this.wave10 = Battlestation.FAchievement.E1Wave10;
            this.wave25 = Battlestation.FAchievement.E1Wave25;
            this.wave40 = Battlestation.FAchievement.E1Wave40;
            this.boss = Battlestation.FAchievement.E1Boss;
            break;
         case episode2:
            this.wave10 = Battlestation.FAchievement.E2Wave10;
            this.wave25 = Battlestation.FAchievement.E2Wave25;
            this.wave40 = Battlestation.FAchievement.E2Wave40;
            this.boss = Battlestation.FAchievement.E2Boss;
            break;
         case episode3:
            this.wave10 = Battlestation.FAchievement.E3Wave10;
            this.wave25 = Battlestation.FAchievement.E3Wave25;
            this.wave40 = Battlestation.FAchievement.E3Wave40;
            this.boss = Battlestation.FAchievement.E3Boss;
            break;
         case episode4:
            this.wave10 = Battlestation.FAchievement.E4Wave10;
            this.wave25 = Battlestation.FAchievement.E4Wave25;
            this.wave40 = Battlestation.FAchievement.E4Wave40;
            this.boss = Battlestation.FAchievement.E4Boss;
            break;
         case episode5:
            this.wave10 = Battlestation.FAchievement.E5Wave10;
            this.wave25 = Battlestation.FAchievement.E5Wave25;
            this.wave40 = Battlestation.FAchievement.E5Wave40;
            this.boss = Battlestation.FAchievement.E5Boss;
            break;
         default:
            break;
         }

         this.achievementsInited = true;
      }

      /**
       * Only waves 10, 25 and 40 map to an achievement; any other number leaves null, which unlock
       * ignores.
       */
      public final void unlockWaveAchievement(int wave) {
         if(!this.achievementsInited) {
            this.initAchievements();
         }

         Battlestation.FAchievement achievement = null;
         if(wave == 10) {
            achievement = this.wave10;
         } else if(wave == 25) {
            achievement = this.wave25;
         } else if(wave == 40) {
            achievement = this.wave40;
         }

         unlock(achievement);
      }

      /**
       * Unlocks only when a platform service exists, local "achievements" storage holds no true
       * entry under the achievement's name, and the platform call returns true. The local entry is
       * then set, so later calls skip the platform.
       */
      private static void unlock(Battlestation.FAchievement achievement) {
         if(achievement != null && Battlestation.platformService != null && !Game.getInstance().getStorage().getBoolean("achievements", achievement.toString(), false) && Battlestation.platformService.unlockAchievement(achievement)) {
            Game.getInstance().getStorage().putBoolean("achievements", achievement.toString(), true);
         }

      }

      public final void unlockBossAchievement() {
         if(!this.achievementsInited) {
            this.initAchievements();
         }

         unlock(this.boss);
      }

      /**
       * isEndless ignores this flag for episode5, which is always endless.
       */
      public final void setEndless(boolean endless) {
         this.endless = endless;
      }

      public final boolean isEndless() {
         return this == episode5?true:this.endless;
      }

      public final String getAnimationName() {
         return this.racePic;
      }

      public final String getTitle() {
         return this.name;
      }

      /**
       * Episode 5 is the last one.
       */
      public final boolean isFinalEpisode() {
         return this == episode5;
      }

      public final NewWave.Difficulty getDifficulty() {
         return this.difficulty;
      }

      public final void setDifficulty(NewWave.Difficulty difficulty) {
         this.difficulty = difficulty;
      }
   }

   /**
    *
    * 特殊事件，存档时记为 e=0、ev=1。
    */
   public enum Events implements Encounter {
      UnknownBoss("Unknown Threat") {
         @Override
         public final void setWave(Wave wave) {
            UnknownBoss boss = new UnknownBoss();
            PlayScreen.spawner.addShip(boss);
            wave.addShip(boss);
            // The boss is placed at (240, 1300) and steered toward (240, 700). saveSpeed runs
            // after the target is set, and the boss starts disabled.
            boss.setPosition(240.0F, 1300.0F);
            boss.setRotation(-90.0F);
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

      /**
       * Display name, used for ship tags and for the Fighter count in create; saving uses the
       * constant name instead.
       */
      private String name;


      private Events(String name) {
         this.name = name;
      }

      @Override
      public final String getName() {
         return this.name;
      }

      /**
       * A cooldown of 0, so a pick adds nothing to any counter.
       */
      @Override
      public final int getId() {
         return 0;
      }

      /**
       * Events keep no cooldown counter, so both the -1 countdown in makePlan and the add after a
       * pick do nothing.
       */
      @Override
      public final void setLevel(int amount) {
      }

      @Override
      public final boolean isActive() {
         // Never on cooldown, so an event can be drawn more than once in one plan.
         return false;
      }

      @Override
      public final int getCount() {
         return 1;
      }

      @Override
      public final void setWaveData(XmlElement waveElement) {
         XmlElement element = waveElement.addChildNamed("e");
         element.setInt("e", 0);
         element.setInt("ev", 1);
         // toString here is the constant name, which is what valueOf expects on load.
         element.setAttribute("n", this.toString());
      }
   }

   /**
    * Spawns go through Wave's own spawn methods. The cost is charged against the budget and is
    * also the lowest scaled level at which the enemy becomes a candidate.
    */
   public enum Episode1Enemies implements Encounter {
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
            // Sets the endless flag on the shared Wave.Level.Level2 constant, so the setting stays
            // on that constant after this spawn.
            Wave.Level level = Wave.Level.Level2;
            level.setEndless(Gameplay.currentEpisode.isEndless());
            NewWave.spawnMotherShip2(wave, level);
         }
      };

      /**
       * Remaining cooldown: raised by cooldown when picked, lowered by one in each plan where this
       * enemy is a candidate, and reset to 0 by initGroups.
       */
      int addedSoFar;
      private final String name;
      private final int cost;
      private final Side side;
      /**
       * The amount added to addedSoFar on a pick, and the value getId returns. 0 means the enemy
       * never blocks. It starts at 2 and addGroup rewrites it on each call.
       */
      int cooldown;


      private Episode1Enemies(String name, int cost, Side side) {
         this.name = name;
         this.cost = cost;
         this.side = side;
         this.cooldown = 2;
      }

      @Override
      public final void setLevel(int amount) {
         // Non-negative amounts always add. A negative amount applies only while the counter is
         // above zero, so makePlan's -1 never takes it below 0.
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
         // With cooldown 0 this is false even when the counter is positive.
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
         // e 1 selects this enum on load. n is the constant name, not the display name, so
         // Bombarder is saved as Bombarder even though it is shown as Orb Carrier.
         XmlElement element = waveElement.addChildNamed("e");
         element.setInt("e", 1);
         element.setAttribute("n", this.toString());
      }
   }

   /**
    * Same cost and cooldown scheme, spawned through this class's race spawners using the race from
    * getRaces.
    */
   public enum Episode2Enemies implements Encounter {
      Fighter("Fighter", 1, Side.Race1) {
         @Override
         public final void setWave(Wave wave) {
            NewWave.spawnNewFighter(wave);
         }
      },
      Shuttle("Shuttle", 5, Side.Race1) {
         @Override
         public final void setWave(Wave wave) {
            NewWave.spawnShuttle(wave);
         }
      },
      Carrier("Carrier", 12, Side.Race1) {
         @Override
         public final void setWave(Wave wave) {
            NewWave.spawnRaceCruiser(wave);
         }
      },
      Torpedor("Torpedor", 20, Side.Race1) {
         @Override
         public final void setWave(Wave wave) {
            NewWave.spawnRaceDestroyer(wave);
         }
      },
      Battleship("Battleship", 30, Side.Race1) {
         @Override
         public final void setWave(Wave wave) {
            NewWave.spawnRaceBattleship(wave);
         }
      },
      Capital("Capital", 50, Side.Race1) {
         @Override
         public final void setWave(Wave wave) {
            // Besides the capital, this encounter spawns six fighters and four shuttles; the
            // shuttles are subject to spawnShuttle's docking check.
            NewWave.spawnRaceCapital(wave);

            int i;
            for(i = 0; i < 6; ++i) {
               NewWave.spawnNewFighter(wave);
            }

            for(i = 0; i < 4; ++i) {
               NewWave.spawnShuttle(wave);
            }

         }
      };

      int addedSoFar;
      private final String name;
      private final int cost;
      private final Side side;
      int cooldown;


      private Episode2Enemies(String name, int cost, Side side) {
         this.name = name;
         this.cost = cost;
         this.side = side;
         this.cooldown = 2;
      }

      @Override
      public final void setLevel(int amount) {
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
         XmlElement element = waveElement.addChildNamed("e");
         // e 2 selects Episode2Enemies on load.
         element.setInt("e", 2);
         element.setAttribute("n", this.toString());
      }
   }

   public enum Episode3Enemies implements Encounter {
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
      /**
       * addGroup gives this constant cooldown 4 unless the episode is endless past level 55, so
       * after a pick it skips the next three plans where it is a candidate.
       */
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
            // The capital comes with six fighters and three frigates.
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


      private Episode3Enemies(String name, int cost, Side side) {
         this.name = name;
         this.cost = cost;
         this.side = side;
         this.cooldown = 2;
      }

      @Override
      public final void setLevel(int amount) {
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
         XmlElement element = waveElement.addChildNamed("e");
         // e 3 selects Episode3Enemies on load.
         element.setInt("e", 3);
         element.setAttribute("n", this.toString());
      }
   }

   /**
    * Declared order differs from cost order (Fixer at 20 before Carrier at 12); candidates are
    * filtered by cost and drawn uniformly.
    */
   public enum Episode4Enemies implements Encounter {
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
      /**
       * Cooldown 3 from addGroup, unless the episode is endless past level 55.
       */
      Fixer("Fixer", 20, Side.Race3) {
         @Override
         public final void setWave(Wave wave) {
            NewWave.spawnRaceCruiser(wave);
         }
      },
      /**
       * Cooldown 2 from addGroup, unless the episode is endless past level 55.
       */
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


      private Episode4Enemies(String name, int cost, Side side) {
         this.name = name;
         this.cost = cost;
         this.side = side;
         this.cooldown = 2;
      }

      @Override
      public final void setLevel(int amount) {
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
         XmlElement element = waveElement.addChildNamed("e");
         // e 4 selects Episode4Enemies on load.
         element.setInt("e", 4);
         element.setAttribute("n", this.toString());
      }
   }

   /**
    * Fighter costs 5 here, so levels 2 to 4 have no candidate and plan an empty group; levels 5 to
    * 11 offer only Fighter, and Splitter joins from level 12.
    */
   public enum Episode5Enemies implements Encounter {
      Fighter("Fighter", 5, Side.Race4) {
         @Override
         public final void setWave(Wave wave) {
            // The cast below expects the wave to be a NewWave; create still clears autoSpawn
            // afterwards, because every episode 5 group is finished.
            NewWave.spawnNewFighter(wave);
            ((NewWave)wave).setAutoSpawn(true);
         }
      },
      /**
       * Shown as Doombringer. Its cooldown is 2, or 1 in endless play past level 55.
       */
      Splitter("Doombringer", 12, Side.Race4) {
         @Override
         public final void setWave(Wave wave) {
            NewWave.spawnRaceBattleship(wave);
            ((NewWave)wave).setAutoSpawn(true);
         }
      };

      /**
       * The same cooldown counter as in the other enemy enums, reset by initGroups.
       */
      int addedSoFar;
      private final String name;
      private final int cost;
      private final Side side;
      int cooldown;


      private Episode5Enemies(String name, int cost, Side side) {
         this.name = name;
         this.cost = cost;
         this.side = side;
         this.cooldown = 2;
      }

      @Override
      public final void setLevel(int amount) {
         // makePlan's -1 stops at 0, and a pick adds the current cooldown.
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
         // True while on cooldown, which blocks Splitter within a plan once it has been picked.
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
         XmlElement element = waveElement.addChildNamed("e");
         // e 5 selects Episode5Enemies on load.
         element.setInt("e", 5);
         element.setAttribute("n", this.toString());
      }
   }
}
