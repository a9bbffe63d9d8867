package com.evrevan;

// SKELETON
class UnicomCallback implements com.k.ByteUtil.PayCallback {
	UnicomCallback(PayHallActivity a) {}
	public void onResult(boolean paid, String message) {}
}
