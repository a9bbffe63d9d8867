package com.bellera;

/** "取消" of a leave-the-match question. */
class as extends ak {
    as(PhoneMajiongActivity activity) {
        super(activity);
    }
}
