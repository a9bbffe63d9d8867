package com.bellera;

/** "确认" of the coin shortage dialog: back to the hall. */
class an extends am {
    an(PhoneMajiongActivity activity) {
        super(activity);
    }
}
