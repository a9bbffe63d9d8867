/*
 * Flips the shared music switch, applies it to the hall's sound player and swaps the button image,
 * so the switch, the playback and the picture agree after each tap.
 */
package com.bellera;

import android.view.View;

import com.model.SoundSettings;

/** Settings panel: switches the background music. */
class MusicToggleListener implements View.OnClickListener {
    private final PhoneMajiongActivity activity;

    MusicToggleListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The static flag is flipped first so both lines below read the new value.
        SoundSettings.musicOn = !SoundSettings.musicOn;
        activity.soundPlayer.setMusicEnabled(SoundSettings.musicOn);
        activity.bgMusicToggle.setBackgroundResource(SoundSettings.musicOn
                ? R.drawable.setting_bgmusic_press : R.drawable.setting_bgmusic_normal);
    }
}
