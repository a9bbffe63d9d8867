package com.bellera;

import android.content.DialogInterface;

/** Installs the second hall that is bundled with this app. */
class bi implements DialogInterface.OnClickListener {
    private final PhoneMajiongActivity activity;

    bi(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.installer.install();
    }
}
