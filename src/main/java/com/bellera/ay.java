package com.bellera;

/** "取消" of a leave-the-game question. */
class ay extends ak {
    ay(PhoneMajiongActivity activity) {
        super(activity);
    }
}
