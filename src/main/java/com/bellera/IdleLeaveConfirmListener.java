package com.bellera;

/** "确认" of a leave-the-game question: back to the hall. */
class IdleLeaveConfirmListener extends LeaveGameListener {
    /**
     * Adds nothing: the same steps as LeaveGameListener.
     */
    IdleLeaveConfirmListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
