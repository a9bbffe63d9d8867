package com.aldenia.checkcode;

import com.aldenia.checkcode.request.VerifyCodeRequest;

/** Asks the code service to send a code to the dialog's phone. */
class SendCodeThread extends Thread {
	private final CheckCodeDialog dialog;
	private final String phone;

	SendCodeThread(CheckCodeDialog dialog) {
		this.dialog = dialog;
		// The phone is read when the thread is made, not when it runs.
		phone = dialog.phone;
	}

	@Override
	public void run() {
		String refusal = VerifyCodeRequest.ask("send", phone, null);
		// Null means the service agreed, so only a refusal is posted.
		if (refusal != null) {
			dialog.handler.obtainMessage(CheckCodeHandler.SEND_REFUSED, refusal).sendToTarget();
		}
	}
}
