/*
 * Holds one process-wide player, made on the first getInstance and cleared by release. playMusic
 * remembers the last resource, so re-enabling music restarts it. playSound maps a sound index to a
 * SoundPool id loaded at construction and records each stream, so that stop can end them.
 */
package com.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.bellera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Music (one looping MediaPlayer) and game sounds (a SoundPool), both on the music stream. A
 * game sound id is the index of its raw file in SOUNDS.
 */
public class SoundPlayer {
	static final int[] SOUNDS = {R.raw.game, R.raw.hall};
	private static SoundPlayer instance;

	private final Context context;
	private final AudioManager audio;
	private final SoundPool pool;
	private final int[] poolIds = new int[SOUNDS.length];
	private final List<Integer> streams = new ArrayList<>();
	private MediaPlayer music;
	private int musicRes;
	private boolean musicEnabled = true;
	private boolean soundEnabled = true;

	private SoundPlayer(Context context) {
		// Keeps the application context, so the singleton does not hold on to the screen that
		// first asked for it.
		this.context = context.getApplicationContext();
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// At most four game sounds play at once.
		pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (int i = 0; i < SOUNDS.length; i++) {
			poolIds[i] = pool.load(this.context, SOUNDS[i], 1);
		}
	}

	public static synchronized SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}

	public void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
		if (!enabled) {
			stopMusic();
		} else if (music == null && musicRes != 0) {
			playMusic(musicRes, true);
		}
	}

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	public synchronized void playMusic(int resId, boolean loop) {
		musicRes = resId;
		// Any current player is released before a new one is made, so at most one MediaPlayer
		// exists. With music disabled, the resource is still remembered for later.
		stopMusic();
		if (musicEnabled) {
			music = MediaPlayer.create(context, resId);
			if (music != null) {
				music.setLooping(loop);
				music.start();
			}
		}
	}

	private synchronized void stopMusic() {
		if (music != null) {
			music.release();
			music = null;
		}
	}

	public synchronized void playSound(short rid) {
		// An index outside SOUNDS, negative ones included, is ignored; e.g. with two sounds only 0
		// and 1 play.
		if (soundEnabled && rid >= 0 && rid < poolIds.length) {
			streams.add(pool.play(poolIds[rid], 1f, 1f, 1, 0, 1f));
		}
	}

	public synchronized void pauseMusic() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

	public synchronized void resumeMusic() {
		if (music != null && !music.isPlaying()) {
			music.start();
		}
	}

	/** Stops the game sounds that are playing. */
	public synchronized void stop() {
		for (int stream : streams) {
			pool.stop(stream);
		}
		streams.clear();
	}

	public synchronized void release() {
		stopMusic();
		pool.release();
		instance = null;
	}

	public int getVolume() {
		return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public void setVolume(int volume) {
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}
}
