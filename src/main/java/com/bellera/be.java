package com.bellera;

/** "确认" of a leave-the-game question: back to the hall. */
class be extends az {
    be(PhoneMajiongActivity activity) {
        super(activity);
    }
}
