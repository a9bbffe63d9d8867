package com.bellera;

/** "确认" of a leave-the-game question: back to the hall. */
class bg extends az {
    bg(PhoneMajiongActivity activity) {
        super(activity);
    }
}
