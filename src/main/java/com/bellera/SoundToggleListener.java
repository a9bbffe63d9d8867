/*
 * Flips the shared game-sound switch, applies it to the hall's sound player and swaps the button
 * between its pressed and normal picture.
 */
package com.bellera;

import android.view.View;

import com.model.SoundSettings;

/** Settings panel: switches the game sounds. */
class SoundToggleListener implements View.OnClickListener {
    private final PhoneMajiongActivity activity;

    SoundToggleListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Flipping the static flag first lets the two lines below read the new value.
        SoundSettings.soundOn = !SoundSettings.soundOn;
        activity.soundPlayer.setSoundEnabled(SoundSettings.soundOn);
        activity.bgEffectToggle.setBackgroundResource(SoundSettings.soundOn
                ? R.drawable.setting_gmusic_press : R.drawable.setting_gmusic_normal);
    }
}
