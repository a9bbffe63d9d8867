package com.bellera;

/** "取消" of a leave-the-game question. */
class bf extends ak {
    bf(PhoneMajiongActivity activity) {
        super(activity);
    }
}
