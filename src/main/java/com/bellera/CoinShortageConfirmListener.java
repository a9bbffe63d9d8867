package com.bellera;

/** "确认" of the coin shortage dialog: back to the hall. */
class CoinShortageConfirmListener extends CoinShortageBackListener {
    /**
     * Adds nothing, so both buttons of the dialog return to the hall.
     */
    CoinShortageConfirmListener(PhoneMajiongActivity activity) {
        super(activity);
    }
}
