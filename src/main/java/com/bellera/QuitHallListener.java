package com.bellera;

import android.content.DialogInterface;

import com.request.RequestBuilder;

/** "退出" from the switch-account button: closes the hall, back to the login screen. */
class QuitHallListener implements DialogInterface.OnClickListener {
    private final PhoneMajiongActivity activity;

    QuitHallListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    /** Sends the quit, releases the match controller and closes the hall. */
    static void quit(PhoneMajiongActivity activity) {
        // The quit is sent before anything is released or finished.
        activity.sendBytes(RequestBuilder.buildQuit(activity.playerState.uid));
        // The match controller may be absent; when present it is released and then cleared.
        if (activity.matchController != null) {
            activity.matchController.release();
            PhoneMajiongActivity.clearMatchController(activity);
        }
        activity.releaseAllAndFinish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        quit(activity);
    }
}
