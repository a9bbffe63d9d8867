package com.bellera;

/** "取消" of the hall's exit question. */
class aw extends ak {
    aw(PhoneMajiongActivity activity) {
        super(activity);
    }
}
