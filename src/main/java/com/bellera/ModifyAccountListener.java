/*
 * Dialog button for a trial account: it calls resetTryAccountFlag and then openModifyActivity,
 * both static helpers on PhoneMajiongActivity, in that order.
 */
package com.bellera;

import android.content.DialogInterface;

/** "修改": a trial account goes to ModifyActivity. */
class ModifyAccountListener implements DialogInterface.OnClickListener {
    final PhoneMajiongActivity activity;

    ModifyAccountListener(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PhoneMajiongActivity.resetTryAccountFlag(activity);
        PhoneMajiongActivity.openModifyActivity(activity);
    }
}
