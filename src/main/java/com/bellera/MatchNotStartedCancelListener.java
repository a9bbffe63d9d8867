package com.bellera;

/** "取消" of a leave-the-match question. */
class MatchNotStartedCancelListener extends DismissListener {
    /**
     * Adds nothing: it only closes the dialog.
     */
    MatchNotStartedCancelListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
