package com.bellera;

/** Runs one second after login: asks for the coin and safe box state. */
class bp implements Runnable {
    private final PhoneMajiongActivity activity;

    bp(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.playerState != null) {
            activity.showRechargeTip();
        }
    }
}
