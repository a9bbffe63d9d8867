/*
 * Returns from a game to the hall when the dialog is answered: the game is left first, then the
 * hall is marked ready, then it is shown.
 */
package com.bellera;

import android.content.DialogInterface;

/** Coin shortage dialog: back to the hall. */
class CoinShortageBackListener implements DialogInterface.OnClickListener {
    final PhoneMajiongActivity activity;

    CoinShortageBackListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exitGameToHall();
        PhoneMajiongActivity.markHallReady(activity);
        PhoneMajiongActivity.showHall(activity);
    }
}
