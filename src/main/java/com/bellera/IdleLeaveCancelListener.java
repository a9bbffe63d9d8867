package com.bellera;

/** "取消" of a leave-the-game question. */
class IdleLeaveCancelListener extends DismissListener {
    /**
     * Adds nothing: it only closes the dialog.
     */
    IdleLeaveCancelListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
