package com.bellera;

import android.content.DialogInterface;

/** Confirms leaving the whole game from the hall. */
class ax implements DialogInterface.OnClickListener {
    private final PhoneMajiongActivity activity;

    ax(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhoneMajiongActivity.markExitApp(activity);
        bj.quit(activity);
    }
}
