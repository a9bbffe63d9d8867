/*
 * Robolectric tests of the hall's buttons and keys after a login through the loopback game server:
 * the shop result, the sound toggles, the hand-end record panel, leaving by the back key, and a
 * trial account's modify path. SoundSettings keeps its two flags in static fields and one test
 * installs a security manager, so stop resets all three after closing the hall. The tests drive
 * the screen through clicks and key events and poll with Hall.waitFor.
 */
package com.bellera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.model.SoundSettings;
import com.request.RequestBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HallButtonsTest {
    private Hall hall;

    @Before
    public void start() throws Exception {
        hall = new Hall();
    }

    @After
    public void stop() throws Exception {
        hall.close();
        // Left in place, the exit trap and the flags turned off would carry into later tests in
        // the same JVM.
        System.setSecurityManager(null);
        SoundSettings.musicOn = true;
        SoundSettings.soundOn = true;
    }

    @Test
    public void paidShopResultChecksCoinsUntilACoinFrameChangesThem() throws Exception {
        PhoneMajiongActivity a = hall.loginToHall("payer");
        a.findViewById(R.id.imgbtn_shangcheng).performClick();
        // The shop is started for a result; a result whose extra result is 0 opens a dialog that
        // stays until the coins change.
        Intent shop = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(shop, 0, new Intent().putExtra("result", 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Hall.waitFor(() -> hall.received(RequestBuilder.CMD_COIN));
        // the post-login wait ends 5 s after login with an alert without text: the dialog stays
        Hall.waitFor(() -> a.roomRequestTimedOut);
        // The 200 ms sleep and the always-true wait, which idles the looper once, let the posted
        // alert show before checking that the dialog remains.
        Thread.sleep(200); // the alert is posted just after the flag is set
        Hall.waitFor(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A 500 credit raises 10000 to 10500 and, being a coin change, closes the dialog.
        hall.server.credit("payer", 500);
        Hall.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("10500", a.coinText.getText().toString());
    }

    @Test
    public void settingsTogglesFlipFlagsAndDrawablesAndAreReadBackAtTheNextStart() {
        PhoneMajiongActivity a = hall.loginToHall("tuner");
        // The menu key opens the settings panel holding both toggles.
        a.onKeyDown(KeyEvent.KEYCODE_MENU, null);
        assertTrue(a.bgMusicToggle.isShown());
        a.bgMusicToggle.performClick();
        a.bgEffectToggle.performClick();
        assertFalse(SoundSettings.musicOn || SoundSettings.soundOn);
        // With both off, each toggle shows its normal drawable.
        assertEquals(R.drawable.setting_bgmusic_normal, shadowOf(a.bgMusicToggle.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.setting_gmusic_normal, shadowOf(a.bgEffectToggle.getBackground()).getCreatedFromResId());
        // After release the flags are set back on, so only the rerun of the application's onCreate
        // can turn them off again, which shows it reads the saved choice.
        a.releaseAllAndFinish();
        // the next start: the application is created again before any hall
        SoundSettings.musicOn = true;
        SoundSettings.soundOn = true;
        ((MyApp) a.getApplication()).onCreate();
        assertFalse(SoundSettings.musicOn || SoundSettings.soundOn);
    }

    @Test
    public void handEndShowsTheRecordsColouredByWinAndLoss() {
        PhoneMajiongActivity a = hall.loginToHall("player");
        GridView rooms = a.findViewById(R.id.grid_parentlist);
        rooms.performItemClick(null, 0, rooms.getAdapter().getItemId(0));
        Hall.waitFor(() -> a.childGrid.getVisibility() == View.VISIBLE);
        a.childGrid.performItemClick(null, 0, 0);
        Hall.waitFor(() -> a.gameView != null);
        // The server's end command finishes the hand and brings up the record popup.
        hall.server.command("end");
        Hall.waitFor(() -> a.zhanjiPopup.isShowing());
        View panel = a.zhanjiPopup.getContentView();
        int[] heads = {R.id.firstHead, R.id.secondHead, R.id.thirdHead, R.id.forthHead};
        for (int p = 0; p < 4; p++) {
            TextView head = panel.findViewById(heads[p]);
            assertEquals("玩家" + (p + 1), head.getText().toString());
            // In this hand the first player's name is red and the other three blue, as is the
            // second player's final figure.
            assertEquals(p == 0 ? Color.RED : Color.BLUE, head.getCurrentTextColor());
        }
        assertEquals(Color.BLUE, ((TextView) panel.findViewById(R.id.secondFinal)).getCurrentTextColor());
        panel.findViewById(R.id.close).performClick();
        assertFalse(a.zhanjiPopup.isShowing());
    }

    @Test
    public void backKeyConfirmSendsTheQuitAndEndsTheGame() {
        PhoneMajiongActivity a = hall.loginToHall("leaver");
        // A one-element array lets the anonymous trap record the exit status.
        int[] exit = {-1};
        // The confirm leaves the whole game: releaseAllAndFinish calls System.exit(0). This trap
        // records the status and throws instead, so the test JVM lives on; stop() removes it.
        System.setSecurityManager(new SecurityManager() {
            // Empty so every other permission is granted and only exit is intercepted.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit trapped");
            }
        });
        // The hall's back key asks to quit; confirming sends the quit and exits with status 0.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        Hall.press(DialogInterface.BUTTON_POSITIVE);
        Hall.waitFor(() -> hall.received(RequestBuilder.CMD_QUIT));
        assertEquals(0, exit[0]);
        assertFalse(a.running);
    }

    /** A new login screen, as the launcher opens it, whose button starts the hall. */
    private PhoneMajiongActivity startFromLogin(int button) {
        // A fresh login screen each time, so its fields are filled from what is stored, not from
        // an earlier screen.
        PhoneMajiongActivity a = hall.startHall(Robolectric.buildActivity(LoginActivity.class).setup().get(), button);
        Hall.waitFor(() -> a.coinText != null);
        return a;
    }

    @Test
    public void trialAccountChangesItsNicknameAndPasswordForTheNextLogin() {
        PhoneMajiongActivity a = startFromLogin(R.id.login_try);
        // 切换账号 acts once the post-login wait is over, and asks a trial account to modify
        Hall.waitFor(() -> a.roomRequestTimedOut);
        a.btnSwitchAccount.performClick();
        // Confirming the prompt starts ModifyActivity, built below from the intent it sent.
        Hall.press(DialogInterface.BUTTON_POSITIVE);
        ModifyActivity m = Robolectric.buildActivity(ModifyActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // Empty fields are refused with a toast at once.
        m.findViewById(R.id.modify_confirm).performClick();
        assertEquals("昵称和密码不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) m.findViewById(R.id.modify_new_nickname)).setText("新昵称");
        ((TextView) m.findViewById(R.id.modify_new_password)).setText("secret");
        m.findViewById(R.id.modify_confirm).performClick();
        Hall.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(m.isFinishing());
        // The first hall is destroyed before the second login starts another.
        hall.leave();
        // the login screen is refilled with the account and the new password
        PhoneMajiongActivity next = startFromLogin(R.id.login_button);
        assertEquals("新昵称", next.usernameText.getText().toString());
    }
}
