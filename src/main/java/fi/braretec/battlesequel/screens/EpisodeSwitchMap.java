/*
 * Lookup table mapping each NewWave.Episode ordinal to a case number from 1 to 5 for switches over
 * that enum. Each slot is filled inside its own try, so a constant missing at run time leaves just
 * that slot at 0 instead of failing class initialisation.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.battlesequel.NewWave;

final class EpisodeSwitchMap {
   static final int[] $SwitchMap$fi$braretec$battlesequel$NewWave$Episode = new int[NewWave.Episode.values().length];

   static {
      try {
         $SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode1.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode2.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode3.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode4.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$fi$braretec$battlesequel$NewWave$Episode[NewWave.Episode.episode5.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
   }
}
