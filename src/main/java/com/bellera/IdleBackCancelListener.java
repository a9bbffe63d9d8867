package com.bellera;

/** "取消" of a leave-the-game question. */
class IdleBackCancelListener extends DismissListener {
    /**
     * Adds nothing: it only closes the dialog.
     */
    IdleBackCancelListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
