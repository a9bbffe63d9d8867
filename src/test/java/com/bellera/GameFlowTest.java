/*
 * Robolectric tests of the path from the hall's room list to a seat and the game view, against the
 * loopback game server. Each test builds its Hall through openRooms, which logs in and opens the
 * first room category, and stop closes it. The seated game's calls back into the hall show up as
 * chat text, toasts, a played sound and frames the server received.
 */
package com.bellera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.model.RoomInfo;
import com.util.SoundPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Rooms, seat, the game view and its calls to the hall. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
    private Hall hall;

    @After
    public void stop() throws Exception {
        hall.close();
    }

    /** Taps the room category, as the hall's parent grid does, and waits for the room grid. */
    private PhoneMajiongActivity openRooms(String... rooms) throws Exception {
        // Built here rather than in a @Before because each test passes its own room strings.
        hall = new Hall(rooms);
        PhoneMajiongActivity activity = hall.loginToHall("carol");
        activity.parentGrid.performItemClick(null, 0, activity.parentGrid.getAdapter().getItemId(0));
        Hall.waitFor(() -> activity.childGrid.getVisibility() == View.VISIBLE);
        return activity;
    }

    private void seat(PhoneMajiongActivity activity, int position) {
        // The position doubles as the item id.
        activity.childGrid.performItemClick(null, position, position);
    }

    @Test
    public void roomListOverTwoFramesFillsTheChildGridOnce() throws Exception {
        String[] rooms = new String[12];
        for (int i = 0; i < 11; i++) {
            // Room i reads "房间i:(i+1):100:i", so room 3 has base score 4.
            rooms[i] = "房间" + i + ":" + (i + 1) + ":100:" + i;
        }
        // A twelfth string repeats room 3's name with other numbers; the count stays 11 and room 3
        // keeps base score 4, so the first copy wins.
        rooms[11] = "房间3:9:9:9"; // sent twice, kept once
        PhoneMajiongActivity activity = openRooms(rooms);
        assertEquals(11, activity.childGrid.getAdapter().getCount());
        assertEquals("房间10", ((RoomInfo) activity.childGrid.getAdapter().getItem(10)).name);
        assertEquals(4, ((RoomInfo) activity.childGrid.getAdapter().getItem(3)).baseScore);
        // tapped right after login: the room list itself lets the switch-account button go back
        activity.btnSwitchAccount.performClick();
        assertEquals(View.VISIBLE, activity.parentGrid.getVisibility());
    }

    @Test
    public void seatOpensTheGameViewWhichCallsTheHall() throws Exception {
        PhoneMajiongActivity activity = openRooms();
        seat(activity, 0);
        // Waits until the view exists, its desk is playing and a coin request has reached the
        // server.
        Hall.waitFor(() -> activity.gameView != null && activity.gameView.logic.desk.isGaming
                && hall.received(com.request.RequestBuilder.CMD_COIN));
        assertEquals(9003, activity.gameView.logic.desk.players[3].uid);
        assertTrue(hall.received(GameView.CMD_READY));
        // the stand-in sent a chat line, a sound, an item purchase and a low-coin frame
        TextView chat = (TextView) ((ScrollView) activity.chatPanelManager.getPopup().getContentView()).getChildAt(0);
        Hall.waitFor(() -> chat.getText().toString().contains("欢迎来到新手场"));
        assertTrue(ShadowToast.showedToast("购买道具: 单价5 数量1 金币10000"));
        // The pool field is private, so reflection fetches it for Robolectric's SoundPool shadow
        // to report the played resource.
        Field pool = SoundPlayer.class.getDeclaredField("pool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(activity.soundPlayer)).wasResourcePlayed(R.raw.game));

        // Back during a game asks for confirmation; confirming sends a quit and returns to the
        // hall at clientState 50 with the coin view shown.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("您正在游戏中,退出会扣除金币,确定要退出？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Hall.press(DialogInterface.BUTTON_POSITIVE);
        Hall.waitFor(() -> hall.received(com.request.RequestBuilder.CMD_QUIT));
        assertEquals(null, activity.gameView);
        assertEquals(50, activity.clientState);
        assertTrue(activity.coinText.isShown());
    }

    @Test
    public void refusedSeatShowsTheReason() throws Exception {
        PhoneMajiongActivity activity = openRooms();
        // A room with only a name is put first in the list, so the seat request names a room the
        // server lacks and the refusal comes back as a toast with that name.
        RoomInfo gone = new RoomInfo();
        gone.name = "已关闭";
        activity.roomList.rooms.add(0, gone);
        seat(activity, 0);
        Hall.waitFor(() -> "房间不存在:已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, activity.gameView);
    }
}
