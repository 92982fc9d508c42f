/*
 * Describes one sound effect or music track by up to three file paths (mp3, ogg and wav) with
 * their lengths and a volume, stored and restored as XML attributes. Loading and playing go
 * through a single static AudioWorker. startPlayer must therefore run before queueLoad,
 * queueLoadSound, play or playPitch, which all take pooled commands from it. Music is created
 * through Gdx.audio and registered in MusicManager's cache, while sound effects come lazily from
 * SoundManager. The music and sound fields are volatile, and the worker runs on its own daemon
 * thread.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import fi.braretec.framework.Game;
import fi.braretec.framework.ManagedSound;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.SoundManager;
import fi.braretec.framework.persistence.Persistable;
import fi.braretec.utils.XmlElement;

public final class Audio implements Persistable {
   
   static AudioWorker worker;
   private float mp3Length, oggLength, wavLength;
   private String id, name, oggPath, mp3Path, wavPath;
   private volatile Music music;
   /**
    * Volume passed with each play command; load keeps this value when the "vo" attribute is
    * missing.
    */
   public int volume = 70;
   AudioType type;
   volatile ManagedSound sound;
   
   // Returns the loaded sound effect, loading it first if needed; music has no sound.
   final ManagedSound getSound() {
	  if (type == AudioType.Music)
		 return null;
	  if (sound == null)
		 loadSound();
	  return sound;
   }
   
   /**
    * Replaces any earlier worker; the thread is a daemon, so it does not keep the program running
    * on exit.
    */
   public static AudioWorker startPlayer() {
	  worker = new AudioWorkerImpl();
	  final Thread thread = new Thread((AudioWorkerImpl) worker, "audio");
	  thread.setDaemon(true);
	  thread.start();
	  return worker;
   }
   
   public static AudioWorker getPlayer() {
	  return worker;
   }
   
   public static void updatePlayer() {
	  worker.update();
   }
   
   /**
    * An earlier cache entry under the same name is replaced, with only a debug message; any
    * exception while creating the music gives null.
    */
   static Music loadMusic(String file, String name) {
	  Music m = null;
	  try {
		 m = Gdx.audio.newMusic(Gdx.files.internal(file));
		 
		 if (MusicManager.getMusicCache().put(name, m) != null) {
			if (Game.debug)
			   System.out.println("Audio:" + name + " var already added");
		 }
	  } catch (Exception e) {
		 if (Game.debug)
			e.printStackTrace();
		 m = null;
	  }
	  return m;
   }
   
   public final void setName(String name) {
	  this.name = name;
   }
   
   public final String getName() {
	  return name;
   }
   
   public final AudioType getType() {
	  return type;
   }
   
   @Override
   public final void save(XmlElement e) {
	  // The type is written by enum name so load can read it back with valueOf; each path is
	  // written only when set, together with its length.
	  e.setAttribute("at", type.toString());
	  if (id != null)
		 e.setAttribute("id", id);
	  if (mp3Path != null) {
		 e.setAttribute("mp3", mp3Path);
		 e.setFloat("mp3l", mp3Length);
	  }
	  if (oggPath != null) {
		 e.setAttribute("ogg", oggPath);
		 e.setFloat("oggl", oggLength);
	  }
	  if (wavPath != null) {
		 e.setAttribute("wav", wavPath);
		 e.setFloat("wavl", wavLength);
	  }
	  e.setInt("vo", volume);
   }
   
   @Override
   public final void load(XmlElement e) {
	  // A missing or unknown "at" value leaves the type as Music.
	  AudioType type = AudioType.Music;
	  try {
		 String s = e.getAttribute("at");
		 
		 if (s != null)
			type = AudioType.valueOf(s);
	  } catch (Exception ea) {
		 if (Game.debug)
			ea.printStackTrace();
	  }
	  
	  String s = e.getAttribute("id");
	  if (s != null)
		 id = s;
	  
	  this.type = type;
	  oggPath = e.getAttribute("ogg");
	  mp3Path = e.getAttribute("mp3");
	  wavPath = e.getAttribute("wav");
	  
	  mp3Length = e.getFloatOr("mp3l", 0);
	  oggLength = e.getFloatOr("oggl", 0);
	  wavLength = e.getFloatOr("wavl", 0);
	  
	  volume = e.getIntOr("vo", volume);
   }
   
   public final Music getMusic() {
	  return music;
   }
   
   public final void queueLoad() {
	  if (type == AudioType.Music) {
		 MusicOperation mc = worker.obtainMusicOperation();
		 mc.operation = MusicOP.Load;
		 mc.audio = this;
		 worker.queueMusic(mc);
	  }
   }
   
   /**
    * Tries the path as given, then under "exported/"; returns null when the path is null or
    * neither file exists.
    */
   private Music loadMusicFile(String file) {
	  Music m = null;
	  if (file != null)
		 if (Gdx.files.internal(file).exists()) {
			m = loadMusic(file, name);
		 } else if (Gdx.files.internal("exported/" + file).exists()) {
			m = loadMusic("exported/" + file, name);
		 }
	  return m;
   }
   
   public final Music prepareMusic() {
	  if (type != AudioType.Music)
		 return null;
	  // Ogg is chosen only when the configured extension is ".ogg" and an ogg path exists.
	  // Otherwise mp3 is used, which gives null music when no mp3 path is set.
	  if (Settings2.soundExtension.equals(".ogg") && oggPath != null) {
		 music = loadMusicFile(oggPath);
	  } else {
		 music = loadMusicFile(mp3Path);
	  }
	  return music;
   }
   
   final void loadSound() {
	  if (type != AudioType.Music && sound == null) {
		 // Prefers mp3, then ogg, then wav; does nothing for music or when a sound is already
		 // loaded.
		 if (mp3Path != null)
			sound = SoundManager.loadSound(mp3Path);
		 else if (oggPath != null)
			sound = SoundManager.loadSound(oggPath);
		 else
			sound = SoundManager.loadSound(wavPath);
	  }
   }
   
   public final void unloadSound() {
	  if (type != AudioType.Music && sound != null) {
		 try {
			SoundManager.removeSound(sound);
		 } catch (Exception e) {
			e.printStackTrace();
		 }
		 // Cleared even if removal failed, so a later getSound loads the sound again.
		 sound = null;
	  }
   }
   
   public final void queueLoadSound() {
	  AudioCommand ac = worker.obtainAudioCommand();
	  ac.audio = this;
	  ac.operation = AudioOP.Load;
	  
	  worker.queueAudio(ac);
   }
   
   public final void play() {
	  // A sound that exists but is still loading drops the call; volume is read now, so later
	  // changes do not affect this queued command.
	  if (sound == null || sound.isLoaded()) {
		 AudioCommand ac = worker.obtainAudioCommand();
		 ac.audio = this;
		 ac.operation = AudioOP.Play;
		 ac.volume = volume;
		 ac.pitch = 1;
		 worker.queueAudio(ac);
	  }
   }
   
   public final void playPitch(float pitch) {
	  if (sound == null || sound.isLoaded()) {
		 AudioCommand ac = worker.obtainAudioCommand();
		 ac.audio = this;
		 ac.operation = AudioOP.PlayPitch;
		 ac.volume = volume;
		 ac.pitch = pitch;
		 worker.queueAudio(ac);
	  }
   }
   
   public final void setMusicLooping(boolean looping, float fadeInLength) {
	  if (type == AudioType.Music)
		 MusicManager.playFadeIn(name, looping, 0.0f);
   }
   
   /** Sound operations of the audio worker. */
   public enum AudioOP {
	  Load, Play, PlayPitch, StopAll
   }
   
   /** Music operations of the audio worker. */
   public enum MusicOP {
	  Load, PlayFadeIn, FadeOut, Pause, Stop, SetReady
   }
   
}
