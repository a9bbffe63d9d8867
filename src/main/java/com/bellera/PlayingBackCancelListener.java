package com.bellera;

/** "取消" of a leave-the-game question. */
class PlayingBackCancelListener extends DismissListener {
    /**
     * Adds nothing to DismissListener; it only names this dialog's button.
     */
    PlayingBackCancelListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
