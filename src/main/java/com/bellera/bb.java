package com.bellera;

/** "确认" of a leave-the-game question: back to the hall. */
class bb extends az {
    bb(PhoneMajiongActivity activity) {
        super(activity);
    }
}
