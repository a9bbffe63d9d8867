package com.bellera;

/** "确认" of the not-started question: leaves the match. */
class MatchNotStartedConfirmListener extends LeaveMatchListener {
    /**
     * Adds nothing: the same steps as LeaveMatchListener.
     */
    MatchNotStartedConfirmListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
