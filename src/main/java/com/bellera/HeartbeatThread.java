/*
 * Sends a heartbeat every 15 seconds while the activity runs and has a client. running is checked
 * again after the sleep, so no beat goes out once it clears, and an interrupt ends the thread.
 */
package com.bellera;

/** The heartbeat thread. */
class HeartbeatThread extends Thread {
    static final long HEARTBEAT_INTERVAL_MS = 15000;
    private final PhoneMajiongActivity activity;

    HeartbeatThread(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.running) {
            try {
                Thread.sleep(HEARTBEAT_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (activity.running && activity.socketClient != null) {
                activity.sendHeartbeat();
            }
        }
    }
}
