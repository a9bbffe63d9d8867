package com.aldenia.checkcode;

import java.util.TimerTask;

/**
 * Counts the dialog's countdownSeconds down once a run and posts each value. Each tap adds a
 * task to the same Timer, so only one task counts: the newest restarts the count, and a task
 * that finds a value it did not write stops.
 */
class CountdownTask extends TimerTask {
	static final int START_SECONDS = 60;
	private final CheckCodeDialog dialog;
	private int written;

	CountdownTask(CheckCodeDialog dialog) {
		this.dialog = dialog;
		synchronized (dialog) {
			// Writing START_SECONDS under the lock restarts the count. An older task then finds a
			// value it did not write and cancels itself.
			dialog.countdownSeconds = written = START_SECONDS;
		}
	}

	@Override
	public void run() {
		synchronized (dialog) {
			if (dialog.countdownSeconds != written) {
				cancel();
				return;
			}
			// The first run of a new task turns 60 into 59.
			written = --dialog.countdownSeconds;
		}
		// Posted outside the lock with the task's own copy, so a newer task cannot change the
		// value sent.
		dialog.handler.obtainMessage(CheckCodeHandler.COUNTDOWN, written, 0).sendToTarget();
		if (written == 0) {
			cancel();
		}
	}
}
