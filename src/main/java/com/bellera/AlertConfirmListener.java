/*
 * Acts on an alert's confirm button by the level given when the alert was built: LEVEL_CLOSE_HALL
 * releases everything and finishes the hall, LEVEL_EXIT_APP exits the app, and any other level
 * only closes the dialog.
 */
package com.bellera;

import android.content.DialogInterface;

/** Confirms an alert: level 1 closes the hall, level 9 (kicked out) ends the app. */
class AlertConfirmListener implements DialogInterface.OnClickListener {
    static final byte LEVEL_CLOSE_HALL = 1;
    static final byte LEVEL_EXIT_APP = 9;
    private final PhoneMajiongActivity activity;
    private final byte level;

    AlertConfirmListener(PhoneMajiongActivity activity, byte level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (level == LEVEL_CLOSE_HALL) {
            activity.releaseAllAndFinish();
        } else if (level == LEVEL_EXIT_APP) {
            activity.exitApp();
        } else {
            dialog.dismiss();
        }
    }
}
