/*
 * Plays background music from three gameplay tracks and a menu track, all looked up by name in
 * MusicManager. playRandomTrack starts one gameplay track when none is playing, and update falls
 * back to the menu track when nothing plays. pause, resume and stop act on whichever track is
 * held. stop, update and playRandomTrack return at once while music is disabled.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;

public class MusicPlayer
{

    protected final Array<Music> queue = new Array<>(5);
    /**
     * currentTrack is the last gameplay track chosen; activeTrack is the one resume last continued
     * and stop ends.
     */
    protected Music currentTrack;
    protected float timer;
    protected Music activeTrack;
    protected Music tracks[];
    protected Music menuTrack;

    public MusicPlayer()
    {
        loadTracks();
    }

    protected void loadTracks()
    {
        tracks = new Music[3];
        tracks[0] = MusicManager.getMusic("m1");
        tracks[1] = MusicManager.getMusic("m2");
        tracks[2] = MusicManager.getMusic("m3");
        menuTrack = MusicManager.getMusic("menu");
    }

    public void resume()
    {
        // resume only continues a track that already reports playing, and the menu track is
        // checked first.
        if(menuTrack.isPlaying())
        {
            menuTrack.play();
            activeTrack = menuTrack;
        } else
        if(currentTrack != null && currentTrack.isPlaying())
        {
            currentTrack.play();
            activeTrack = currentTrack;
            return;
        }
    }

    public final void stop()
    {
        if(!Settings2.musicEnabled)
            return;
        if(activeTrack != null)
        {
            activeTrack.stop();
            activeTrack = null;
            return;
        } else
        {
            return;
        }
    }

    public void update(float delta)
    {
        if(!Settings2.musicEnabled)
            return;
        // Checks run once 0.3 seconds of delta has summed up, about every 18 frames at 60 per
        // second; time past 0.3 is dropped on reset.
        timer += delta;
        if(timer < 0.3F)
        {
            return;
        } else
        {
            timer = 0.0F;
            if(!isAnyPlaying() && !menuTrack.isPlaying())
            {
                menuTrack.play();
                return;
            }
            return;
        }
    }

    protected boolean isAnyPlaying()
    {
        // Only the three gameplay tracks count here; the menu track is checked separately.
        boolean anyPlaying = false;
        for(Music music : tracks)
        {
            if(music.isPlaying())
                anyPlaying = true;
        }

        return anyPlaying;
    }

    public void playRandomTrack()
    {
        if(!Settings2.musicEnabled)
            return;
        if(isAnyPlaying())
        {
            return;
        } else
        {
            // Everything is paused first, so the menu track stops before a random one of the three
            // gameplay tracks starts.
            pause();
            int i = Game.random.nextInt(tracks.length);
            tracks[i].play();
            currentTrack = tracks[i];
            return;
        }
    }

    public void pause()
    {
        if(menuTrack.isPlaying())
            menuTrack.pause();
        for(Music music : tracks)
        {
            if(music.isPlaying())
                music.pause();
        }

    }
}
