package com.bellera;

import android.content.DialogInterface;

/** "退出" for a trial account in the hall: leaves the whole game. */
class au implements DialogInterface.OnClickListener {
    private final PhoneMajiongActivity activity;

    au(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhoneMajiongActivity.markExitApp(activity);
        bj.quit(activity);
    }
}
