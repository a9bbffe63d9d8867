package com.bellera;

/** "取消" of a leave-the-game question. */
class ba extends ak {
    ba(PhoneMajiongActivity activity) {
        super(activity);
    }
}
