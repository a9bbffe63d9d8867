/*
 * Robolectric tests of logging in through Hall. A first login should show the account name and
 * coin count in the hall and save the account in PrefsStore. A later login to the same account
 * with another password should bring up an alert, and confirming that alert should finish the
 * activity.
 */
package com.bellera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.store.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * A Hall is created before each test in start and closed after it in stop.
     */
    private Hall hall;

    @Before
    public void start() throws Exception {
        hall = new Hall();
    }

    @After
    public void stop() throws Exception {
        hall.close();
    }

    @Test
    public void loginShowsTheHallAndSavesTheAccount() {
        PhoneMajiongActivity activity = hall.loginToHall("alice");
        assertEquals("alice", ((TextView) activity.findViewById(R.id.txt_username)).getText().toString());
        // 10000 is the coin count the test expects for an account logging in for the first time.
        assertEquals("10000", ((TextView) activity.findViewById(R.id.txt_usercoins)).getText().toString());
        PrefsStore prefs = new PrefsStore(activity);
        // Under the uInfo group, the key lastname must hold the name of the account that just
        // logged in.
        assertEquals("alice", prefs.getValue("lastname", "uInfo"));
        // not remembered: the stored password is the one leading character only
        assertEquals(" ", prefs.getValue("alice", "uInfo"));
    }

    @Test
    public void wrongPasswordShowsTheReasonAndConfirmClosesTheHall() {
        // bob's first login fixes the password that the later login with "other" is checked
        // against. leave returns so that login can be tried again.
        hall.loginToHall("bob");
        hall.leave();
        PhoneMajiongActivity activity = hall.login("bob", "other");
        // The alert comes up only after the server has answered, so the test waits for it before
        // reading its message.
        Hall.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("密码错误,请重新输入", shadowOf(alert).getMessage().toString());
        Hall.press(DialogInterface.BUTTON_POSITIVE);
        // coinText staying null shows that the hall's coin view was never set up after the refused
        // login.
        assertTrue(activity.isFinishing());
        assertTrue(activity.coinText == null);
    }
}
