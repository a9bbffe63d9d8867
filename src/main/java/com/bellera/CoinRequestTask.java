package com.bellera;

/** Runs one second after login: asks for the coin and safe box state. */
class CoinRequestTask implements Runnable {
    private final PhoneMajiongActivity activity;

    CoinRequestTask(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // No request is made without a player state.
        if (activity.playerState != null) {
            activity.requestCoin();
        }
    }
}
