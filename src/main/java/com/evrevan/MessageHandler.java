package com.evrevan;

import android.os.Handler;

// SKELETON
class MessageHandler extends Handler {
	MessageHandler(PayHallActivity a) {}
}
