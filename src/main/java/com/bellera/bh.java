package com.bellera;

/** "取消" of the second-hall install question. */
class bh extends ak {
    bh(PhoneMajiongActivity activity) {
        super(activity);
    }
}
