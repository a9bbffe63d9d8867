package com.bellera;

/** "确认" of a leave-the-game question: back to the hall. */
class PlayingLeaveConfirmListener extends LeaveGameListener {
    /**
     * Adds nothing to LeaveGameListener; it only names this dialog's button.
     */
    PlayingLeaveConfirmListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
