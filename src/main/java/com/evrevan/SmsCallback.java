package com.evrevan;

import com.k.ByteUtil;

/** The SMS SDK's answer, handed to the shop's callbackHandler. */
class SmsCallback implements ByteUtil.PayCallback {
	private final PayHallActivity activity;

	SmsCallback(PayHallActivity activity) {
		this.activity = activity;
	}

	/**
	 * Goes through the handler, so the SDK may answer from any thread.
	 */
	public void onResult(boolean paid, String message) {
		CallbackHandler.answer(activity.callbackHandler, paid, message);
	}
}
