package com.bellera;

/**
 * After a purchase: re-asks the coins until they change or PAYMENT_CHECK_LIMIT_MS have passed
 * since paymentStartTime, then closes the progress and refreshes the coin text.
 */
class PaymentCheckThread extends Thread {
    static final long PAYMENT_CHECK_INTERVAL_MS = 2000;
    static final long PAYMENT_CHECK_LIMIT_MS = 60000;
    private final PhoneMajiongActivity activity;

    PaymentCheckThread(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The coin count when the check starts; any change from it counts as the purchase having
        // arrived.
        long coin = activity.playerState.coin;
        while (activity.running) {
            // Stops on a change, or once more than 60 s have passed since paymentStartTime, which
            // is about 30 requests at 2 s apart.
            if (activity.playerState.coin != coin
                    || System.currentTimeMillis() - activity.paymentStartTime > PAYMENT_CHECK_LIMIT_MS) {
                // The dialog and the text are views, so they are touched only on the UI thread.
                PhoneMajiongActivity.uiHandler.post(() -> {
                    activity.dismissProgressDialog();
                    activity.coinText.setText(Long.toString(activity.playerState.coin));
                });
                return;
            }
            activity.requestCoin();
            try {
                Thread.sleep(PAYMENT_CHECK_INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt ends the check without closing the progress.
                return;
            }
        }
    }
}
