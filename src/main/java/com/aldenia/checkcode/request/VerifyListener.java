package com.aldenia.checkcode.request;

/** Told by the phone-code dialog how it ended. */
public interface VerifyListener {
	/**
	 * Given the phone whose code the service accepted.
	 */
	void onVerified(String phone);

	void onCancel();
}
