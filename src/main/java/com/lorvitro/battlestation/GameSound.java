/*
 * Plays each effect by queueing a Play command on the shared audio worker, scaled by a per-sound
 * volume. Each enum constant is one shared instance, so its cooldown timer is shared by every
 * caller of that sound.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.Game;
import fi.braretec.framework.library.Audio;
import fi.braretec.framework.library.AudioCommand;
import fi.braretec.framework.library.AudioWorker;

/**
 * The battle's sound effects, each the library audio of the same name. A sound plays at most once
 * per MIN_INTERVAL seconds, so weapons that call play every frame (the lasers) do not stack it;
 * update counts that time down.
 */
public enum GameSound {
	Laser, HitShield, pickup, plasma, Bolter, Projectile, Orb, Missile, Rifle;

	private static final float	MIN_INTERVAL	= 0.1f;

	private float					volume			= 1;
	private float					timer;

	/** Plays the sound at its library volume times the volume set here. */
	public final void play() {
		// Example at 60 frames a second: after a play the timer is 0.1 and update takes about
		// 0.017 off it per frame, so the next play goes through roughly six frames later.
		if (timer > 0) return;
		final Audio audio = Game.assets.getAudio(name());
		if (audio == null) return;
		timer = MIN_INTERVAL;
		final AudioWorker player = Audio.getPlayer();
		final AudioCommand command = player.obtainAudioCommand();
		command.audio = audio;
		command.operation = Audio.AudioOP.Play;
		command.volume = audio.volume * volume;
		command.pitch = 1;
		player.queueAudio(command);
	}

	/** Scales the library volume of this sound, 1 being unchanged. */
	public final void setVolume(float volume) {
		this.volume = volume;
	}

	public final void update(float delta) {
		// update must be called every frame; without it the timer never falls and the sound plays
		// only once.
		timer -= delta;
	}
}
