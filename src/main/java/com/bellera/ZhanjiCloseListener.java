/*
 * Click handler that dismisses the hall's records popup, zhanjiPopup, on the activity it was built
 * with.
 */
package com.bellera;

import android.view.View;

/** Closes the records popup. */
class ZhanjiCloseListener implements View.OnClickListener {
    private final PhoneMajiongActivity activity;

    ZhanjiCloseListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.zhanjiPopup.dismiss();
    }
}
