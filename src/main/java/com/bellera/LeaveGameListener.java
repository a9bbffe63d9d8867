/*
 * Leaves the game for the hall in a fixed order: exit the game, reset client state, show the hall,
 * then restart hall music. The idle confirm listeners extend it.
 */
package com.bellera;

import android.content.DialogInterface;

/** "确认" of the in-game leave question: back to the hall. */
class LeaveGameListener implements DialogInterface.OnClickListener {
    final PhoneMajiongActivity activity;

    LeaveGameListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitGameToHall();
        PhoneMajiongActivity.resetClientState(activity);
        PhoneMajiongActivity.showHall(activity);
        activity.playHallMusic();
    }
}
