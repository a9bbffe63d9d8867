package com.bellera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/** The hall's UI handler: every message that the other threads post to uiHandler. */
class HallHandler extends Handler {
    static final String KICKED_OUT_TEXT = "您的账号已在别处登录,请重新登录!";
    /** A request built by another screen (obj, the frame's bytes), sent over the hall's connection. */
    static final int MSG_SEND = 1003;
    private final PhoneMajiongActivity activity;

    HallHandler(PhoneMajiongActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // seated: the game screen
                activity.dismissProgressDialog();
                // Needs playerState set. The activity is both context and listener of the game
                // screen.
                GameView view = new GameView(activity, activity, activity.playerState.uid);
                activity.gameView = view;
                activity.setContentView(view);
                break;
            case PhoneMajiongActivity.MSG_HALL_SHOW: // login done, or back from a match
                activity.dismissProgressDialog();
                PhoneMajiongActivity.showHall(activity);
                break;
            case 0x7a: // an alert; the post-login wait posts one with no text, which closes nothing
                if (msg.obj != null) {
                    activity.dismissProgressDialog();
                    // The alert level comes from arg2.
                    activity.showAlert((String) msg.obj, (byte) msg.arg2);
                }
                break;
            case 0x7b: // connection lost, reconnecting
                // obj is the text shown while reconnecting.
                PhoneMajiongActivity.showProgress(activity, (String) msg.obj);
                break;
            case PhoneMajiongActivity.uiHandler_RECEIVE_DATA_PARENTGRID:
                activity.dismissProgressDialog();
                activity.roomAdapter.notifyDataSetChanged();
                PhoneMajiongActivity.markRoomRequestTimedOut(activity); // 返回 goes back from the room grid
                PhoneMajiongActivity.showChildRoomList(activity);
                break;
            case 140:
                PhoneMajiongActivity.showSystemTipDialog(activity, (String) msg.obj);
                break;
            case 150:
                // The coin text changes only when it exists; the toast of arg1 coins always shows.
                if (activity.coinText != null) {
                    activity.coinText.setText(Long.toString(activity.playerState.coin));
                }
                Toast.makeText(activity, "您获得了" + msg.arg1 + "金币", Toast.LENGTH_SHORT).show();
                break;
            case 0xb4: // back from a match
                PhoneMajiongActivity.showHall(activity);
                // The hall is shown before the client state is reset.
                PhoneMajiongActivity.resetClientState(activity);
                break;
            case PhoneMajiongActivity.uiHandler_RECEIVE_DATA_ZHANJI:
                // arg1 3 closes the record panel; any other value opens it.
                if (msg.arg1 == 3) {
                    activity.zhanjiPopup.dismiss();
                } else {
                    activity.showZhanjiPanel();
                }
                break;
            case 220:
                PhoneMajiongActivity.showCoinShortageDialog(activity);
                break;
            case 0x258: { // an in-game item bought: "price count coins"
                // obj must hold three space-separated fields, or the index of parts[2] throws.
                String[] parts = ((String) msg.obj).split(" ");
                Toast.makeText(activity, "购买道具: 单价" + parts[0] + " 数量" + parts[1] + " 金币" + parts[2],
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case 0x320:
                // Here the level comes from arg1, not arg2 as with 0x7a.
                activity.showAlert(KICKED_OUT_TEXT, (byte) msg.arg1);
                break;
            case 1002:
                if (msg.obj != null) {
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case MSG_SEND:
                // Other screens' frames go out through sendBytes on the main thread.
                activity.sendBytes((byte[]) msg.obj);
                break;
            default:
                break;
        }
    }
}
