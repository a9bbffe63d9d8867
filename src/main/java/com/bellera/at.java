package com.bellera;

/** "确认" of the not-started question: leaves the match. */
class at extends aq {
    at(PhoneMajiongActivity activity) {
        super(activity);
    }
}
