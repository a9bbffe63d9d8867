package com.evrevan;

// SKELETON
class TelecomCallback implements com.k.ByteUtil.PayCallback {
	TelecomCallback(PayHallActivity a) {}
	public void onResult(boolean paid, String message) {}
}
