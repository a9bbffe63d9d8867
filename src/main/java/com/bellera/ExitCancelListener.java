package com.bellera;

/** "取消" of the hall's exit question. */
class ExitCancelListener extends DismissListener {
    /**
     * Adds nothing: it only closes the dialog.
     */
    ExitCancelListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
