package com.model;

/** Music and game-sound switches; saved to the "record" prefs on exit and read back by MyApp. */
public class SoundSettings {
	/**
	 * Both start on; MyApp overrides them with the saved values.
	 */
	public static boolean musicOn = true;
	public static boolean soundOn = true;
}
