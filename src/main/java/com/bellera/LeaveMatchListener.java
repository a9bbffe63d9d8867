package com.bellera;

import android.content.DialogInterface;

/** "确认" of the forfeit question: sends the leave request and returns to the hall. */
class LeaveMatchListener implements DialogInterface.OnClickListener {
    final PhoneMajiongActivity activity;

    LeaveMatchListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The leave frame is built and sent before the controller is released and cleared, as
        // buildLeave reads it.
        activity.sendBytes(activity.matchController.buildLeave());
        activity.matchController.release();
        PhoneMajiongActivity.clearMatchController(activity);
        activity.onHallReturn();
    }
}
