/*
 * Fetches the user's point balance, then waits for the activity's handler before posting it as
 * MSG_POINTS, or as MSG_ERROR when the request failed.
 */
package com.solsalio;

import com.util.Logger;

class RequestExchangeNumThread extends Thread {
	static final int HANDLER_WAIT_MS = 5000;
	static final int HANDLER_POLL_MS = 20;
	private final ExchangeActivity activity;

	RequestExchangeNumThread(ExchangeActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		String points = null;
		try {
			points = ExchangeClient.request("points?uname=" + ExchangeClient.enc(activity.userName), null);
		} catch (Exception e) {
			Logger.log("requestFeicuiNum err " + e);
		}
		try {
			// Polls every 20 ms for at most 5000 ms, about 250 rounds. An interrupt ends the wait
			// early, and if the handler is still null, send drops the message.
			for (int waited = 0; activity.handler == null && waited < HANDLER_WAIT_MS; waited += HANDLER_POLL_MS) {
				Thread.sleep(HANDLER_POLL_MS);
			}
		} catch (InterruptedException e) {
		}
		ExchangeHandler.send(activity, points == null ? ExchangeHandler.MSG_ERROR : ExchangeHandler.MSG_POINTS, points);
	}
}
