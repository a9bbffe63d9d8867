/*
 * Connects a new socket client and sends the login. The watchdog is armed for 10 seconds at step
 * 30 before connecting, so a stalled connect also times out. The client is stored on the activity
 * before the login frame goes out, and substring(1) strips the leading character that
 * LoginActivity added.
 */
package com.bellera;

import com.net.SocketClient;
import com.request.RequestBuilder;
import com.util.ScreenConfig;

/** Connects to the game server and logs in, with the login time-out armed. */
class LoginTask implements Runnable {
    static final byte STEP_LOGIN = 30;
    static final int LOGIN_TIMEOUT_SECONDS = 10;
    private final PhoneMajiongActivity activity;

    LoginTask(PhoneMajiongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SocketClient client = new SocketClient(ScreenConfig.serverHost, ScreenConfig.serverPort, activity);
        activity.connectionWatchdog.arm(STEP_LOGIN, LOGIN_TIMEOUT_SECONDS);
        client.connect();
        activity.socketClient = client;
        client.send(RequestBuilder.buildLogin(activity.userName, activity.userPassword.substring(1),
                activity.deviceId));
    }
}
