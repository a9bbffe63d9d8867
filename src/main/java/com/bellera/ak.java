package com.bellera;

import android.content.DialogInterface;

/** Cancel or close: closes the dialog. */
class ak implements DialogInterface.OnClickListener {
    final PhoneMajiongActivity activity;

    ak(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
