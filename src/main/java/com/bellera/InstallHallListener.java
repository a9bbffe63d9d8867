package com.bellera;

import android.content.DialogInterface;

/** Installs the second hall that is bundled with this app. */
class InstallHallListener implements DialogInterface.OnClickListener {
    private final PhoneMajiongActivity activity;

    InstallHallListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only starts the install; the dialog is not dismissed here.
        activity.installer.install();
    }
}
