package com.bellera;

/** "修改" from the switch-account button: a trial account goes to ModifyActivity. */
class bk extends av {
    bk(PhoneMajiongActivity activity) {
        super(activity);
    }
}
