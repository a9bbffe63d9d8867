/*
 * Closes the dialog it is attached to and does nothing more; the hall's cancel listeners extend it
 * to get this behaviour.
 */
package com.bellera;

import android.content.DialogInterface;

/** Cancel or close: closes the dialog. */
class DismissListener implements DialogInterface.OnClickListener {
    final PhoneMajiongActivity activity;

    DismissListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
