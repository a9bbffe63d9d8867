package com.bellera;

import com.net.SocketClient;

/**
 * The timer thread: when nothing has come from the server for heartbeatTimeoutMs while logged
 * in, the connection is taken as lost.
 */
class ConnectionCheckThread extends Thread {
    static final long CHECK_INTERVAL_MS = 1000;
    private final PhoneMajiongActivity activity;

    ConnectionCheckThread(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.running) {
            try {
                // One check a second, so a loss is noticed up to a second after
                // heartbeatTimeoutMs.
                Thread.sleep(CHECK_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            SocketClient client = activity.socketClient;
            // Skipped while reconnecting, so connectionLost is not repeated, and skipped unless
            // loginState is 1.
            if (client != null && !client.reconnecting && activity.playerState != null
                    && activity.playerState.loginState == 1
                    && System.currentTimeMillis() - activity.lastMessageTime > activity.heartbeatTimeoutMs) {
                client.connectionLost();
            }
        }
    }
}
