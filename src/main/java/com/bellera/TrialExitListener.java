package com.bellera;

import android.content.DialogInterface;

/** "退出" for a trial account in the hall: leaves the whole game. */
class TrialExitListener implements DialogInterface.OnClickListener {
    private final PhoneMajiongActivity activity;

    TrialExitListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhoneMajiongActivity.markExitApp(activity);
        QuitHallListener.quit(activity);
    }
}
