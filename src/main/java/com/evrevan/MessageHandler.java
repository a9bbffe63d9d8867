package com.evrevan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Redraws the shop when the goods have been loaded. */
class MessageHandler extends Handler {
	private final PayHallActivity activity;

	MessageHandler(PayHallActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message, whatever its what, redraws the pay types on the main thread.
		activity.refreshPayType();
	}
}
