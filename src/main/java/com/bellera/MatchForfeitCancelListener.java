package com.bellera;

/** "取消" of a leave-the-match question. */
class MatchForfeitCancelListener extends DismissListener {
    /**
     * Adds nothing: it only closes the dialog.
     */
    MatchForfeitCancelListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
