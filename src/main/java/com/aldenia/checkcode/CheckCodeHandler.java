/*
 * Handles on the main looper what the countdown, the send thread and the verify request post.
 * Ticks update the dialog, refusals become toasts, and a verified phone goes to the request's
 * listener before the dialog closes.
 */
package com.aldenia.checkcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.aldenia.checkcode.request.LoadingDialog;
import com.aldenia.checkcode.request.VerifyCodeRequest;

/** Runs on the main thread what the countdown and the code service post. */
class CheckCodeHandler extends Handler {
	/** arg1: the seconds left. */
	static final int COUNTDOWN = 10;
	/** obj: the text to show. */
	static final int SEND_REFUSED = 11;
	private final CheckCodeDialog dialog;

	CheckCodeHandler(CheckCodeDialog dialog) {
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case COUNTDOWN:
			// A positive count only refreshes the display. Zero ends the count: the timer is
			// cancelled and cleared before the idle state is shown.
			if (msg.arg1 > 0) {
				dialog.showCountdown(msg.arg1, true);
				break;
			}
			dialog.timer.cancel();
			CheckCodeDialog.clearTimer(dialog);
			dialog.showCountdown(0, false);
			break;
		case SEND_REFUSED:
			toast(msg);
			break;
		case VerifyCodeRequest.VERIFIED:
			LoadingDialog.getInstance(dialog).dismiss();
			// The listener comes from the shared VerifyCodeRequest instance, so it must be set
			// before verify runs.
			VerifyCodeRequest.getInstance(dialog).listener.onVerified((String) msg.obj);
			dialog.finish();
			break;
		case VerifyCodeRequest.REFUSED:
			LoadingDialog.getInstance(dialog).dismiss();
			toast(msg);
			break;
		}
	}

	private void toast(Message msg) {
		Toast.makeText(dialog, (String) msg.obj, Toast.LENGTH_SHORT).show();
	}
}
