/*
 * Sets the activity's exit-app mark and then runs QuitHallListener.quit. Because of this order,
 * the mark is already set when the quit starts.
 */
package com.bellera;

import android.content.DialogInterface;

/** Confirms leaving the whole game from the hall. */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final PhoneMajiongActivity activity;

    ExitConfirmListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhoneMajiongActivity.markExitApp(activity);
        QuitHallListener.quit(activity);
    }
}
