package com.bellera;

/** "退出" for a trial account in the hall: leaves the whole game. */
class TrialExitListener extends ExitConfirmListener {
    /**
     * Adds nothing to ExitConfirmListener; it only names this dialog's button.
     */
    TrialExitListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
