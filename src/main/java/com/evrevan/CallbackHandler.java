package com.evrevan;

import android.os.Handler;

// SKELETON
class CallbackHandler extends Handler {
	CallbackHandler(PayHallActivity a) {}
}
