package com.bellera;

/** "取消" of a leave-the-game question. */
class PlayingLeaveCancelListener extends DismissListener {
    /**
     * Adds nothing to DismissListener; it only names this dialog's button.
     */
    PlayingLeaveCancelListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
