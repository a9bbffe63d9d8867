package com.bellera;

/** "确认" of the system tip: closes it. */
class SystemTipConfirmListener extends DismissListener {
    /**
     * Adds nothing to DismissListener; it only names this dialog's button.
     */
    SystemTipConfirmListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
