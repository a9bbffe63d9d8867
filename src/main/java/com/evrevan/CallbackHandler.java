/*
 * Turns a billing answer into a message on the main thread: answer posts it from any thread, and
 * handleMessage finishes the shop on PAID or shows the reason otherwise.
 */
package com.evrevan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** A billing answer: paid ends the shop, unpaid shows why and the shop stays. */
public class CallbackHandler extends Handler {
	public static final int PAID = 0, UNPAID = 1;
	public static final String FAILED = ",购买失败";

	private final PayHallActivity activity;

	CallbackHandler(PayHallActivity activity) {
		// Bound to the main looper so handleMessage can touch the activity and show toasts even
		// when answer is called from a pay thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	public static void answer(Handler handler, boolean paid, String message) {
		handler.obtainMessage(paid ? PAID : UNPAID, message).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == PAID) {
			activity.finishWithResult(true);
		} else {
			// The reason is joined with FAILED; a null reason shows as the text "null" in front of
			// it.
			Toast.makeText(activity, msg.obj + FAILED, Toast.LENGTH_LONG).show();
		}
	}
}
