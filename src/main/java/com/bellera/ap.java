package com.bellera;

/** "取消" of a leave-the-match question. */
class ap extends ak {
    ap(PhoneMajiongActivity activity) {
        super(activity);
    }
}
