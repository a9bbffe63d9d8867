package com.bellera;

/** "取消" of a leave-the-game question. */
class bd extends ak {
    bd(PhoneMajiongActivity activity) {
        super(activity);
    }
}
