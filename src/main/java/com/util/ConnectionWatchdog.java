package com.util;

/**
 * A one-shot time-out: startTimer() arms it for timeout seconds, after which the listener's
 * onEventStep(step) is called once, unless stop() came first or running was cleared. Without
 * startWatch() every startTimer() runs its own short-lived thread; after startWatch() one watch
 * thread of its own fires what startTimer armed, for as long as running is set.
 */
public class ConnectionWatchdog implements Runnable {
	static final long TICK_MS = 100;

	public byte step;
	public int timeout = 10;
	public boolean running = true;
	private HallEventListener listener;
	private boolean armed;
	private boolean watching;
	private long deadline;

	public void setListener(HallEventListener listener) {
		this.listener = listener;
	}

	public synchronized void startTimer() {
		// Re-arming moves the deadline; a timeout of 10 means 10000 ms from now.
		deadline = System.currentTimeMillis() + timeout * 1000L;
		armed = true;
		if (!watching) {
			// Several short-lived threads can poll at once, but due() disarms, so only one of them
			// fires.
			new Thread(this).start();
		}
	}

	/** Arms the time-out for a step. */
	public synchronized void arm(byte step, int seconds) {
		this.step = step;
		timeout = seconds;
		startTimer();
	}

	public synchronized void stop() {
		armed = false;
	}

	public synchronized void startWatch() {
		watching = true;
		new Thread(this).start();
	}

	/** The armed step when its time has come (disarming it), else 0. */
	private synchronized byte due() {
		// Synchronized, so only one thread can take the step. A step of 0 looks like "nothing due"
		// and never fires.
		if (!armed || System.currentTimeMillis() < deadline) {
			return 0;
		}
		armed = false;
		return step;
	}

	@Override
	public void run() {
		// Read once at start, so a thread started before startWatch still exits when disarmed.
		boolean watch = watching;
		while (running && (watch || armed)) {
			try {
				// With 100 ms polling, a step may fire up to about 100 ms after its deadline.
				Thread.sleep(TICK_MS);
			} catch (InterruptedException e) {
				// An interrupt ends the thread without firing.
				return;
			}
			byte due = due();
			if (due != 0 && running && listener != null) {
				listener.onEventStep(due);
			}
		}
	}
}
