package com.bellera;

import android.view.View;

/** Closes the customer-service popup. */
class ar implements View.OnClickListener {
    private final PhoneMajiongActivity activity;

    ar(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.kefuPopup.dismiss();
    }
}
