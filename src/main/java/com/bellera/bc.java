package com.bellera;

import android.view.View;

/** Closes the records popup. */
class bc implements View.OnClickListener {
    private final PhoneMajiongActivity activity;

    bc(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.zhanjiPopup.dismiss();
    }
}
