/*
 * Robolectric tests of the hall's socket session against the loopback game server held by Hall,
 * with a fresh Hall per test that is closed afterwards. Frames pushed by the server must reach the
 * screen as alerts, toasts or text; the tests also cover a dropped connection, an unanswered login
 * and a second login of the same account. Conditions are polled with Hall.waitFor, which idles the
 * main looper between checks.
 */
package com.bellera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.GameMessage;
import com.request.RequestBuilder;
import com.util.ByteUtil;
import com.util.ScreenConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private Hall hall;

    @Before
    public void start() throws Exception {
        hall = new Hall();
    }

    @After
    public void stop() throws Exception {
        hall.close();
    }

    /**
     * Sets only padding, command and the first two values; every other field keeps GameMessage's
     * default.
     */
    static GameMessage frame(int cmd, int valueA, int valueB) {
        GameMessage msg = new GameMessage();
        msg.padding = -1;
        msg.cmd = (short) cmd;
        msg.valueA = valueA;
        msg.valueB = valueB;
        return msg;
    }

    static String message(AlertDialog alert) {
        // Null-tolerant so waitFor conditions may call it before any alert exists.
        return alert == null ? null : shadowOf(alert).getMessage().toString();
    }

    @Test
    public void tipCoinAndSafeBoxFramesReachTheScreen() {
        PhoneMajiongActivity activity = hall.loginToHall("tina");
        // Command 840 shows the text written at data offset 0, within 100 bytes, as an alert.
        GameMessage tip = frame(840, 0, 0);
        ByteUtil.writeString(tip.data, 0, "今晚维护", 100);
        hall.server.push("tina", tip);
        Hall.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("今晚维护", message(ShadowAlertDialog.getLatestAlertDialog()));
        // press returns the alert, which the positive button has closed.
        assertFalse(Hall.press(DialogInterface.BUTTON_POSITIVE).isShowing());

        // the coin request that CoinRequestTask sends 1 s after login brings the credit and the safe box state
        hall.server.credit("tina", 300);
        // Shown before the credit arrives, the popup's first child still reads the closed state.
        activity.safeBoxPopup.show();
        TextView state = (TextView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals("保险柜未开启", state.getText().toString());
        // Advancing the looper clock by 1 s lets the delayed coin request go out; its answer then
        // updates both the popup and the coin text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Hall.waitFor(() -> state.getText().toString().equals("保险柜已开启\n余额: 0"));
        // 10300 is the 300 credit on top of the 10000 the account holds at login here.
        Hall.waitFor(() -> activity.coinText.getText().toString().equals("10300"));
        assertEquals("您获得了300金币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinLimitInAGameReturnsToTheHall() {
        PhoneMajiongActivity activity = hall.loginToHall("carl");
        // The GAME_ID item id opens the game category, whose rooms then fill the child grid.
        activity.parentGrid.performItemClick(null, 0, RequestBuilder.GAME_ID);
        Hall.waitFor(() -> activity.childGrid.getAdapter() != null && activity.roomList.rooms.size() > 0);
        activity.childGrid.performItemClick(null, 0, 0);
        Hall.waitFor(() -> activity.gameView != null);
        // Command 854 with valueA 1, pushed while seated, brings the coin-limit alert.
        hall.server.push("carl", frame(854, 1, 0));
        Hall.waitFor(() -> "您的金币不够房间下限,退出了游戏,请返回大厅!".equals(message(ShadowAlertDialog.getLatestAlertDialog())));
        Hall.press(DialogInterface.BUTTON_POSITIVE);
        // Confirming returns to the hall: no game view, clientState 50, the hall ready and its
        // coin view present, and a quit then reaches the server.
        assertTrue(activity.gameView == null && activity.clientState == 50 && activity.hallReady);
        assertTrue(activity.findViewById(R.id.txt_usercoins) != null);
        Hall.waitFor(() -> hall.received(RequestBuilder.CMD_QUIT));
    }

    @Test
    public void droppedConnectionReconnectsWithTokenAndLastIndex() {
        PhoneMajiongActivity activity = hall.loginToHall("rita");
        // Token and last message index are read before the drop, since the reconnect frame must
        // carry them.
        int token = activity.playerState.token;
        short last = activity.playerState.msgIndex;
        hall.server.dropAll();
        Hall.waitFor(() -> "重连成功!".equals(ShadowToast.getTextOfLatestToast()));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("与服务器断开连接,正在重连...", shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        // The first reconnect frame carries uid in valueA, the token as an int at data offset 0
        // and the last index as a short at offset 4.
        GameMessage sent = hall.server.received.stream().filter(m -> m.cmd == PhoneMajiongActivity.MSGID_RECT).findFirst().get();
        assertEquals(activity.playerState.uid, sent.valueA);
        assertEquals(token, ByteUtil.toInt(sent.data, 0));
        assertEquals(last, ByteUtil.toShort(sent.data, 4));
        assertEquals(1, activity.playerState.loginState);
    }

    @Test
    public void unansweredLoginEndsInTheLoginTimeOutAlert() throws Exception {
        // A listener on a free port that accepts but never answers, so the login waits out its
        // watchdog.
        try (ServerSocket silent = new ServerSocket(0)) {
            ScreenConfig.serverPort = silent.getLocalPort();
            PhoneMajiongActivity activity = hall.login("sam", "pw");
            // Accepting holds the connection open for the length of the check.
            try (Socket ignored = silent.accept()) {
                Hall.waitFor(() -> activity.socketClient != null);
                // LoginTask armed step 30 for LOGIN_TIMEOUT_SECONDS (10 s); re-armed shorter so the test does not wait
                activity.connectionWatchdog.timeout = 1;
                activity.connectionWatchdog.startTimer();
                Hall.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
                assertEquals("登陆游戏超时,请检查网络重新登陆", message(ShadowAlertDialog.getLatestAlertDialog()));
                Hall.press(DialogInterface.BUTTON_POSITIVE);
                assertTrue(activity.isFinishing());
            }
        } finally {
            // Restored so Hall.close and later tests reach the game server again.
            ScreenConfig.serverPort = hall.server.getPort();
        }
    }

    @Test
    public void aSecondLoginOfTheAccountKicksTheFirst() throws Exception {
        PhoneMajiongActivity activity = hall.loginToHall("kim");
        // A raw socket logs the same account in a second time, and the first hall then shows
        // KICKED_OUT_TEXT.
        try (Socket other = new Socket("127.0.0.1", hall.server.getPort())) {
            OutputStream out = other.getOutputStream();
            out.write(RequestBuilder.buildLogin("kim", "pw", "other"));
            Hall.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals(HallHandler.KICKED_OUT_TEXT, message(ShadowAlertDialog.getLatestAlertDialog()));
            Hall.press(DialogInterface.BUTTON_POSITIVE);
            assertTrue(activity.isFinishing() && activity.exitAppFlag);
            // stop short of System.exit(0) in onDestroy, which hall.close() would reach
            activity.exitAppFlag = false;
        }
    }
}
