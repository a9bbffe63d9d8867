package com.bellera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.util.ScreenConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stub.GameServer;

/** Test helper: the game server stand-in on loopback, and the app started as the launcher does. */
class Hall {
    final GameServer server;
    ActivityController<PhoneMajiongActivity> controller;
    PhoneMajiongActivity activity;

    Hall(String... rooms) throws Exception {
        // Port 0 lets the system pick a free port.
        server = new GameServer(0, rooms);
        // The app reads this static port at login, so it must be set before login; each Hall
        // overwrites it.
        ScreenConfig.serverPort = server.getPort();
    }

    /** Types the account and password on the login screen, presses login and starts the hall. */
    PhoneMajiongActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return startHall(login, R.id.login_button);
    }

    /** Presses a button of the login screen and starts the hall with the intent that it sent. */
    PhoneMajiongActivity startHall(LoginActivity login, int button) {
        login.findViewById(button).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // setup runs create, start and resume, so the hall starts its login at once.
        controller = Robolectric.buildActivity(PhoneMajiongActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    PhoneMajiongActivity loginToHall(String account) {
        login(account, "pw");
        // The coin text exists once the hall screen is built.
        waitFor(() -> activity.coinText != null);
        return activity;
    }

    /** Runs the main looper until the condition holds, for at most 8 s. */
    static void waitFor(BooleanSupplier condition) {
        // Idles before each check so posted work runs first; fails with "timed out" after 8 s.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Presses a button of the latest alert; the dialog runs its listener from the main looper. */
    static AlertDialog press(int which) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(which).performClick();
        // Runs the listener that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return alert;
    }

    boolean received(int cmd) {
        // Holds the list's lock while streaming, as the server may add to it meanwhile.
        synchronized (server.received) {
            return server.received.stream().anyMatch(m -> m.cmd == cmd);
        }
    }

    /** Closes the hall as the system would. */
    void leave() {
        // Skips a hall the test already destroyed, as destroying twice would fail.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    void close() throws Exception {
        // The hall goes first, so that its closing frames can still reach the server.
        leave();
        server.stop();
    }
}
