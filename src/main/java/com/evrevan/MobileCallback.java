package com.evrevan;

// SKELETON
class MobileCallback implements com.k.ByteUtil.PayCallback {
	MobileCallback(PayHallActivity a) {}
	public void onResult(boolean paid, String message) {}
}
