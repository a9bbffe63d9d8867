package com.bellera;

/** "取消" of the second-hall install question. */
class InstallCancelListener extends DismissListener {
    /**
     * Adds nothing: it only closes the dialog.
     */
    InstallCancelListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
