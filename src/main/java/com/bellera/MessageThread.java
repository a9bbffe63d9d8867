/*
 * While the activity runs, polls the current socket client for whole frames and passes each one to
 * dealMessage on this thread. With no client or no frame it sleeps 50 ms, and an interrupt ends
 * the loop.
 */
package com.bellera;

import com.net.SocketClient;

/** The message thread: hands each whole frame from the server to dealMessage. */
class MessageThread extends Thread {
    static final long IDLE_MS = 50;
    private final PhoneMajiongActivity activity;

    MessageThread(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.running) {
            // The client is read again on each pass, so one set later by LoginTask is picked up.
            SocketClient client = activity.socketClient;
            byte[] frame = client == null ? null : client.readFrame();
            if (frame != null) {
                PhoneMajiongActivity.dealMessage(activity, frame);
                continue;
            }
            try {
                Thread.sleep(IDLE_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
