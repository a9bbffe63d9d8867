package com.bellera;

/** "确认" of a leave-the-game question: back to the hall. */
class IdleBackConfirmListener extends LeaveGameListener {
    /**
     * Adds nothing: the same steps as LeaveGameListener.
     */
    IdleBackConfirmListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
