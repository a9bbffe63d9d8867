/*
 * Passes the seek bar's position straight to the sound player as its volume; the touch start and
 * stop callbacks are empty.
 */
package com.bellera;

import android.widget.SeekBar;

/** Settings panel: the volume of the music stream. */
class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final PhoneMajiongActivity activity;

    VolumeChangeListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only changes made by the user count, so setting the bar from code does not reach the
        // player; a null player is skipped.
        if (fromUser && activity.soundPlayer != null) {
            activity.soundPlayer.setVolume(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
