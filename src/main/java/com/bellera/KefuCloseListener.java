/*
 * The close button of the customer-service popup. It reads kefuPopup at click time, so the popup
 * must already exist.
 */
package com.bellera;

import android.view.View;

/** Closes the customer-service popup. */
class KefuCloseListener implements View.OnClickListener {
    private final PhoneMajiongActivity activity;

    KefuCloseListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.kefuPopup.dismiss();
    }
}
