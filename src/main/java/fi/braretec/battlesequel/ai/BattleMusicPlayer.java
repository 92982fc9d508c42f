/*
 * Plays one looping track per episode, in a combat and an idle variant, and crossfades between
 * them. playTrack turns the current track into the previous one; update then fades the previous
 * track out while fading the new one in up to 0.7. Every half second update checks whether the
 * current track still plays and otherwise starts the idle track. The enabled flag, set by
 * enableMusic or setPlaying and cleared by pauseAllTracks, gates every playTrack call.
 */
package fi.braretec.battlesequel.ai;

import com.badlogic.gdx.audio.Music;
import com.lorvitro.battlestation.MusicPlayer;

import fi.braretec.battlesequel.Gameplay;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;

public final class BattleMusicPlayer extends MusicPlayer {

   private boolean firstLoad = true;
   private Music episodeTrack, previousTrack;
   private float   volume, fadeTime;
   private boolean idleMode;
   private volatile boolean          enabled;

   @Override
   protected final void loadTracks() {
      // Even indices hold combat tracks and odd indices idle tracks, with episode n at 2(n-1) and
      // 2(n-1)+1; playRandomTrack and playIdleTrack rely on this layout.
      tracks = new Music[10];
      tracks[0] = MusicManager.getMusic("e1combat");
      tracks[1] = MusicManager.getMusic("e1idle");
      tracks[2] = MusicManager.getMusic("e2combat");
      tracks[3] = MusicManager.getMusic("e2idle");
      tracks[4] = MusicManager.getMusic("e3combat");
      tracks[5] = MusicManager.getMusic("e3idle");
      tracks[6] = MusicManager.getMusic("e4combat");
      tracks[7] = MusicManager.getMusic("e4idle");
      tracks[8] = MusicManager.getMusic("e5combat");
      tracks[9] = MusicManager.getMusic("e5idle");
   }

   @Override
   public final void update(final float delta) {
      if (Settings2.musicEnabled) {
         if (previousTrack != null && previousTrack != episodeTrack) {
            // fadeTime starts at the volume the old track had when it was replaced, so a track at
            // 0.7 goes silent after 1 second (0.7 / 0.7 per second).
            fadeTime -= delta * 0.7f;
            if (fadeTime < 0) {
               previousTrack.stop();
               previousTrack = null;
            } else {
               previousTrack.setVolume(fadeTime);
            }
         }
         if (volume < 0.7f) {
            // The fade-in climbs 0.5 per second and reaches 0.7 in about 1.4 seconds; the last
            // step can push volume slightly past 0.7.
            volume += delta * 0.5f;
            if (episodeTrack != null) {
               episodeTrack.setVolume(volume);
            }
         }

         timer += delta;
         // timer limits the playback check to once every 0.5 seconds.
         if (timer < 0.5f) return;
         timer = 0;
         if (isAnyPlaying()) {return;}
         // else restart
         playIdleTrack();
      }
   }

   @Override
   protected final boolean isAnyPlaying() {
      return episodeTrack == null ? false : episodeTrack.isPlaying();
   }

   @Override
   public final void playRandomTrack() {
      if (!Settings2.musicEnabled) return;
      // In combat mode a playing track is kept, but from idle mode the combat track replaces
      // whatever is playing.
      if (!idleMode && isAnyPlaying()) return;
      switch (Gameplay.currentEpisode) {
         case episode1:
            playTrack(tracks[0]);
            break;
         case episode2:
            playTrack(tracks[2]);
            break;
         case episode3:
            playTrack(tracks[4]);
            break;
         case episode4:
            playTrack(tracks[6]);
            break;
         case episode5:
            playTrack(tracks[8]);
            break;
      }
      idleMode = false;
   }

   private void playIdleTrack() {
      if (idleMode && isAnyPlaying()) return;
      switch (Gameplay.currentEpisode) {
         case episode1:
            playTrack(tracks[1]);
            break;
         case episode2:
            playTrack(tracks[3]);
            break;
         case episode3:
            playTrack(tracks[5]);
            break;
         case episode4:
            playTrack(tracks[7]);
            break;
         case episode5:
            playTrack(tracks[9]);
            break;
      }
      idleMode = true;
   }

   private void playTrack(final Music track) {
      if (!enabled) return;
      if (track == null) {
         // A null slot means the tracks are not loaded. The first time, this reloads them but
         // plays nothing; later null slots are ignored.
         if (!firstLoad) return;
         loadTracks();
         firstLoad = false;
         return;
      }

      previousTrack = episodeTrack;
      episodeTrack = track;
      // The old track fades from its current volume, and the new one starts from silence.
      fadeTime = volume;
      volume = 0;

      if (Settings2.musicEnabled) {
         episodeTrack.play();
         episodeTrack.setVolume(volume);
         episodeTrack.setLooping(true);
      }
   }

   @Override
   public final void resume() {
      if (currentTrack != null && currentTrack.isPlaying()) {
         currentTrack.stop();
         activeTrack = currentTrack;
      }
   }

   @Override
   public final void pause() {
      stopAllTracks();
   }

   private void stopAllTracks() {
      if (tracks != null) for (final Music track : tracks)
         if (track != null && track.isPlaying()) {
            track.stop();
         }
   }

   public final void ensureIdleTrack() {
      if (!Settings2.musicEnabled || idleMode) return;
      playIdleTrack();
   }

   public final void pauseAllTracks() {
      if (tracks != null) for (final Music track : tracks)
         if (track != null && track.isPlaying()) {
            track.pause();
         }
      enabled = false;
   }

   public final void enableMusic() {
      enabled = true;
   }

   public final void setPlaying(final boolean b) {
      if (!b) {
         stopAllTracks();
      } else if (episodeTrack != null) {
         episodeTrack.play();
      } else {
         enabled = true;
         idleMode = false;
         playIdleTrack();
      }
   }
}
