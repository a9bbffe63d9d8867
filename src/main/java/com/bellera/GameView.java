/*
 * Keeps a four-seat desk model in step with game frames and shows it as status text above leave,
 * settings and chat buttons. handleMessage runs on the message thread: it updates the seats and
 * the hand flag, passes sounds, chat, purchases, hand records and coin warnings to the
 * GameEventListener, then posts a redraw to the main looper. The constructor fills the seats, puts
 * the player's own uid in seat 0 and sends the ready frame.
 */
package com.bellera;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.GameMessage;
import com.request.RequestBuilder;
import com.util.ByteUtil;

/**
 * The game screen: the seats of the desk and whether a hand is on, kept true to the game frames,
 * with the buttons through which the game calls the hall. It holds no game rules.
 */
public class GameView extends LinearLayout implements View.OnClickListener {
    /** A player seated: valueA the seat (0..3), valueB the uid. */
    public static final short CMD_SEATED = 1025;
    public static final short CMD_HAND_START = 1026;
    /** The hand's end; data holds the 16 record strings, RECORD_LENGTH bytes each. */
    public static final short CMD_HAND_END = 1027;
    /** valueA: the sound id. */
    public static final short CMD_SOUND = 1028;
    /** data: the chat line. */
    public static final short CMD_CHAT = 1029;
    /** An item bought: valueA the price, valueB the count, coins long @0. */
    public static final short CMD_ITEM_BOUGHT = 1030;
    public static final short CMD_LOW_COIN = 1031;
    /** Client to server: ready, sent when the game view opens. */
    public static final short CMD_READY = 1040;
    /**
     * The width of each record slot in a CMD_HAND_END frame; the 16 slots take 16 * 16 = 256 bytes
     * of data.
     */
    public static final int RECORD_LENGTH = 16;

    public static class Player {
        public int uid;
    }

    public static class Desk {
        public boolean isGaming;
        public final Player[] players = new Player[4];
    }

    public static class Logic {
        public final Desk desk = new Desk();
    }

    /**
     * Written on the message thread by handleMessage and read on the main thread by redraw.
     */
    public final Logic logic = new Logic();
    private final GameEventListener listener;
    /**
     * Bound to the main looper, so redraws posted from the message thread touch the TextView on
     * the UI thread.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final TextView status;
    private final Button leaveButton;
    private final Button settingButton;
    private final Button chatButton;

    public GameView(Context context, GameEventListener listener, int selfUid) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(27, 58, 42));
        // Every seat gets a Player before anything reads it, so no seat is ever null; redraw shows
        // uid 0 as an empty seat.
        for (int i = 0; i < 4; i++) {
            logic.desk.players[i] = new Player();
        }
        logic.desk.players[0].uid = selfUid;
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        addView(status);
        LinearLayout buttons = new LinearLayout(context);
        leaveButton = addButton(buttons, "离开");
        settingButton = addButton(buttons, "设置");
        chatButton = addButton(buttons, "聊天");
        addView(buttons);
        redraw();
        // The ready frame goes out once, as soon as the view is built, through the hall's send
        // queue.
        if (listener != null) {
            listener.queueSendMessage(ByteUtil.encode(RequestBuilder.frame(CMD_READY)));
        }
    }

    private Button addButton(LinearLayout row, String text) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(this);
        row.addView(button);
        return button;
    }

    /** Called on the message thread with each game frame. */
    public void handleMessage(GameMessage msg) {
        Desk desk = logic.desk;
        switch (msg.cmd) {
            case CMD_SEATED:
                // Seats outside 0..3 are ignored instead of throwing, and a redraw still follows.
                if (msg.valueA >= 0 && msg.valueA < desk.players.length) {
                    desk.players[msg.valueA].uid = msg.valueB;
                }
                break;
            case CMD_HAND_START:
                desk.isGaming = true;
                break;
            case CMD_HAND_END: {
                desk.isGaming = false;
                listener.stopSound();
                // There are always 16 records, so data must hold at least 256 bytes; record i
                // starts at byte i * 16, for example record 3 at byte 48.
                StringBuffer[] records = new StringBuffer[16];
                for (int i = 0; i < records.length; i++) {
                    records[i] = new StringBuffer(ByteUtil.readString(msg.data, i * RECORD_LENGTH, RECORD_LENGTH));
                }
                listener.showZhanjiToHall(records, 1);
                break;
            }
            case CMD_SOUND:
                listener.playGameSound((short) msg.valueA);
                break;
            case CMD_CHAT:
                listener.appendChatText(ByteUtil.readString(msg.data, 0, msg.data.length));
                break;
            case CMD_ITEM_BOUGHT:
                // valueB is passed on as the count, and the long at offset 0 of data is passed on
                // as the coins.
                listener.showSmokeMessage((short) msg.valueA, msg.valueB, ByteUtil.toLong(msg.data, (short) 0));
                break;
            case CMD_LOW_COIN:
                listener.onLowCoinTip();
                break;
            default:
                // Unknown commands return before the redraw is posted, so they leave the screen
                // unchanged.
                return;
        }
        ui.post(this::redraw);
    }

    private void redraw() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < logic.desk.players.length; i++) {
            int uid = logic.desk.players[i].uid;
            text.append("座位").append(i + 1).append(": ").append(uid == 0 ? "空" : String.valueOf(uid)).append('\n');
        }
        text.append(logic.desk.isGaming ? "牌局进行中" : "等待开局");
        status.setText(text);
    }

    public void release() {
        // Drops redraws still queued, so none runs after the screen is left; the model itself can
        // still change.
        ui.removeCallbacksAndMessages(null);
    }

    public void resume() {
        redraw();
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the three buttons; chat opens with popup
        // mode 0.
        if (v == leaveButton) {
            listener.confirmLeaveGame();
        } else if (v == settingButton) {
            listener.toggleSettingPanel();
        } else if (v == chatButton) {
            listener.toggleChatPanel((byte) 0);
        }
    }
}
