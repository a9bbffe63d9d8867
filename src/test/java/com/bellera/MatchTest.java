/*
 * Each test logs in as dave, has the server send the match waiting frame, and waits until the
 * controller reports STATE_IN_MATCH. One test confirms leaving while waiting. It checks that the
 * last request sent carries MATCH_LEAVE and that the hall's coin view shows again. The other test
 * starts the match and declines the forfeit prompt. It then checks that a showing MatchPanel stops
 * the back key from opening a new alert, and ends the match.
 */
package com.bellera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import contest.panel.MatchPanel;
import match.MatchController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server's match frames (869) reach the match controller; the back key leaves a match. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
    private Hall hall;
    private PhoneMajiongActivity activity;

    @Before
    public void start() throws Exception {
        hall = new Hall();
        activity = hall.loginToHall("dave");
        hall.server.command("match wait");
        Hall.waitFor(() -> activity.matchController.state == MatchController.STATE_IN_MATCH);
    }

    @After
    public void stop() throws Exception {
        hall.close();
    }

    /**
     * Sends the back key straight to the activity and returns the message of the latest alert, or
     * null if none was ever shown. The latest alert may be one left from an earlier press.
     */
    private String back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void backWhileWaitingLeavesTheMatch() {
        assertTrue(back().startsWith("比赛还未开始"));
        Hall.press(DialogInterface.BUTTON_POSITIVE);
        // The test waits until a CMD_MATCH request has reached the server. The last request
        // received must then carry MATCH_LEAVE in valueA.
        Hall.waitFor(() -> hall.received(MatchController.CMD_MATCH));
        assertEquals(MatchController.MATCH_LEAVE, hall.server.received.get(hall.server.received.size() - 1).valueA);
        // After leaving, matchController is null and the coin view shows again.
        assertNull(activity.matchController);
        Hall.waitFor(() -> activity.coinText.isShown());
    }

    @Test
    public void backDuringAMatchAsksToForfeitUnlessAPanelShows() {
        hall.server.command("match start");
        // desk.isGaming turning true is taken as the sign that the start frame has been handled.
        Hall.waitFor(() -> activity.matchController.matchView.logic.desk.isGaming);
        assertTrue(back().startsWith("您正在比赛中"));
        Hall.press(DialogInterface.BUTTON_NEGATIVE);
        // The alert that is latest after the forfeit prompt was declined. It lets the next check
        // tell whether back opened a new one.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // With the panel marked as showing, back must not open an alert, so the latest dialog
        // stays the same one. The flag is cleared in finally so it does not carry into later code.
        MatchPanel.getInstance().showing = true;
        try {
            back();
            assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            MatchPanel.getInstance().showing = false;
        }
        hall.server.command("match end");
        Hall.waitFor(() -> activity.matchController.state == MatchController.STATE_NONE);
        // After the end frame, the controller returns to STATE_NONE and clientState is expected to
        // be 50.
        assertEquals(50, activity.clientState);
    }
}
