package com.bellera;

/** "确认" of the system tip: closes it. */
class al extends ak {
    al(PhoneMajiongActivity activity) {
        super(activity);
    }
}
