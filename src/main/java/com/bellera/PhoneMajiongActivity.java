/*
 * Runs the game client's hall screen and hosts the table view, holding the shared session state
 * for both: login data, the room list, the current message and the socket. Raw server frames reach
 * dealMessage, which parses a fixed header into the reused gameMessage and switches on cmd.
 * Results reach the interface as messages posted to the static uiHandler, or are handed to
 * gameView, GameMessageRouter or the match controller. clientState gates the routing: 50 while in
 * the hall and 60 once a seat is granted, and only 60 forwards unknown commands to the table.
 * ConnectionWatchdog timers report back through onEventStep, and releaseAllAndFinish and onDestroy
 * both tear down the same fields.
 */
package com.bellera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ParentListAdapter;
import com.adapter.RoomListAdapter;
import com.chat.ChatPanelManager;
import com.solsalio.ExchangeActivity;
import com.installer.AppInstaller;
import com.model.GameMessage;
import com.model.RoomInfo;
import com.model.SoundSettings;
import com.net.SocketClient;
import com.net.SocketListener;
import com.player.PlayerState;
import com.player.RoomList;
import com.request.RequestBuilder;
import com.safebox.SafeBoxPopup;
import com.store.PrefsStore;
import com.umeng.analytics.MobclickAgent;
import com.evrevan.PayHallActivity;
import com.util.ByteUtil;
import com.util.ConnectionWatchdog;
import com.util.DeviceIdEncoder;
import com.util.HallEventListener;
import com.util.Logger;
import com.util.ScreenConfig;
import com.util.SoundPlayer;

import contest.detail.DetailPanel;
import contest.feedback.FeedbackManager;
import contest.panel.MatchPanel;
import contest.record.RecordManager;
import contest.state.GameStateManager;
import debug.DebugLog;
import match.MatchController;
import match.MatchListener;
import module.ChatModule;
import module.ImageModule;
import module.NetworkModule;
import module.PayModule;
import module.SoundModule;
import module.UserModule;
import router.GameMessageRouter;
import stats.StatsReporter;

import java.util.HashMap;

/**
 * The activity is its own click listener and the callback target for the socket, the watchdogs,
 * the hall modules and the match controller. Many of these callbacks only build a Message for
 * uiHandler, so the view change happens wherever that handler runs rather than on the caller's
 * thread.
 */
public class PhoneMajiongActivity extends Activity implements View.OnClickListener,
        GameEventListener, SocketListener, HallEventListener,
        MatchListener {

    /**
     * Static, so any object that reaches the class can post to it. onCreate creates it as a
     * HallHandler and hands it to the application, the safe box popup and the chat and image
     * modules. Both teardown paths set it back to null, and any post after that throws
     * NullPointerException.
     */
    static Handler uiHandler;
    ImageButton btnSwitchAccount;// 切换账号按钮
    ImageButton btnShop;// 商城按钮
    ImageButton btnLucky;// 福袋
    ImageButton btnExchange;// 兑换
    ImageButton btnSafebox;// 保险柜
    ImageButton btnFeedback;// 反馈按钮
    ImageButton btnMusic;// 音乐按钮
    RoomListAdapter roomAdapter;
    ImageView roomListBg;
    GridView parentGrid;
    GridView childGrid;
    private PopupWindow settingPopup;
    private SeekBar volumeSeekBar;
    ImageView bgMusicToggle;
    ImageView bgEffectToggle;
    ProgressDialog progressDialog;
    /**
     * Stamped with System.currentTimeMillis() on every frame that dealMessage parses, before it
     * switches on cmd, so it records arrival even for heartbeats and unknown commands.
     */
    long lastMessageTime; // 上次消息到达时间
    RelativeLayout hallLayout;
    ChatPanelManager chatPanelManager;
    MyApp app;
    PopupWindow kefuPopup;
    private ImageButton kefuCloseButton;// 客服界面的关闭按钮
    int progressBarHeight;
    int progressBarWidth;
    EditText accountInput;
    EditText passwordInput;
    /**
     * Set by toggleChatPanel just before the chat popup is shown or hidden, so it holds the mode
     * from the most recent toggle.
     */
    byte popupMode;
    private Thread paymentCheckThread;
    /**
     * Set to the current time on a successful payment result, immediately before
     * PaymentCheckThread starts with this activity.
     */
    long paymentStartTime;
    /**
     * Filled from command 854 as a long at data offset 0, in the same step that clears hallReady
     * and posts message 220.
     */
    long gameCoinLimit;
    MatchController matchController;
    PopupWindow zhanjiPopup;
    private ScrollView zhanjiScroll;
    private ImageButton zhanjiCloseButton;
    /**
     * Sixteen buffers that showZhanjiPanel reads by index 0 to 15. Only showZhanjiToHall with
     * isUpdate 1 replaces it, so the panel must not be shown before the first such update.
     */
    private StringBuffer[] zhanjiData;
    SafeBoxPopup safeBoxPopup;
    TextView infoText;
    String tipMessage;
    /**
     * Public and created lazily. dealMessage makes one if the first frame arrives before login,
     * then the login, reconnect and coin replies fill uid, token, nickname, coin, grade and
     * loginState.
     */
    public PlayerState playerState;
    GameView gameView;
    SocketClient socketClient;
    SoundPlayer soundPlayer;
    private Thread messageThread;
    ConnectionWatchdog connectionWatchdog;
    ConnectionWatchdog hallWatchdog;
    AppInstaller installer;
    /**
     * One GameMessage reused for every frame. dealMessage overwrites its header fields and data in
     * place, so it always holds the most recent frame, and code that keeps a reference sees it
     * change.
     */
    GameMessage gameMessage;
    /**
     * Created in onCreate, before showHall builds the room adapter over roomList.rooms.
     * dealRoomInfoMsg adds to the same list and keeps roomCount in step with it.
     */
    RoomList roomList;
    boolean rememberPassword;
    ImageView usernameAvatar;
    TextView usernameText;
    ImageView coinAvatar;
    TextView coinText;
    ImageView gameLogo;// logo
    ImageView hallHeadImage;
    ImageView hallFootImage;
    ImageButton laiziButton; // 赖子大厅按钮
    /**
     * Set to false by both teardown paths before the module releases.
     */
    boolean running = true;

    /**
     * Comes from the "username" intent extra, is saved to preferences on login and is nulled on
     * teardown.
     */
    String userName = "";

    /**
     * Comes from the "userpwd" extra. Each place that passes it on (ModifyActivity, the match
     * controller) drops the first character with substring(1), so it must hold at least one
     * character there.
     */
    String userPassword = "";

    String deviceId = "";
    private View settingView = null;
    /**
     * 50 is the hall state and 60 the table state: a granted seat sets 60, and exitGameToHall and
     * resetClientState set 50. Unknown commands reach gameView only at 60, and the back key shows
     * different dialogs for each.
     */
    byte clientState = 50;

    private boolean tryMode = false;
    /**
     * Only ever compared with '1'. The initial char 0 and the '0' written by resetTryAccountFlag
     * both count as a normal account.
     */
    char tryAccountFlag = 0;

    boolean exitAppFlag = false;
    /**
     * Makes showHall look up and lay out the hall views only on its first call. Nothing in this
     * class sets it back to true.
     */
    boolean hallNeedsInit = true;
    private View zhanjiView = null;

    boolean roomInfoLoaded = false; // 是否已经收到过房间信息包

    /**
     * Cleared when command 854 arrives with valueA 1, and set again through markHallReady.
     */
    boolean hallReady = true;

    int heartbeatTimeoutMs = 60 * 1000;

    boolean payPending = false;

    byte backType = 1;// 1: 显示房间分类列表 2: 显示子房间列表
    private View zhanjiRootView = null;

    /**
     * Filled in onCreate in four rows of four: 0 to 3 are the head cells, 4 to 7 the content
     * cells, 8 to 11 the final cells and 12 to 15 the end cells. Column p belongs to player p, so
     * player p uses indices p, p+4, p+8 and p+12.
     */
    private TextView[] zhanjiTextViews = new TextView[16];
    public boolean safeBoxEnabled = false;

    private boolean pendingStop = false;
    private int checkInDay = 0;
    boolean hallVisible = false;
    private int[] signInDayIcons = {R.drawable.oneday, R.drawable.twoday, R.drawable.threeday,
            R.drawable.fourday, R.drawable.fiveday};
    private int[] signInMissedDayIcons = {R.drawable.nooneday, R.drawable.notwoday, R.drawable.nothreeday,
            R.drawable.nofourday, R.drawable.nofiveday};
    /**
     * Gates the account button in onClick. It becomes true when the room-list watchdog step or the
     * post-login step 21 reports, or through markRoomRequestTimedOut.
     */
    boolean roomRequestTimedOut = false;
    private View kefuView = null;

    /**
     * Compared with matchController.state in onKeyDown. Only while the two are equal does the back
     * key take the match-exit path.
     */
    private static final byte WAIT_M = 20;

    /**
     * What value is posted to uiHandler to show the hall after a successful login and from
     * noticeHallShow.
     */
    static final int MSG_HALL_SHOW = 2;
    /**
     * Posted by dealRoomInfoMsg once a room packet with num zero has been merged, so the handler
     * can refresh the room grid.
     */
    static final int uiHandler_RECEIVE_DATA_PARENTGRID = 0x00082;
    /**
     * Posted by showZhanjiToHall with isUpdate carried in arg1.
     */
    static final int uiHandler_RECEIVE_DATA_ZHANJI = 0x000ca;
    /**
     * Command id of the heartbeat frame that sendHeartbeat builds. dealMessage ignores an incoming
     * frame with this cmd.
     */
    static final int MSGID_HEARTBEAT = 0x00347;
    /**
     * Command id of the reconnect request that reconnect(true) builds.
     */
    static final int MSGID_RECT = 0x00360;

    private static final int PAY_REQUEST_CODE = 1000;// 完成购买界面请求代码

    static void setRoomListBackType(PhoneMajiongActivity activity) {
        // Static helper so code outside the instance can mark the child room list as showing. With
        // backType 2, the account button returns to the category grid instead of quitting.
        activity.backType = 2;
    }

    static void markRoomRequestTimedOut(PhoneMajiongActivity activity) {
        activity.roomRequestTimedOut = true;
    }

    static void showCoinShortageDialog(PhoneMajiongActivity activity) {
        // Two-button dialog; each button gets its own listener bound to this activity, so what
        // "return" and "confirm" do is decided there.
        new AlertDialog.Builder(activity).setTitle("系统提示")
                .setMessage("您的金币不够房间下限,退出了游戏,请返回大厅!")
                .setNegativeButton("返回", new CoinShortageBackListener(activity)).setPositiveButton("确认", new CoinShortageConfirmListener(activity))
                .show();
    }

    static void resetTryAccountFlag(PhoneMajiongActivity activity) {
        // Writes the character '0', not the number 0. Both values fail the '1' checks, so either
        // leaves the account treated as a normal one.
        activity.tryAccountFlag = '0';
    }

    static void markExitApp(PhoneMajiongActivity activity) {
        activity.exitAppFlag = true;
    }

    static void clearMatchController(PhoneMajiongActivity activity) {
        activity.matchController = null;
    }

    // 显示子房间列表
    static void showChildRoomList(PhoneMajiongActivity activity) {
        // Does nothing until showHall has created childGrid, so calling it before the hall is
        // shown is a no-op.
        Logger.log("点击显示房间信息");
        if (activity.childGrid != null) {
            // The category grid is hidden and the child grid with its background is shown over the
            // same area. The account button's backType 2 branch reverses exactly these three
            // visibility changes.
            activity.parentGrid.setVisibility(View.GONE);
            activity.roomListBg.setVisibility(View.VISIBLE);
            activity.childGrid.setVisibility(View.VISIBLE);
            // The adapter is set again on each call, so the grid reflects whatever roomList.rooms
            // holds at that moment.
            activity.childGrid.setAdapter(activity.roomAdapter);
            activity.childGrid.setOnItemClickListener(new RoomClickListener(activity));
            activity.backType = 2;
        }
    }

    static void openModifyActivity(PhoneMajiongActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("name", activity.userName);
        intent.putExtra("nickname", activity.playerState.nickname);
        // The first character of the stored password is dropped. After a login without
        // remember-password on a normal account the field holds " ", so an empty string is passed;
        // a null or empty field would throw here.
        intent.putExtra("pwd", activity.userPassword.substring(1));
        intent.setClass(activity.getApplicationContext(), ModifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    static void markHallReady(PhoneMajiongActivity activity) {
        activity.hallReady = true;
    }

    /**
     * Merges one room-list packet into roomList: valueA is the number of 28-byte room records in
     * data, valueB the game id and valueC a flag. A packet is accepted only when its game id
     * equals RequestBuilder.GAME_ID.
     */
    private void dealRoomInfoMsg(GameMessage msg) {
        Logger.log("in DealRoomInfoMsg!");
        // The room request's watchdog is stopped and its step reset to 0 so the timeout does not
        // fire after the reply has arrived.
        if (connectionWatchdog != null) {
            connectionWatchdog.stop();
            connectionWatchdog.step = 0;
        }
        // 得到本场游戏的游戏id和房间个数
        short roomNum = (short) msg.valueA;
        // valueA, valueB and valueC are narrowed to short. A count over 32767 would wrap negative
        // and the loop below would add no rooms.
        short gameId = (short) msg.valueB;
        short num = (short) msg.valueC;
        Logger.log("roomNum = " + roomNum + "gameId = " + gameId + "valueB = "
                + msg.valueB + "num = " + num);
        // 处理每个房间信息
        if (RequestBuilder.GAME_ID == gameId) {
            // Logs the names already held before merging. The loop compares a byte index, so it is
            // meant only for short lists.
            if (roomList.rooms != null) {
                for (byte i = 0; i < roomList.rooms.size(); i++) {
                    Logger.log("i = " + i + " roomInfo = " + roomList.rooms.get(i).name);
                }
            }
            // 每个房间信息占28字节
            for (short roomIndex = 0; roomIndex < roomNum; ++roomIndex) {
                // Each record is 28 bytes: a 16-byte name at offset 0, then base score, coin limit
                // and online count as ints at 16, 20 and 24. For room index 2 the record starts at
                // 56, so the coin limit is read at 76.
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.name = ByteUtil.readString(msg.data, roomIndex * 28 + 0,
                        16);
                Logger.log("roomName = " + roomInfo.name);
                roomInfo.baseScore = ByteUtil.toInt(msg.data, roomIndex * 28 + 16);
                roomInfo.coinLimit = ByteUtil.toInt(msg.data, roomIndex * 28 + 20);
                roomInfo.onlineCount = ByteUtil.toInt(msg.data, roomIndex * 28 + 24);

                // 同名房间只添加一次
                if (roomList.rooms.size() > 0) {
                    // The scan stops at the first room whose name matches exactly. If i reaches
                    // size(), no match was found and the new room is appended, so a repeated name
                    // keeps its first record's numbers.
                    byte i;
                    for (i = 0; i < roomList.rooms.size(); i++) {
                        if (roomList.rooms.get(i).name.compareTo(roomInfo.name) == 0) {
                            break;
                        }
                    }
                    if (i == roomList.rooms.size()) {
                        roomList.rooms.add(roomInfo);
                        roomList.roomCount++;
                    }
                } else {
                    // Empty list: the first room is added without a scan.
                    roomList.rooms.add(roomInfo);
                    roomList.roomCount++;
                }
            }
            // The grid refresh is posted only when num is zero. Packets with a nonzero num only
            // accumulate rooms, and nothing is posted before the adapter exists.
            if (roomAdapter != null && num == 0) {
                uiHandler.sendEmptyMessage(uiHandler_RECEIVE_DATA_PARENTGRID);
            }
            // Set for any accepted packet, even one with nonzero num. A wrong game id skips this
            // and only logs.
            roomInfoLoaded = true;
            return;
        }
        Logger.log("err gameid");
    }

    static void showProgress(PhoneMajiongActivity activity, String msg) {
        // Static entry point so code outside the instance can open the single progress dialog
        // through showProgressDialog.
        activity.showProgressDialog(msg);
    }

    // 解析服务器消息并按指令分发
    static void dealMessage(PhoneMajiongActivity activity, byte[] bytes) {
        // Parses one raw frame into the shared gameMessage and acts on its cmd. All work is inside
        // one try, so a short frame or a null field on any path is logged and the frame is dropped
        // instead of crashing the caller.
        try {
            // The previous message object is reused, and a new one is made only for the very first
            // frame.
            GameMessage received = activity.gameMessage;
            if (received == null) {
                received = new GameMessage();
            }
            Logger.log("data_length = " + bytes.length);
            // 消息头
            received.padding = ByteUtil.readShort(bytes, 0);
            // Header layout: padding as a short at 0, cmd as a short at 2, four single flag bytes
            // at 4 to 7, then valueA and valueB as ints at 8 and 12.
            received.cmd = ByteUtil.readShort(bytes, 2);
            received.headVersion = bytes[4];
            received.headType = bytes[5];
            received.headFlag = bytes[6];
            received.headReserved = bytes[7];
            received.valueA = ByteUtil.readInt(bytes, 8);
            received.valueB = ByteUtil.readInt(bytes, 12);
            // Exactly data.length bytes are copied, so the frame must be data.length + 32 bytes
            // long. With a 200-byte data area, valueC is at 216, index at 220, subIndex at 222,
            // valueD at 224 and valueE at 228.
            ByteUtil.copy(bytes, 16, received.data, 0, received.data.length);
            // Offsets are held as shorts. They stay correct only while data.length + 28 is below
            // 32768.
            short offset = (short) (received.data.length + 16);
            received.valueC = ByteUtil.readInt(bytes, offset);
            short indexOffset = (short) (offset + 4);
            received.index = ByteUtil.toShort(bytes, indexOffset);
            Logger.log("msg.index = " + received.index + "msg.index2 = " + ByteUtil.toShort(bytes, indexOffset));
            short subIndexOffset = (short) (indexOffset + 2);
            received.subIndex = ByteUtil.readShort(bytes, subIndexOffset);
            short tailOffset = (short) (subIndexOffset + 2);
            received.valueD = ByteUtil.readInt(bytes, tailOffset);
            received.valueE = ByteUtil.readInt(bytes, (short) (tailOffset + 4));
            activity.gameMessage = received;
            short cmd = activity.gameMessage.cmd;
            short padding = activity.gameMessage.padding;
            // A frame's padding is expected to be -1. Any other value is only logged and the frame
            // is still processed.
            if (-1 != padding) {
                Logger.log("严重错误  消息区分符不对! cmd = 0x"
                        + Integer.toHexString(cmd) + " padding = 0x" + Integer.toHexString(padding) + "index = "
                        + activity.gameMessage.index);
            }
            activity.lastMessageTime = System.currentTimeMillis();
            // The last received index is copied into playerState.msgIndex, and reconnect sends it
            // back to the server. A playerState is created here if login has not yet made one.
            if (activity.playerState != null) {
                activity.playerState.msgIndex = activity.gameMessage.index;
            } else {
                activity.playerState = new PlayerState();
                activity.playerState.msgIndex = activity.gameMessage.index;
            }
            Logger.log("处理消息cmd = " + cmd + "player.index = " + activity.playerState.msgIndex);
            // Each case reads fields of the frame parsed above, and UI work is posted to uiHandler
            // instead of being done inline.
            switch (cmd) {
                case 771: { // 注册结果
                    GameMessage msg = activity.gameMessage;
                    // Registration replies are only logged: 1 means success, 2 failure and any
                    // other value is reported as a bad flag.
                    if (1 == msg.valueA) {
                        Logger.log("注册成功!");
                        break;
                    }
                    if (2 == msg.valueA) {
                        Logger.log("注册失败!");
                        break;
                    }
                    Logger.log("错误的注册结果标志!");
                    break;
                }
                case RequestBuilder.CMD_LOGIN: { // 登陆结果
                    GameMessage msg = activity.gameMessage;
                    // The login watchdog is stopped first so its timeout cannot report after a
                    // reply, whether success or failure.
                    if (activity.connectionWatchdog != null) {
                        activity.connectionWatchdog.stop();
                        activity.connectionWatchdog.step = 0;
                    }
                    if (1 == msg.valueA) {
                        Logger.log("DealLoginMsg 登陆成功");
                        if (activity.playerState == null) {
                            activity.playerState = new PlayerState();
                        }
                        // loginState 1 is what sendHeartbeat requires before it sends anything.
                        activity.playerState.loginState = 1;
                        activity.playerState.uid = msg.valueB;
                        // Login reply data layout: token as an int at 0, a 32-byte nickname at 32,
                        // coin as a long at 64, grade as the byte at 85 and two option flags at
                        // 100 and 101.
                        activity.playerState.token = ByteUtil.toInt(msg.data, 0);
                        activity.playerState.nickname = ByteUtil.readString(msg.data, 32, 32);
                        activity.playerState.coin = ByteUtil.toLong(msg.data, (short) 64);
                        activity.playerState.account = activity.userName;
                        activity.playerState.grade = msg.data[85];
                        Logger.log("DealLoginMsg player.uid=" + activity.playerState.uid
                                + " nickname=" + activity.playerState.nickname + " coin=" + activity.playerState.coin);
                        MobclickAgent.onEvent(activity, "login");
                        StatsReporter.getInstance().setCoin(activity.playerState.coin);
                        StatsReporter.getInstance().onEvent("login");
                        // matchController is created in onCreate; if it has been cleared before a
                        // login reply, this line throws and the rest of the login handling is
                        // skipped.
                        activity.matchController.setAccount(activity.userName, activity.playerState.nickname,
                                activity.userPassword.substring(1), activity.deviceId);
                        // The hall watchdog is created and started only on the first successful
                        // login, so later logins reuse it.
                        if (activity.hallWatchdog == null) {
                            activity.hallWatchdog = new ConnectionWatchdog();
                            activity.hallWatchdog.setListener(activity);
                            activity.hallWatchdog.running = true;
                            activity.hallWatchdog.startWatch();
                        }
                        // 保存账号信息
                        PrefsStore prefsStore = new PrefsStore(activity);
                        // Unless this is a trial account or remember-password was chosen, the
                        // password is replaced by a single space before saving. The saved entry,
                        // and the in-memory field from now on, no longer hold the real password.
                        if (activity.tryAccountFlag != '1' && !activity.rememberPassword) {
                            activity.userPassword = " ";
                        }
                        prefsStore.save(activity.userName, activity.userPassword, "uInfo");
                        prefsStore.save("lastname", activity.userName, "uInfo");
                        // The same watchdog is re-armed for step 21 with timeout 5. When it fires,
                        // onEventStep sets roomRequestTimedOut for step 21, which is what lets the
                        // account button act.
                        if (activity.connectionWatchdog == null) {
                            activity.connectionWatchdog = new ConnectionWatchdog();
                            activity.connectionWatchdog.setListener(activity);
                        }
                        activity.connectionWatchdog.stop();
                        activity.connectionWatchdog.step = 21;
                        activity.connectionWatchdog.timeout = 5;
                        activity.connectionWatchdog.startTimer();
                        // The coin request runs one second after login through CoinRequestTask,
                        // not inline.
                        uiHandler.postDelayed(new CoinRequestTask(activity), 1000L);
                        // These static options are only ever set to true here and are never
                        // cleared by this class.
                        if (msg.data[100] != 0) {
                            ScreenConfig.loginOptionFirst = true;
                        }
                        if (msg.data[101] != 0) {
                            ScreenConfig.loginOptionSecond = true;
                        }
                        // Posted last, after playerState is filled, so the hall shows the new
                        // nickname and coin.
                        uiHandler.sendEmptyMessage(MSG_HALL_SHOW);
                        break;
                    }
                    // Failure path: the reason is a string of up to 64 bytes at data offset 0. It
                    // is posted as message 122 with arg2 1, the same what and arg2 that the
                    // reconnect failure uses.
                    Logger.log("登陆失败,失败原因:"
                            + ByteUtil.readString(msg.data, 0, ByteUtil.stringLength(msg.data, 0, 64)));
                    Message message = new Message();
                    message.what = 122;
                    message.arg2 = 1;
                    message.obj = ByteUtil.readString(msg.data, 0, ByteUtil.stringLength(msg.data, 0, 64));
                    uiHandler.sendMessage(message);
                    break;
                }
                case RequestBuilder.CMD_ROOM_LIST:
                    // The full room packet is handed to dealRoomInfoMsg, which also stops the
                    // watchdog.
                    activity.dealRoomInfoMsg(activity.gameMessage);
                    break;
                case 837: { // 重连结果
                    GameMessage msg = activity.gameMessage;
                    Message message = new Message();
                    // Reconnect success restores uid, token and loginState 1, so heartbeats
                    // resume. It is posted as message 122 with arg2 0; failure uses arg2 1 and
                    // appends the server's reason of up to 64 bytes.
                    if (1 == msg.valueA) {
                        Logger.log("DealReconnectMsg  1 收到重连成功返回指令！");
                        activity.playerState.uid = msg.valueB;
                        activity.playerState.token = ByteUtil.toInt(msg.data, 0);
                        activity.playerState.loginState = 1;
                        message.what = 122;
                        message.arg2 = 0;
                        message.obj = "重连成功!";
                        uiHandler.sendMessage(message);
                        break;
                    }
                    if (2 == msg.valueA) {
                        Logger.log("DealReconnectMsg2  重连失败");
                        message.what = 122;
                        message.arg2 = 1;
                        message.obj = "重连失败!失败原因:"
                                + ByteUtil.readString(msg.data, 0, ByteUtil.stringLength(msg.data, 0, 64));
                        uiHandler.sendMessage(message);
                        break;
                    }
                    // Any other valueA is only logged and posts nothing.
                    Logger.log(" DealReconnectMsg3      错误的重连结果标志");
                    break;
                }
                case RequestBuilder.CMD_SEAT: { // 入座结果
                    GameMessage msg = activity.gameMessage;
                    // The seat request's watchdog is stopped whatever the result.
                    if (activity.connectionWatchdog != null) {
                        activity.connectionWatchdog.stop();
                        activity.connectionWatchdog.step = 0;
                    }
                    if (1 == msg.valueA) {
                        // A repeated success while already at 60 is ignored. The state is set
                        // before posting, so table frames arriving next wait in the default case
                        // until gameView exists.
                        if (activity.clientState != 60) {
                            activity.clientState = 60;
                            Logger.log("msg.ValueB = " + msg.valueB);
                            uiHandler.sendEmptyMessage(1);
                            activity.soundPlayer.playMusic(R.raw.game, true);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("game", "凑一色麻将");
                            MobclickAgent.onEvent(activity, "game", map);
                        }
                        break;
                    }
                    // Seat errors are shown only in the hall state; at the table they are dropped
                    // silently.
                    if (50 == activity.clientState) {
                        Message message = new Message();
                        message.what = 122;
                        message.arg2 = 0;
                        message.obj = ByteUtil.readString(msg.data, 0, ByteUtil.stringLength(msg.data, 0, 64));
                        uiHandler.sendMessage(message);
                        Logger.log("入座返回错误:"
                                + ByteUtil.readString(msg.data, 0, ByteUtil.stringLength(msg.data, 0, 64)));
                    }
                    break;
                }
                // Heartbeat echoes and quit replies need no action.
                case MSGID_HEARTBEAT:
                case RequestBuilder.CMD_QUIT:
                    break;
                case 840: { // 系统提示
                    GameMessage msg = activity.gameMessage;
                    // A system tip of up to 100 bytes is posted as message 140 with the text in
                    // obj.
                    String tip = ByteUtil.readString(msg.data, 0, ByteUtil.stringLength(msg.data, 0, 100));
                    Logger.log("系统提示:" + tip);
                    Message message = new Message();
                    message.what = 140;
                    message.obj = tip;
                    uiHandler.sendMessage(message);
                    break;
                }
                case RequestBuilder.CMD_COIN: {
                    GameMessage msg = activity.gameMessage;
                    Logger.log("ShowGetCoin valueA = " + msg.valueA + "valueB = " + msg.valueB + " coin = "
                            + ByteUtil.toLong(msg.data, (short) 0));
                    // valueA 1 sets the coin balance from the long at data offset 0. A nonzero
                    // valueB is also posted as message 150 in arg1.
                    if (1 == msg.valueA) {
                        if (activity.playerState != null) {
                            activity.playerState.coin = ByteUtil.toLong(msg.data, (short) 0);
                        }
                        if (msg.valueB != 0) {
                            Message message = new Message();
                            message.what = 150;
                            message.arg1 = msg.valueB;
                            uiHandler.sendMessage(message);
                        }
                        break;
                    }
                    // valueA 2 and 3 are accepted and ignored, and values not handled below are
                    // ignored as well.
                    if (2 != msg.valueA && 3 != msg.valueA) {
                        if (4 == msg.valueA) {
                            // valueA 4 replaces the session token with valueB.
                            activity.playerState.token = msg.valueB;
                            break;
                        }
                        // valueA 5 reports the safe box: when data[8] is 1, the long at offset 0
                        // becomes safeCoin and the box is enabled. Any other byte disables it and
                        // resets the popup to 0.
                        if (5 == msg.valueA) {
                            Logger.log("ShowGetCoin=" + msg.data[8]);
                            if (msg.data[8] == 1) {
                                activity.playerState.safeCoin = ByteUtil.toLong(msg.data, (short) 0);
                                activity.safeBoxEnabled = true;
                                if (activity.safeBoxPopup != null) {
                                    activity.safeBoxPopup.updateState((byte) 1, activity.playerState.safeCoin);
                                }
                                break;
                            }
                            activity.safeBoxEnabled = false;
                            if (activity.safeBoxPopup != null) {
                                activity.safeBoxPopup.updateState((byte) 0, 0L);
                            }
                        }
                    }
                    break;
                }
                case 850: {
                    GameMessage msg = activity.gameMessage;
                    // Command 850 is passed through as message 1002 with valueB in arg1 and valueA
                    // in arg2. Text of up to 99 bytes is attached only when valueB is 2.
                    Message message = new Message();
                    message.what = 1002;
                    message.arg1 = msg.valueB;
                    message.arg2 = msg.valueA;
                    if (msg.valueB == 2) {
                        message.obj = ByteUtil.readString(msg.data, 0, ByteUtil.stringLength(msg.data, 0, 99));
                    }
                    uiHandler.sendMessage(message);
                    break;
                }
                case 854: {
                    GameMessage msg = activity.gameMessage;
                    // Command 854 with valueA 1 clears hallReady, stores the long at offset 0 as
                    // gameCoinLimit and posts message 220. Other values are ignored.
                    if (1 == msg.valueA) {
                        activity.hallReady = false;
                        activity.gameCoinLimit = ByteUtil.toLong(msg.data, (short) 0);
                        uiHandler.sendEmptyMessage(220);
                    }
                    break;
                }
                case MatchController.CMD_MATCH:
                    // Match commands go to GameMessageRouter with the shared message object.
                    GameMessageRouter.dispatch(activity.gameMessage);
                    break;
                default:
                    // Any other cmd is treated as a table message. An index of zero or below is
                    // logged as serious but still processed.
                    if (activity.gameMessage.index <= 0) {
                        Logger.log("严重错误  消息index = " + activity.gameMessage.index);
                    }
                    Logger.log("clientState = " + activity.clientState + "GameView = " + activity.gameView);
                    // 等待游戏界面创建后再交给游戏处理
                    while (60 == activity.clientState && activity.gameView == null) {
                        Thread.sleep(50L);
                    }
                    // Checked again because the loop also ends when the state changes, and then
                    // the frame is dropped.
                    if (60 == activity.clientState) {
                        activity.gameView.handleMessage(activity.gameMessage);
                    }
                    break;
            }
        } catch (Exception e) {
            // gameMessage is still null when the first frame fails, and null again after teardown.
            GameMessage last = activity.gameMessage;
            // The command is printed only when a message object exists at the time of the failure.
            Logger.log("Exception in phoneMajiongActivity dealmsg err:" + e.toString() + "cmd =" + (last == null ? "?" : last.cmd));
        }
    }

    static void showSystemTipDialog(PhoneMajiongActivity activity, String msg) {
        // Two-button dialog: the negative button only dismisses, and the positive listener decides
        // the follow-up.
        new AlertDialog.Builder(activity).setTitle("系统提示").setMessage(msg)
                .setNegativeButton("返回", new DismissListener(activity)).setPositiveButton("确认", new SystemTipConfirmListener(activity))
                .show();
    }

    private void showProgressDialog(String msg) {
        // Any open dialog is closed first, so at most one progress dialog exists. Touches outside
        // it do not close it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void releaseHallControls() {
        // Drops the references to the hall header controls and most bottom buttons. hallNeedsInit
        // is not reset here, and both teardown paths call this.
        try {
            usernameAvatar = null;
            usernameText = null;
            coinAvatar = null;
            coinText = null;
            gameLogo = null;
            btnSwitchAccount = null;
            btnShop = null;
            btnLucky = null;
            btnExchange = null;// 兑换
            btnSafebox = null;// 保险柜
            btnFeedback = null;
            btnMusic = null;
            roomListBg = null;
        } catch (Exception exception) {
            Logger.log("releaseHallControls err :" + exception.toString());
        }
    }

    final void dismissProgressDialog() {
        // Cancel and dismiss are both called, then the field is cleared, so a second call does
        // nothing.
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    static void clearProgressDialog(PhoneMajiongActivity activity) {
        // Only drops the reference and does not dismiss, so the dialog itself must already be
        // closed.
        activity.progressDialog = null;
    }

    // 清除所有资源并退出
    final void releaseAllAndFinish() {
        // Saves settings, reports quit, releases the modules, the table, the socket and the sound,
        // nulls every shared field, then either ends the process or finishes. The finish that
        // follows runs onDestroy, whose null checks skip what this method has already cleared.
        try {
            Logger.log("phoneactivity ondestroy");
            Logger.log("music = " + SoundSettings.musicOn
                    + " gamesound = " + SoundSettings.soundOn);
            // 保存设置信息
            PrefsStore prefsStore = new PrefsStore(this);
            // The music and sound flags are stored under "record" so the next session's static
            // SoundSettings can start from them.
            prefsStore.save("music", Boolean.valueOf(SoundSettings.musicOn), "record");
            prefsStore.save("sound", Boolean.valueOf(SoundSettings.soundOn), "record");
            StatsReporter.getInstance().onEvent("quit");
            running = false;
            try {
                // Each module is reached with null arguments only so that its release can run. One
                // failure skips the remaining releases but not the rest of the teardown.
                FeedbackManager.getInstance().release();
                NetworkModule.getInstance((Context) null).release();
                ImageModule.getInstance(null, null);
                ImageModule.release();
                ChatModule.getInstance(null, null);
                ChatModule.release();
                SoundModule.init(null);
                SoundModule.release();
                PayModule.init(null);
                PayModule.release();
                UserModule.init(null);
                UserModule.release();
            } catch (Exception e) {
                Logger.log("Exception err in finishActivity release "
                        + e.toString());
            }
            if (app != null) {
                app = null;
            }
            if (gameView != null) {
                gameView.release();
                gameView = null;
            }
            if (socketClient != null) {
                socketClient.close();
                socketClient = null;
            }
            if (soundPlayer != null) {
                soundPlayer.release();
                soundPlayer = null;
            }

            if (this.gameMessage != null) {
                this.gameMessage = null;
            }
            if (null != playerState) {
                playerState = null;
            }

            if (this.messageThread != null) {
                this.messageThread = null;
            }
            if (connectionWatchdog != null) {
                // Each watchdog's running flag is cleared before the reference is dropped.
                connectionWatchdog.running = false;
                connectionWatchdog = null;
            }
            if (this.hallWatchdog != null) {
                this.hallWatchdog.running = false;
                this.hallWatchdog = null;
            }
            // Static, so clearing it affects every holder that reads
            // PhoneMajiongActivity.uiHandler later.
            if (uiHandler != null) {
                uiHandler = null;
            }
            this.releaseHallControls();
            hallLayout = null;
            settingView = null;
            chatPanelManager = null;
            userName = null;
            userPassword = null;
            deviceId = null;
            System.gc();
            // With exitAppFlag set, System.exit ends the process and the finish below is never
            // reached.
            if (exitAppFlag) {
                System.exit(0);
            }
            finish();
        } catch (Exception e) {

            Logger.log("Exception in phonemajiongActivity err:"
                    + e.toString());
        }
    }

    // 显示大厅界面
    static void showHall(PhoneMajiongActivity activity) {
        // The hall layout is inflated once and then reused, so returning from the table keeps the
        // same views and their state.
        if (activity.hallLayout == null) {
            activity.hallLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.hall, null);
        }
        // Set as the content view on every call, since the table view may have replaced it.
        activity.setContentView(activity.hallLayout);
        // The lookups, listeners and scaling below run only on the first call, because re-applying
        // the scale to the same LayoutParams is not needed.
        if (activity.hallNeedsInit) {
            activity.hallNeedsInit = false;
            activity.usernameAvatar = (ImageView) activity.findViewById(R.id.img_username);
            activity.usernameText = (TextView) activity.findViewById(R.id.txt_username);
            activity.coinAvatar = (ImageView) activity.findViewById(R.id.img_usercoins);
            activity.coinText = (TextView) activity.findViewById(R.id.txt_usercoins);
            activity.gameLogo = (ImageView) activity.findViewById(R.id.img_gamelogo);
            activity.hallHeadImage = (ImageView) activity.findViewById(R.id.img_hallhead);
            activity.hallFootImage = (ImageView) activity.findViewById(R.id.img_hallfoot);
            activity.btnSwitchAccount = (ImageButton) activity.findViewById(R.id.imgbtn_qiehuanzhanghao);
            // All hall buttons share this activity as their listener, and onClick tells them apart
            // by view id.
            activity.btnSwitchAccount.setOnClickListener(activity);
            activity.btnShop = (ImageButton) activity.findViewById(R.id.imgbtn_shangcheng);
            activity.btnShop.setOnClickListener(activity);
            activity.btnLucky = (ImageButton) activity.findViewById(R.id.imgbtn_fudai);
            activity.btnLucky.setOnClickListener(activity);
            activity.btnExchange = (ImageButton) activity.findViewById(R.id.imgbtn_duihuan);
            // The exchange and hall-install buttons are found and wired but start invisible.
            activity.btnExchange.setVisibility(View.INVISIBLE);
            activity.btnExchange.setOnClickListener(activity);
            activity.btnSafebox = (ImageButton) activity.findViewById(R.id.btn_safebox);
            activity.btnSafebox.setOnClickListener(activity);
            activity.btnFeedback = (ImageButton) activity.findViewById(R.id.btn_fankui);
            activity.btnFeedback.setOnClickListener(activity);
            activity.btnMusic = (ImageButton) activity.findViewById(R.id.btn_music);
            activity.btnMusic.setOnClickListener(activity);
            // The icon shows the action the button will take: while music is on it shows the
            // close-music image.
            if (SoundSettings.musicOn) {
                activity.btnMusic.setBackgroundResource(R.drawable.hall_closemusic);
            } else {
                activity.btnMusic.setBackgroundResource(R.drawable.hall_openmusic);
            }
            activity.laiziButton = (ImageButton) activity.findViewById(R.id.btn_laizihall);
            activity.laiziButton.setVisibility(View.INVISIBLE);
            activity.roomListBg = (ImageView) activity.findViewById(R.id.img_hall_roomlistbg);
            activity.roomListBg.setVisibility(View.INVISIBLE);
            activity.parentGrid = (GridView) activity.findViewById(R.id.grid_parentlist);
            activity.parentGrid.setAdapter(new ParentListAdapter(activity, (byte) 0));
            activity.childGrid = (GridView) activity.findViewById(R.id.grid_childlist);
            // The room adapter is built once over roomList.rooms, so roomList must exist, and it
            // does once onCreate has run.
            if (activity.roomAdapter == null) {
                activity.roomAdapter = new RoomListAdapter(activity.getApplicationContext(), activity.roomList.rooms);
            }
            activity.parentGrid.setOnItemClickListener(new RoomCategoryClickListener(activity));
            // Every hall control gets width and left margin as dimension × scaleX, and height and
            // top margin as dimension × scaleY, truncated to int. A 100 px left dimension with
            // scaleX 1.5 gives a 150 px margin.
            Resources res = activity.getResources();
            // 按屏幕缩放比例调整各控件的位置和大小
            RelativeLayout.LayoutParams usernameParams = (RelativeLayout.LayoutParams) activity.usernameAvatar.getLayoutParams();
            int usernameTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgusername_top));
            int usernameLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgusername_left));
            usernameParams.width = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgusername_width));
            usernameParams.height = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgusername_height));
            usernameParams.setMargins(usernameLeft, usernameTop, 0, 0);
            RelativeLayout.LayoutParams usernameTextParams = (RelativeLayout.LayoutParams) activity.usernameText.getLayoutParams();
            int usernameTextTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_txtusername_top));
            usernameTextParams.setMargins((int) (ScreenConfig.scaleX
                    * res.getDimension(R.dimen.hall_txtusername_left)), usernameTextTop, 0, 0);
            RelativeLayout.LayoutParams coinParams = (RelativeLayout.LayoutParams) activity.coinAvatar.getLayoutParams();
            int coinTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgusercoin_top));
            int coinLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgusercoin_left));
            coinParams.width = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgusercoin_width));
            coinParams.height = (int) (ScreenConfig.scaleY
                    * res.getDimension(R.dimen.hall_imgusercoin_height));
            coinParams.setMargins(coinLeft, coinTop, 0, 0);
            RelativeLayout.LayoutParams coinTextParams = (RelativeLayout.LayoutParams) activity.coinText.getLayoutParams();
            int coinTextTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_txtusercoin_top));
            coinTextParams.setMargins((int) (ScreenConfig.scaleX
                    * res.getDimension(R.dimen.hall_txtusercoin_left)), coinTextTop, 0, 0);
            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) activity.gameLogo.getLayoutParams();
            int logoTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imggamelogo_top));
            int logoLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imggamelogo_left));
            logoParams.width = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imggamelogo_width));
            logoParams.height = (int) (ScreenConfig.scaleY
                    * res.getDimension(R.dimen.hall_imggamelogo_height));
            logoParams.setMargins(logoLeft, logoTop, 0, 0);
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) activity.hallHeadImage.getLayoutParams();
            int headTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imghallhead_top));
            int headLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imghallhead_left));
            headParams.width = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imghallhead_width));
            headParams.height = (int) (ScreenConfig.scaleY
                    * res.getDimension(R.dimen.hall_imghallhead_height));
            headParams.setMargins(headLeft, headTop, 0, 0);
            RelativeLayout.LayoutParams footParams = (RelativeLayout.LayoutParams) activity.hallFootImage.getLayoutParams();
            int footTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imghallfoot_top));
            int footLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imghallfoot_left));
            footParams.width = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imghallfoot_width));
            footParams.height = (int) (ScreenConfig.scaleY
                    * res.getDimension(R.dimen.hall_imghallfoot_height));
            footParams.setMargins(footLeft, footTop, 0, 0);
            RelativeLayout.LayoutParams roomBgParams = (RelativeLayout.LayoutParams) activity.roomListBg.getLayoutParams();
            int roomBgTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgroomlistbg_top));
            int roomBgLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgroomlistbg_left));
            roomBgParams.width = (int) (ScreenConfig.scaleX
                    * res.getDimension(R.dimen.hall_imgroomlistbg_width));
            roomBgParams.height = (int) (ScreenConfig.scaleY
                    * res.getDimension(R.dimen.hall_imgroomlistbg_height));
            roomBgParams.setMargins(roomBgLeft, roomBgTop, 0, 0);
            // Two button sizes: the smaller one for the switch-account and music buttons, the
            // larger one for shop, lucky bag, safe box and feedback.
            int smallButtonWidth = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgbtn_bottom_width1));
            int smallButtonHeight = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgbtn_bottom_height1));
            RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) activity.btnSwitchAccount.getLayoutParams();
            int switchTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgbtn_bottom_top1));
            int switchLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgbtn_bottom_left1));
            switchParams.width = smallButtonWidth;
            switchParams.height = smallButtonHeight;
            switchParams.setMargins(switchLeft, switchTop, 0, 0);
            RelativeLayout.LayoutParams musicParams = (RelativeLayout.LayoutParams) activity.btnMusic.getLayoutParams();
            int musicTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgbtn_bottom_top7));
            int musicLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgbtn_bottom_left7));
            musicParams.width = smallButtonWidth;
            musicParams.height = smallButtonHeight;
            musicParams.setMargins(musicLeft, musicTop, 0, 0);
            int buttonWidth = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgbtn_bottom_width2));
            int buttonHeight = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgbtn_bottom_height2));
            RelativeLayout.LayoutParams shopParams = (RelativeLayout.LayoutParams) activity.btnShop.getLayoutParams();
            int shopTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgbtn_bottom_top2));
            int shopLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgbtn_bottom_left2));
            shopParams.width = buttonWidth;
            shopParams.height = buttonHeight;
            shopParams.setMargins(shopLeft, shopTop, 0, 0);
            RelativeLayout.LayoutParams luckyParams = (RelativeLayout.LayoutParams) activity.btnLucky.getLayoutParams();
            int luckyTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgbtn_bottom_top3));
            int luckyLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgbtn_bottom_left3));
            luckyParams.width = buttonWidth;
            luckyParams.height = buttonHeight;
            luckyParams.setMargins(luckyLeft, luckyTop, 0, 0);
            RelativeLayout.LayoutParams safeboxParams = (RelativeLayout.LayoutParams) activity.btnSafebox.getLayoutParams();
            int safeboxTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgbtn_bottom_top5));
            int safeboxLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgbtn_bottom_left5));
            safeboxParams.width = buttonWidth;
            safeboxParams.height = buttonHeight;
            safeboxParams.setMargins(safeboxLeft, safeboxTop, 0, 0);
            RelativeLayout.LayoutParams feedbackParams = (RelativeLayout.LayoutParams) activity.btnFeedback.getLayoutParams();
            int feedbackTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_imgbtn_bottom_top6));
            int feedbackLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_imgbtn_bottom_left6));
            feedbackParams.width = buttonWidth;
            feedbackParams.height = buttonHeight;
            feedbackParams.setMargins(feedbackLeft, feedbackTop, 0, 0);
            RelativeLayout.LayoutParams parentGridParams = (RelativeLayout.LayoutParams) activity.parentGrid.getLayoutParams();
            int parentGridTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_gridparentlist_top));
            int parentGridLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_gridparentlist_left));
            parentGridParams.width = (int) (ScreenConfig.scaleX
                    * res.getDimension(R.dimen.hall_gridparentlist_width));
            parentGridParams.height = (int) (ScreenConfig.scaleY
                    * res.getDimension(R.dimen.hall_gridparentlist_height));
            // The left margin is reused as the right margin, which centres the grid between equal
            // gaps. The child grid below does the same.
            parentGridParams.setMargins(parentGridLeft, parentGridTop, parentGridLeft, 0);
            int parentColumnWidth = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_gridparentlist_columnwidth));
            activity.parentGrid.setColumnWidth(parentColumnWidth);
            int parentHorizontalSpacing = (int) (ScreenConfig.scaleX
                    * res.getDimension(R.dimen.hall_gridparentlist_horizontalspacing));
            activity.parentGrid.setHorizontalSpacing(parentHorizontalSpacing);
            int parentVerticalSpacing = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_gridparentlist_verticalspacing));
            activity.parentGrid.setVerticalSpacing(parentVerticalSpacing);
            // Columns stretch, so the scaled column width acts as a minimum and leftover width is
            // shared among columns.
            activity.parentGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            RelativeLayout.LayoutParams childGridParams = (RelativeLayout.LayoutParams) activity.childGrid.getLayoutParams();
            int childGridTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_gridchildlist_top));
            int childGridLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_gridchildlist_left2));
            childGridParams.width = (int) (ScreenConfig.scaleX
                    * res.getDimension(R.dimen.hall_gridchildlist_width));
            childGridParams.height = (int) (ScreenConfig.scaleY
                    * res.getDimension(R.dimen.hall_gridchildlist_height));
            childGridParams.setMargins(childGridLeft, childGridTop, childGridLeft, 0);
            int childColumnWidth = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_gridchildlist_columnwidth));
            activity.childGrid.setColumnWidth(childColumnWidth);
            int childHorizontalSpacing = (int) (ScreenConfig.scaleX
                    * res.getDimension(R.dimen.hall_gridchildlist_horizontalspacing2));
            activity.childGrid.setHorizontalSpacing(childHorizontalSpacing);
            int childVerticalSpacing = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_gridchildlist_verticalspacing));
            activity.childGrid.setVerticalSpacing(childVerticalSpacing);
            activity.childGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            RelativeLayout.LayoutParams laiziParams = (RelativeLayout.LayoutParams) activity.laiziButton.getLayoutParams();
            int laiziTop = (int) (ScreenConfig.scaleY * res.getDimension(R.dimen.hall_btnlaizihall_top));
            int laiziLeft = (int) (ScreenConfig.scaleX * res.getDimension(R.dimen.hall_btnlaizihall_left));
            laiziParams.width = (int) (ScreenConfig.scaleX
                    * res.getDimension(R.dimen.hall_btnlaizihall_width));
            // The same height formula with the factors swapped; the product is unchanged.
            laiziParams.height = (int) (res.getDimension(R.dimen.hall_btnlaizihall_height) * ScreenConfig.scaleY);
            laiziParams.setMargins(laiziLeft, laiziTop, 0, 0);
        }
        // Runs on every call: the nickname is set only when present, and the coin is always set.
        // Both require playerState.
        if (activity.playerState.nickname != null) {
            activity.usernameText.setText(activity.playerState.nickname);
        }
        activity.coinText.setText(Long.toString(activity.playerState.coin));
    }

    static void resetClientState(PhoneMajiongActivity activity) {
        // Puts the activity back in the hall state, after which dealMessage stops forwarding
        // unknown commands to the table.
        activity.clientState = 50;
    }

    @Override
    public final void onHallReturn() {
        // Only posts message 0x000b4, and the handler decides what returning to the hall does.
        uiHandler.sendEmptyMessage(0x000b4);

    }

    @Override
    public final void onEventStep(byte step) {
        // Called when a watchdog step expires. Step 0 means no step and is ignored.
        try {
            Logger.log("phonemajiong deoevent_step = " + step);
            if (step != 0) {
                String msg = null;
                // In the table state the seat, room-list and login timeouts are dropped without
                // stopping the watchdog or posting anything.
                if (RoomClickListener.STEP_SEAT == step) {
                    if (60 == clientState) {
                        return;
                    }
                    msg = "进入游戏超时,请重新入座!";
                } else if (RoomCategoryClickListener.STEP_ROOM_LIST == step) {
                    if (60 == clientState) {
                        return;
                    }
                    msg = "请求房间信息超时,请稍候请求房间信息!";
                    roomRequestTimedOut = true; // 标记请求房间信息超时
                } else if (21 == step) {
                    roomRequestTimedOut = true; // 标记请求房间信息超时
                } else if (LoginTask.STEP_LOGIN == step) {
                    if (60 == clientState) {
                        return;
                    }
                    msg = "登陆游戏超时,请检查网络重新登陆";
                }
                // The watchdog is stopped and reset so the same step cannot report twice.
                if (connectionWatchdog != null) {
                    connectionWatchdog.stop();
                    connectionWatchdog.step = 0;
                }
                // Posted as message 0x0007a with the step in arg1. arg2 is 1 only for the login
                // step, the same flag the reconnect failure uses.
                Message message = new Message();
                message.what = 0x0007a;
                message.arg1 = step;
                if (LoginTask.STEP_LOGIN == step) {
                    message.arg2 = 1;
                } else {
                    message.arg2 = 0;
                }
                message.obj = msg;
                uiHandler.sendMessage(message);
            }
        } catch (Exception ee) {
            Logger.log("Exception in phonemajiongActivity doEvent_step  err:"
                    + ee.toString());
        }

    }

    @Override
    public final void sendHandlerMessage(int msgId, int arg1, Object obj) {
        // arg2 is always 0. The call requires uiHandler to be set.
        Message message = new Message();
        message.what = msgId;
        message.arg1 = arg1;
        message.arg2 = 0;
        message.obj = obj;
        PhoneMajiongActivity.uiHandler.sendMessage(message);
    }

    // 添加聊天消息
    @Override
    public final void appendChatText(String text) {
        // chatPanelManager is created in onCreate and cleared by releaseAllAndFinish, so this call
        // must come between the two.
        chatPanelManager.appendText(text);
    }

    public final void showAlert(String msg, byte level) {
        // Level 0 shows a toast. Any other level shows a dialog whose confirm listener receives
        // the level, so the level selects what confirming does.
        if (level == 0) {
            ByteUtil.showToast(this, msg, 0, false);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("系统提示")
                    .setMessage(msg)
                    .setPositiveButton(
                            "确认",
                            new AlertConfirmListener(this, level)).show();
        }
    }

    @Override
    public final void playGameSound(short rid) {
        Logger.log("PlayGameSound  hall000 rid =   "
                + rid);
        // The sound is played only while the player exists, which is between onCreate and
        // teardown.
        if (soundPlayer != null) {
            Logger.log("PlayGameSound  hall rid =   "
                    + rid);
            soundPlayer.playSound(rid);
        }

    }

    @Override
    public final void showSmokeMessage(short price, long count, long coins) {
        Message msgHandler = new Message();
        msgHandler.what = 0x00258;
        // The three numbers are joined with single spaces for the handler to split: price 5, count
        // 2 and coins 1000 become "5 2 1000".
        msgHandler.obj = price + " " + count + " " + coins;
        PhoneMajiongActivity.uiHandler.sendMessage(msgHandler);
        Logger.log("香烟   金币  = " + coins + "数量 = " + count + "单价 = "
                + price);
    }

    @Override
    public final void setMusicPaused(boolean paused) {
        // Does nothing while music is switched off, so pausing and resuming never starts music
        // that the user disabled.
        if (soundPlayer != null && SoundSettings.musicOn) {
            if (paused) {
                soundPlayer.pauseMusic();
            } else {
                soundPlayer.resumeMusic();
            }
        }
    }

    @Override
    public final void queueSendMessage(byte[] data) {
        Logger.log("add msg to send");
        // Sends at once on the calling thread through sendBytes, including its one-second retry.
        sendBytes(data);
    }

    // 更新战绩
    @Override
    public final void showZhanjiToHall(StringBuffer[] data, int isUpdate) {
        Logger.log("phone-->showZhanjiToHall-->isUpdate=" + isUpdate);
        // Only isUpdate 1 replaces zhanjiData. Values 2 and 3 post the same message without data,
        // and any other value posts nothing.
        if (isUpdate == 1) {
            zhanjiData = data;
            Message msgHandler = new Message();
            msgHandler.what = uiHandler_RECEIVE_DATA_ZHANJI;
            msgHandler.arg1 = isUpdate;
            PhoneMajiongActivity.uiHandler.sendMessage(msgHandler);
        } else if (isUpdate == 2) {
            Message msgHandler = new Message();
            msgHandler.what = uiHandler_RECEIVE_DATA_ZHANJI;
            msgHandler.arg1 = isUpdate;
            PhoneMajiongActivity.uiHandler.sendMessage(msgHandler);
        } else if (isUpdate == 3) {
            Message msgHandler = new Message();
            msgHandler.what = uiHandler_RECEIVE_DATA_ZHANJI;
            msgHandler.arg1 = isUpdate;
            PhoneMajiongActivity.uiHandler.sendMessage(msgHandler);
        }
    }

    @Override
    public final void toggleSettingPanel() {
        // Toggles the settings popup: it is shown centred over settingView when hidden and
        // dismissed when showing.
        if (settingPopup != null) {
            if (!settingPopup.isShowing()) {
                settingPopup.showAtLocation(this.settingView, Gravity.CENTER, 0, 0);
            } else {
                settingPopup.dismiss();
            }
        }
    }

    @Override
    public final void onReservedStep(byte step) {

    }

    @Override
    public final void reconnect(boolean isSuccess) {
        // On success it rebuilds a reconnect frame from the saved uid, token and last received
        // index and sends it directly. On failure it posts the re-login prompt. Both branches
        // clear socketClient.reconnecting.
        if (isSuccess) {
            int token = playerState.token;
            short msgIndex = playerState.msgIndex;
            int uid = playerState.uid;
            Logger.log("发送重连指令    msg_index = " + msgIndex);
            GameMessage msg = new GameMessage();
            msg.cmd = MSGID_RECT;
            msg.padding = -1;
            msg.valueA = uid;
            // Uses the counter without incrementing it, unlike sendHeartbeat.
            msg.index = (short) ((ScreenConfig.messageIndex) % 65535);
            // The result of writeInt is assigned back, so the token occupies data bytes 0 to 3.
            msg.data = ByteUtil.writeInt(msg.data, 0, token);
            // The last received index is stored low byte first at data[4] and high byte at
            // data[5]: index 0x0102 gives data[4] = 0x02 and data[5] = 0x01.
            msg.data[5] = ((byte) (msgIndex >> 8));
            msg.data[4] = ((byte) msgIndex);
            byte[] bytes = ByteUtil.encode(msg);
            byte retryCount = 0;
            // Retries each second. The check happens after each sleep: the counter is 0 to 10 on
            // the first eleven failures and 11 on the twelfth, which then breaks, so up to twelve
            // attempts take about twelve seconds.
            while (socketClient != null && !socketClient.sendDirect(bytes)) {
                try {
                    Thread.sleep(1000);
                    if (retryCount++ > 10) {
                        break;
                    }
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            if (socketClient != null) {
                socketClient.reconnecting = false;
            }
            Logger.log("发送重连指令!");

        } else {
            Logger.log("重新连接失败!");
            // Posted as message 0x0007a with arg2 1 and no step in arg1.
            Message message = new Message();
            message.what = 0x0007a;
            message.arg2 = 1;
            message.obj = "重连失败,请重新登陆游戏!";
            uiHandler.sendMessage(message);
            if (socketClient != null) {
                socketClient.reconnecting = false;
            }
        }
    }

    public final void sendBytes(byte[] data) {
        // One retry after a one-second sleep on the calling thread. The second send's result is
        // ignored, and nothing is sent if the client is null.
        if (socketClient != null && !socketClient.send(data)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            socketClient.send(data);
        }
    }

    @Override
    public final void confirmLeaveGame() {
        // Acts only in the table state. The settings popup is closed first so the dialog is not
        // hidden behind it.
        if (50 != this.clientState) {
            if (60 == clientState) {
                if (settingPopup != null && settingPopup.isShowing()) {
                    settingPopup.dismiss();
                }
                // gameView must exist in the table state, and the in-game case warns that leaving
                // costs coins.
                if (gameView.logic.desk.isGaming) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("您正在游戏中,退出会扣除金币,确定要退出？")
                            .setNegativeButton("取消", new PlayingLeaveCancelListener(this))
                            .setPositiveButton("确认", new PlayingLeaveConfirmListener(this))
                            .show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确认退出游戏到大厅？")
                            .setNegativeButton("取消", new IdleLeaveCancelListener(this))
                            .setPositiveButton("确认", new IdleLeaveConfirmListener(this))
                            .show();
                }
            }
        }
    }

    // 显示聊天窗口
    @Override
    public final void toggleChatPanel(byte popupMode) {
        this.popupMode = popupMode;
        // Toggles only when the panel and its anchor exist.
        if (chatPanelManager != null && chatPanelManager.getAnchorView() != null) {
            if (!chatPanelManager.getPopup().isShowing()) {
                chatPanelManager.getPopup().showAtLocation(chatPanelManager.getAnchorView(), Gravity.CENTER, 0, 0);
            } else {
                chatPanelManager.getPopup().dismiss();
            }
        }
    }

    @Override
    public final void stopSound() {
        // soundPlayer must exist, so this cannot be called after teardown.
        soundPlayer.stop();
    }

    @Override
    public final void sendHeartbeat() {
        // Sent only while the socket is not reconnecting and the player is logged in. socketClient
        // must be non-null. The counter is incremented and taken modulo 65535, then cast to short,
        // so 40000 becomes -25536.
        if (!socketClient.reconnecting && playerState != null
                && playerState.loginState == 1) {
            GameMessage msg = new GameMessage();
            msg.cmd = MSGID_HEARTBEAT;
            msg.padding = -1;
            msg.index = (short) ((ScreenConfig.messageIndex++) % 65535);
            sendBytes(ByteUtil.encode(msg));
        }

    }

    @Override
    public final void toggleMatchChatPanel() {
        // The match chat popup comes from the ChatModule singleton set up in onCreate, not from
        // chatPanelManager.
        if (ChatModule.getInstance(null, null).getAnchorView() != null) {
            if (!ChatModule.getInstance(null, null).getPopup().isShowing()) {
                ChatModule.getInstance(null, null).getPopup().showAtLocation(
                        ChatModule.getInstance(null, null).getAnchorView(), Gravity.CENTER, 0, 0);
            } else {
                ChatModule.getInstance(null, null).getPopup().dismiss();
            }
        }
    }

    @Override
    public final void onKickedOut() {
        // Posted as message 0x00320 with the exit-app level in arg1.
        Message message = new Message();
        message.what = 0x00320;
        message.arg1 = AlertConfirmListener.LEVEL_EXIT_APP;
        uiHandler.sendMessage(message);
    }

    // 显示战绩界面
    public final void showZhanjiPanel() {
        // Fills the sixteen record cells from zhanjiData and shows the popup. A head that contains
        // 负 turns the player's four cells blue, and anything else turns them red. The markers
        // "(负)" or "(胜)" are removed from the head text only.
        if (zhanjiPopup != null) {
            String content = "";
            String content2 = "";
            String content3 = "";
            String content4 = "";
            // 第一个人
            if (zhanjiData[0].toString().contains("负")) {
                // First player, cells 0, 4, 8 and 12. The check is for 负 alone but the removal is
                // for "(负)", so "A(负)" becomes "A" while a bare 负 stays in the text.
                zhanjiTextViews[0].setTextColor(Color.BLUE);
                content = zhanjiData[0].toString().replace("(负)", "");
                zhanjiTextViews[4].setTextColor(Color.BLUE);
                zhanjiTextViews[4].setText(zhanjiData[4].toString());
                zhanjiTextViews[8].setTextColor(Color.BLUE);
                zhanjiTextViews[8].setText(zhanjiData[8].toString());
                zhanjiTextViews[12].setTextColor(Color.BLUE);
                zhanjiTextViews[12].setText(zhanjiData[12].toString());
            } else if (zhanjiData[0].toString().contains("胜")) {
                zhanjiTextViews[0].setTextColor(Color.RED);
                content = zhanjiData[0].toString().replace("(胜)", "");
                zhanjiTextViews[4].setTextColor(Color.RED);
                zhanjiTextViews[4].setText(zhanjiData[4].toString());
                zhanjiTextViews[8].setTextColor(Color.RED);
                zhanjiTextViews[8].setText(zhanjiData[8].toString());
                zhanjiTextViews[12].setTextColor(Color.RED);
                zhanjiTextViews[12].setText(zhanjiData[12].toString());
            } else {
                // Neither marker: the text is kept unchanged and coloured red.
                zhanjiTextViews[0].setTextColor(Color.RED);
                content = zhanjiData[0].toString();
                zhanjiTextViews[4].setTextColor(Color.RED);
                zhanjiTextViews[4].setText(zhanjiData[4].toString());
                zhanjiTextViews[8].setTextColor(Color.RED);
                zhanjiTextViews[8].setText(zhanjiData[8].toString());
                zhanjiTextViews[12].setTextColor(Color.RED);
                zhanjiTextViews[12].setText(zhanjiData[12].toString());
            }
            zhanjiTextViews[0].setText(content);
            // 第二个人
            if (zhanjiData[1].toString().contains("负")) {
                // Second player, same rule, cells 1, 5, 9 and 13.
                zhanjiTextViews[1].setTextColor(Color.BLUE);
                content2 = zhanjiData[1].toString().replace("(负)", "");
                zhanjiTextViews[5].setTextColor(Color.BLUE);
                zhanjiTextViews[5].setText(zhanjiData[5].toString());
                zhanjiTextViews[9].setTextColor(Color.BLUE);
                zhanjiTextViews[9].setText(zhanjiData[9].toString());
                zhanjiTextViews[13].setTextColor(Color.BLUE);
                zhanjiTextViews[13].setText(zhanjiData[13].toString());
            } else if (zhanjiData[1].toString().contains("胜")) {
                zhanjiTextViews[1].setTextColor(Color.RED);
                content2 = zhanjiData[1].toString().replace("(胜)", "");
                zhanjiTextViews[5].setTextColor(Color.RED);
                zhanjiTextViews[5].setText(zhanjiData[5].toString());
                zhanjiTextViews[9].setTextColor(Color.RED);
                zhanjiTextViews[9].setText(zhanjiData[9].toString());
                zhanjiTextViews[13].setTextColor(Color.RED);
                zhanjiTextViews[13].setText(zhanjiData[13].toString());
            } else {
                zhanjiTextViews[1].setTextColor(Color.RED);
                content2 = zhanjiData[1].toString();
                zhanjiTextViews[5].setTextColor(Color.RED);
                zhanjiTextViews[5].setText(zhanjiData[5].toString());
                zhanjiTextViews[9].setTextColor(Color.RED);
                zhanjiTextViews[9].setText(zhanjiData[9].toString());
                zhanjiTextViews[13].setTextColor(Color.RED);
                zhanjiTextViews[13].setText(zhanjiData[13].toString());
            }
            zhanjiTextViews[1].setText(content2);
            // 第三个人
            if (zhanjiData[2].toString().contains("负")) {
                // Third player, cells 2, 6, 10 and 14.
                zhanjiTextViews[2].setTextColor(Color.BLUE);
                content3 = zhanjiData[2].toString().replace("(负)", "");
                zhanjiTextViews[6].setTextColor(Color.BLUE);
                zhanjiTextViews[6].setText(zhanjiData[6].toString());
                zhanjiTextViews[10].setTextColor(Color.BLUE);
                zhanjiTextViews[10].setText(zhanjiData[10].toString());
                zhanjiTextViews[14].setTextColor(Color.BLUE);
                zhanjiTextViews[14].setText(zhanjiData[14].toString());
            } else if (zhanjiData[2].toString().contains("胜")) {
                zhanjiTextViews[2].setTextColor(Color.RED);
                content3 = zhanjiData[2].toString().replace("(胜)", "");
                zhanjiTextViews[6].setTextColor(Color.RED);
                zhanjiTextViews[6].setText(zhanjiData[6].toString());
                zhanjiTextViews[10].setTextColor(Color.RED);
                zhanjiTextViews[10].setText(zhanjiData[10].toString());
                zhanjiTextViews[14].setTextColor(Color.RED);
                zhanjiTextViews[14].setText(zhanjiData[14].toString());
            } else {
                zhanjiTextViews[2].setTextColor(Color.RED);
                content3 = zhanjiData[2].toString();
                zhanjiTextViews[6].setTextColor(Color.RED);
                zhanjiTextViews[6].setText(zhanjiData[6].toString());
                zhanjiTextViews[10].setTextColor(Color.RED);
                zhanjiTextViews[10].setText(zhanjiData[10].toString());
                zhanjiTextViews[14].setTextColor(Color.RED);
                zhanjiTextViews[14].setText(zhanjiData[14].toString());
            }
            zhanjiTextViews[2].setText(content3);
            // 第四个人
            if (zhanjiData[3].toString().contains("负")) {
                // Fourth player, cells 3, 7, 11 and 15.
                zhanjiTextViews[3].setTextColor(Color.BLUE);
                content4 = zhanjiData[3].toString().replace("(负)", "");
                zhanjiTextViews[7].setTextColor(Color.BLUE);
                zhanjiTextViews[7].setText(zhanjiData[7].toString());
                zhanjiTextViews[11].setTextColor(Color.BLUE);
                zhanjiTextViews[11].setText(zhanjiData[11].toString());
                zhanjiTextViews[15].setTextColor(Color.BLUE);
                zhanjiTextViews[15].setText(zhanjiData[15].toString());
            } else if (zhanjiData[3].toString().contains("胜")) {
                zhanjiTextViews[3].setTextColor(Color.RED);
                content4 = zhanjiData[3].toString().replace("(胜)", "");
                zhanjiTextViews[7].setTextColor(Color.RED);
                zhanjiTextViews[7].setText(zhanjiData[7].toString());
                zhanjiTextViews[11].setTextColor(Color.RED);
                zhanjiTextViews[11].setText(zhanjiData[11].toString());
                zhanjiTextViews[15].setTextColor(Color.RED);
                zhanjiTextViews[15].setText(zhanjiData[15].toString());
            } else {
                zhanjiTextViews[3].setTextColor(Color.RED);
                content4 = zhanjiData[3].toString();
                zhanjiTextViews[7].setTextColor(Color.RED);
                zhanjiTextViews[7].setText(zhanjiData[7].toString());
                zhanjiTextViews[11].setTextColor(Color.RED);
                zhanjiTextViews[11].setText(zhanjiData[11].toString());
                zhanjiTextViews[15].setTextColor(Color.RED);
                zhanjiTextViews[15].setText(zhanjiData[15].toString());
            }
            zhanjiTextViews[3].setText(content4);
            // A new close listener is attached on every show, replacing the previous one.
            zhanjiPopup.showAtLocation(zhanjiRootView, Gravity.CENTER, 0, 0);
            zhanjiCloseButton.setOnClickListener(new ZhanjiCloseListener(this));
        }
    }

    @Override
    public final void onDisconnected() {
        // Posts the reconnecting notice as message 0x0007b. playerState must exist.
        Message msgHandler = new Message();
        msgHandler.what = 0x0007b;
        msgHandler.obj = "与服务器断开连接,正在重连...";
        PhoneMajiongActivity.uiHandler.sendMessage(msgHandler);
        // loginState 0 stops sendHeartbeat until a reconnect success sets it back to 1.
        playerState.loginState = 0;
    }

    @Override
    public final void noticeHallShow() {
        try {
            // Posts the hall message, then sleeps 30 ms on the calling thread.
            uiHandler.sendEmptyMessage(MSG_HALL_SHOW);
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Logger.log("InterruptedException err in noticeHallShow " + e.toString());
        }

    }

    @Override
    public final void playHallMusic() {
        // Requires soundPlayer, so it is valid only before teardown.
        soundPlayer.playMusic(R.raw.hall, true);
    }

    @Override
    public final void exitGameToHall() {
        // Acts only at the table. It sends a quit for the uid in seat slot 0 and releases the
        // table view, and nothing is sent if the view is already gone.
        if (clientState == 60) {
            DebugLog.log("退出游戏到大厅1111!");
            if (gameView != null) {
                sendBytes(RequestBuilder.buildQuit(gameView.logic.desk.players[0].uid));
                gameView.release();
                gameView = null;
            }
            // Back in the hall state, so later table commands are dropped instead of waiting for a
            // view.
            clientState = 50;
        }
    }

    @Override
    public final void onLowCoinTip() {
        // A low-coin tip triggers a fresh coin request with the current token.
        this.requestCoin();

    }

    @Override
    public final void exitApp() {
        // When the login screen still exists, exitAppFlag is set before both activities finish, so
        // teardown ends the process.
        if (LoginActivity.instance != null) {
            exitAppFlag = true;
            LoginActivity.instance.finish();
        }
        finish();
    }

    public final void requestCoin() {
        // Requires a playerState that holds a token, so it must come after login.
        sendBytes(RequestBuilder.buildCoinRequest(playerState.token));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the shop's request code is handled, and a missing data intent is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAY_REQUEST_CODE && data != null) {
            // A missing "result" extra defaults to 1, which counts as failure. Only 0 counts as
            // success.
            int result = data.getIntExtra("result", 1);
            if (result == 0) {
                Logger.log("PhoneMajiongActivity  支付成功!");
                showProgressDialog("购买成功,正在给您领取金币,如果没有领取成功,请重新登陆领取");
                // The start time is recorded before PaymentCheckThread starts, so the thread reads
                // a value already set.
                paymentStartTime = System.currentTimeMillis();
                paymentCheckThread = new PaymentCheckThread(this);
                paymentCheckThread.start();

            } else {
                Toast.makeText(this, "购买失败", Toast.LENGTH_LONG).show();
                Logger.log("PhoneMajiongActivity  支付失败!");
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for all hall buttons that showHall wires to this activity.
        switch (view.getId()) {
            case R.id.imgbtn_qiehuanzhanghao:// 切换帐号
                Logger.log("hall点击切换账号  backType=" + backType);
                // Back acts only once the post-login room wait has ended or a room list has come
                // (HallHandler marks it then). Until roomRequestTimedOut is set, the button does nothing.
                if (roomRequestTimedOut) {
                    // At the category list, the button quits: a trial account is first offered the
                    // change of nickname and password, and any other account quits directly.
                    if (backType == 1) {
                        if ('1' == tryAccountFlag) { // 试玩帐号
                            new AlertDialog.Builder(
                                    PhoneMajiongActivity.this)
                                    .setTitle("退出提示")
                                    .setMessage("是否修改个性昵称和密码?")
                                    .setNegativeButton(
                                            "退出",
                                            new QuitHallListener(this))
                                    .setPositiveButton(
                                            "修改",
                                            new SwitchAccountModifyListener(this))
                                    .show();
                        } else {
                            // Quit is sent and, after a 2 ms pause, the match controller is
                            // released before the full teardown.
                            byte[] bytes = RequestBuilder.buildQuit(playerState.uid);
                            // 友盟统计: 退出登录
                            MobclickAgent
                                    .onEvent(PhoneMajiongActivity.this,
                                            "loginout");
                            sendBytes(bytes);
                            try {
                                Thread.sleep(2);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (matchController != null) {
                                matchController.release();
                                matchController = null;
                            }
                            releaseAllAndFinish();
                        }
                    } else if (backType == 2) {  // 子房间列表返回房间分类列表
                        // Reverses showChildRoomList and returns backType to 1.
                        parentGrid.setVisibility(View.VISIBLE);
                        roomListBg.setVisibility(View.INVISIBLE);
                        childGrid.setVisibility(View.INVISIBLE);
                        backType = 1;
                    }
                }
                break;
            case R.id.imgbtn_shangcheng:// 商城
                Logger.log("hall点击商城");
                // Opens the shop with the user name, coin balance and grade. The result comes back
                // through onActivityResult.
                Intent intent = new Intent();
                intent.setClass(PhoneMajiongActivity.this, PayHallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("uname", this.userName);
                intent.putExtra("playercoin",
                        Long.toString(playerState.coin));
                intent.putExtra("grade", playerState.grade);
                startActivityForResult(intent, PAY_REQUEST_CODE);
                break;
            case R.id.imgbtn_fudai:// 福袋
                Logger.log("hall点击福袋");
                // The lucky-bag button toggles the customer-service popup. A second tap closes it.
                if (kefuPopup != null) {
                    if (!kefuPopup.isShowing()) {
                        Logger.log("kefu按钮！");
                        this.kefuPopup.showAtLocation(this.kefuView, Gravity.CENTER, 0,
                                0);
                    } else {
                        kefuPopup.dismiss();
                    }
                }
                break;
            case R.id.imgbtn_duihuan:// 兑换
                Logger.log("hall点击兑换");
                // Opens the exchange screen with only the user name.
                Intent exchangeIntent = new Intent();
                exchangeIntent.setClass(PhoneMajiongActivity.this, ExchangeActivity.class);
                exchangeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                exchangeIntent.putExtra("uname", this.userName);
                startActivity(exchangeIntent);
                break;
            case R.id.btn_safebox: // 保险柜
                // The safe box popup is refreshed before it is shown, and a second tap dismisses
                // it.
                if (safeBoxPopup != null && !safeBoxPopup.isShowing()) {
                    safeBoxPopup.refresh();
                    safeBoxPopup.show();
                } else if (safeBoxPopup != null) {
                    safeBoxPopup.dismiss();
                }
                break;
            case R.id.btn_laizihall: {
                // The installer is created on first use. The app is launched if installed,
                // otherwise installation is offered.
                if (installer == null) {
                    installer = new AppInstaller(PhoneMajiongActivity.this);
                }
                if (installer.isInstalled("com.laizi.hall")) {
                    installer.launch("com.laizi.hall");
                } else {
                    new AlertDialog.Builder(PhoneMajiongActivity.this)
                            .setTitle("安装大厅提示")
                            .setMessage("您还未安装赖子大厅手机版,本次安装不用耗费流量,是否安装？")
                            .setNegativeButton("取消",
                                    new InstallCancelListener(this))
                            .setPositiveButton("安装",
                                    new InstallHallListener(this))
                            .show();
                }
                break;
            }
            case R.id.btn_fankui: // 反馈按钮
                Logger.log("hall点击反馈");
                // getInstance is called before the static show so that the singleton exists.
                FeedbackManager.getInstance();
                FeedbackManager.show();
                break;
            case R.id.btn_music:// 音乐按钮
                Logger.log("hall点击音乐");
                // The player gets the new value before the static flag flips, so both agree
                // afterwards.
                soundPlayer.setMusicEnabled(!SoundSettings.musicOn);
                SoundSettings.musicOn = !SoundSettings.musicOn;
                if (SoundSettings.musicOn) {
                    btnMusic.setBackgroundResource(R.drawable.hall_closemusic);
                } else {
                    btnMusic.setBackgroundResource(R.drawable.hall_openmusic);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Everything runs in one try; any failure is logged and the activity finishes.
            super.onCreate(savedInstanceState);
            // The platform requires window features to be requested before any content view is
            // set.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // 获取手机分辨率，并计算手机分辨率的放大倍数
            if (0.0F == ScreenConfig.scaleX
                    && 0.0F == ScreenConfig.scaleY) {
                // Computed only while both factors are still 0. They are static, so later
                // activities reuse the first measurement.
                DisplayMetrics dMetric = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(dMetric);

                int swidth = dMetric.widthPixels;
                int sheight = dMetric.heightPixels;
                // Sides are swapped so sheight always holds the longer side, whatever the current
                // orientation.
                if (sheight < swidth) {
                    int svalue = sheight;
                    sheight = swidth;
                    swidth = svalue;
                }
                // The long side is compared with 1280 and the short side with 720. A 1920×1080
                // screen gives 1.5 and 1.5, and an 800×480 screen gives 0.625 and about 0.667.
                ScreenConfig.scaleX = (float) (sheight / 1280.0);
                ScreenConfig.scaleY = (float) (swidth / 720.0);
                // Both factors below 1 give level 1. A long side of at most 480 or a short side of
                // at most 320 then overrides it with level 0: 800×480 stays 1, while 480×320
                // becomes 0.
                if (ScreenConfig.scaleX < 1 && ScreenConfig.scaleY < 1) {
                    ScreenConfig.screenLevel = 1;
                }
                if (sheight <= 480 || swidth <= 320) {
                    ScreenConfig.screenLevel = 0;
                }
            }

            // The wait layout stays on screen until the hall message replaces it.
            this.setContentView(R.layout.loginwait);

            Intent intent = getIntent();
            // Optional extras are read only when present, so fields keep their defaults otherwise.
            if (intent.hasExtra("try")) {
                tryMode = intent.getBooleanExtra("try", false);
            }
            if (intent.hasExtra("tryaccount")) {
                tryAccountFlag = intent
                        .getCharExtra("tryaccount", '0');
            }
            userName = intent.getStringExtra("username");
            userPassword = intent.getStringExtra("userpwd");
            StatsReporter.getInstance().setUser(userName);
            // The extra key is spelled "rember", and the sender must use that spelling.
            if (intent.hasExtra("rember")) {
                rememberPassword = intent.getBooleanExtra("rember",
                        false);
                Logger.log("rember_pwd = " + rememberPassword);
            }
            TelephonyManager telephonyManager = (TelephonyManager) this
                    .getSystemService(TELEPHONY_SERVICE);
            // The device id is encoded twice and passed on at login to the match controller.
            deviceId = DeviceIdEncoder.encode(DeviceIdEncoder
                    .encode(telephonyManager.getDeviceId()));
            // The handler is created before the login thread starts, so replies can post to it at
            // once.
            uiHandler = new HallHandler(this);
            this.app = (MyApp) this.getApplication();
            this.app.setHandler(uiHandler);
            roomList = new RoomList();
            // This watchdog reports to onEventStep, and login and room replies re-arm or stop it.
            this.connectionWatchdog = new ConnectionWatchdog();
            this.connectionWatchdog.setListener(this);

            System.out.println("progressBarWidth..1.." + progressBarWidth);
            // Login runs on its own thread.
            new Thread(new LoginTask(this)).start();

            // Must exist before the login reply arrives, since that path calls setAccount on it.
            matchController = new MatchController(this, this);

            safeBoxPopup = new SafeBoxPopup(this, uiHandler);

            // Sound starts with the saved flags and plays the hall music in a loop.
            if (soundPlayer == null) {
                soundPlayer = SoundPlayer.getInstance(this);
                soundPlayer.setMusicEnabled(SoundSettings.musicOn);
                soundPlayer.setSoundEnabled(SoundSettings.soundOn);
                soundPlayer.playMusic(R.raw.hall, true);
            }
            // Three background threads start with this activity.
            Thread timerThread = new ConnectionCheckThread(this);
            timerThread.start();
            Thread heartbeatThread = new HeartbeatThread(this);
            heartbeatThread.start();
            this.messageThread = new MessageThread(this);
            this.messageThread.start();

            Resources res = this.getResources();// 获取资源文件读取器
            // 声音设置界面
            settingView = this.getLayoutInflater().inflate(
                    R.layout.setting_main, null);
            // The settings popup is 720×405 before scaling, non-focusable and closable by an
            // outside touch. The background drawable is what lets a PopupWindow react to outside
            // touches.
            settingPopup = new PopupWindow(settingView,
                    (int) (ScreenConfig.scaleX * 720),
                    (int) (ScreenConfig.scaleY * 405));
            settingPopup.setFocusable(false);
            settingPopup.setOutsideTouchable(true);
            settingPopup.setBackgroundDrawable(new BitmapDrawable(this
                    .getApplicationContext().getResources()));

            volumeSeekBar = (SeekBar) settingView
                    .findViewById(R.id.syssetting_seekbar_volume);
            bgMusicToggle = (ImageView) settingView
                    .findViewById(R.id.syssetting_cb_bgmusic);
            bgEffectToggle = (ImageView) settingView
                    .findViewById(R.id.syssetting_cb_bgeffect);

            RelativeLayout.LayoutParams avParams = (RelativeLayout.LayoutParams) volumeSeekBar
                    .getLayoutParams();
            // The seek bar sits 141 units down, scaled by scaleY.
            avParams.setMargins(0, (int) (ScreenConfig.scaleY * 141), 0, 0);

            RelativeLayout.LayoutParams bgMParams = (RelativeLayout.LayoutParams) bgMusicToggle
                    .getLayoutParams();
            // The two toggles share a 249 top and a 289×60 size, at left 57 and 372 before
            // scaling.
            int bgMusicLeft = (int) (ScreenConfig.scaleX * 57);
            int bgMusicTop = (int) (ScreenConfig.scaleY * 249);
            int bgMusicWidth = (int) (ScreenConfig.scaleX * 289);
            int bgMusicHeight = (int) (ScreenConfig.scaleY * 60);
            bgMParams.width = bgMusicWidth;
            bgMParams.height = bgMusicHeight;
            bgMParams.setMargins(bgMusicLeft, bgMusicTop, 0, 0);

            RelativeLayout.LayoutParams bgEParams = (RelativeLayout.LayoutParams) bgEffectToggle
                    .getLayoutParams();
            int bgEffectLeft = (int) (ScreenConfig.scaleX * 372);
            int bgEffectTop = (int) (ScreenConfig.scaleY * 249);
            int bgEffectWidth = (int) (ScreenConfig.scaleX * 289);
            int bgEffectHeight = (int) (ScreenConfig.scaleY * 60);
            bgEParams.width = bgEffectWidth;
            bgEParams.height = bgEffectHeight;
            bgEParams.setMargins(bgEffectLeft, bgEffectTop, 0, 0);

            // 设置音量大小的初始进度
            volumeSeekBar.setProgress(soundPlayer.getVolume());
            // 设置背景音乐状态
            if (SoundSettings.musicOn) {
                // The toggle images mirror the current flags so the panel opens in the right
                // state.
                bgMusicToggle
                        .setBackgroundResource(R.drawable.setting_bgmusic_press);
            } else {
                bgMusicToggle
                        .setBackgroundResource(R.drawable.setting_bgmusic_normal);
            }
            // 设置游戏音效的状态
            if (SoundSettings.soundOn) {
                bgEffectToggle
                        .setBackgroundResource(R.drawable.setting_gmusic_press);
            } else {
                bgEffectToggle
                        .setBackgroundResource(R.drawable.setting_gmusic_normal);
            }
            // 设置seek滑动事件监听器
            volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
            // Volume, music and effect changes each go to their own listener bound to this
            // activity.
            bgMusicToggle.setOnClickListener(new MusicToggleListener(this));
            bgEffectToggle.setOnClickListener(new SoundToggleListener(this));

            // One scaled column width shared by all sixteen record cells.
            int width = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.content_width));// 列表item的宽度

            // 战绩界面弹出框的初始化
            zhanjiRootView = this.getLayoutInflater().inflate(
                    R.layout.zhanjipop, null);
            // The record popup is 1064×646 before scaling.
            zhanjiPopup = new PopupWindow(zhanjiRootView,
                    (int) (ScreenConfig.scaleX * 1064),
                    (int) (ScreenConfig.scaleY * 646));
            zhanjiPopup.setFocusable(false);
            zhanjiPopup.setOutsideTouchable(true);
            zhanjiPopup.setBackgroundDrawable(new BitmapDrawable(this
                    .getResources()));
            zhanjiScroll = (ScrollView) zhanjiRootView
                    .findViewById(R.id.scroll);
            RelativeLayout.LayoutParams scParams = (RelativeLayout.LayoutParams) zhanjiScroll
                    .getLayoutParams();
            int scrollTop = (int) (ScreenConfig.scaleY * res
                    .getDimension(R.dimen.scroll_top));
            int scrollLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.scroll_left));
            int scrollWidth = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.scroll_width));
            int scrollHeight = (int) (ScreenConfig.scaleY * res
                    .getDimension(R.dimen.scroll_height));
            scParams.width = scrollWidth;
            scParams.height = scrollHeight;
            scParams.setMargins(scrollLeft, scrollTop, 0, 0);
            zhanjiCloseButton = (ImageButton) zhanjiRootView
                    .findViewById(R.id.close);
            RelativeLayout.LayoutParams cbParams = (RelativeLayout.LayoutParams) zhanjiCloseButton
                    .getLayoutParams();
            int closeBtnWidth = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.close_width));
            // The close button's height is scaled by scaleX, like its width.
            int closeBtnHeight = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.close_height));
            int closeBtnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.close_left));
            int closeBtnTop = (int) (ScreenConfig.scaleY * res
                    .getDimension(R.dimen.close_top));
            cbParams.width = closeBtnWidth;
            cbParams.height = closeBtnHeight;
            cbParams.setMargins(closeBtnLeft, closeBtnTop, 0, 0);
            // Cells are looked up in head, content, final, end order, giving the index rows
            // described at the field.
            zhanjiTextViews[0] = (TextView) zhanjiRootView
                    .findViewById(R.id.firstHead);
            RelativeLayout.LayoutParams firstHeadParams = (RelativeLayout.LayoutParams) zhanjiTextViews[0]
                    .getLayoutParams();
            int headTop = (int) (ScreenConfig.scaleY * res
                    .getDimension(R.dimen.head_top));
            int columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.first_left));
            firstHeadParams.width = width;
            firstHeadParams.setMargins(columnLeft, headTop, 0, 0);
            zhanjiTextViews[1] = (TextView) zhanjiRootView
                    .findViewById(R.id.secondHead);
            RelativeLayout.LayoutParams secondHeadParams = (RelativeLayout.LayoutParams) zhanjiTextViews[1]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.second_left));
            secondHeadParams.width = width;
            secondHeadParams.setMargins(columnLeft, headTop, 0, 0);
            zhanjiTextViews[2] = (TextView) zhanjiRootView
                    .findViewById(R.id.thirdHead);
            RelativeLayout.LayoutParams thirdHeadParams = (RelativeLayout.LayoutParams) zhanjiTextViews[2]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.third_left));
            thirdHeadParams.width = width;
            thirdHeadParams.setMargins(columnLeft, headTop, 0, 0);

            zhanjiTextViews[3] = (TextView) zhanjiRootView
                    .findViewById(R.id.forthHead);
            RelativeLayout.LayoutParams fourthHeadParams = (RelativeLayout.LayoutParams) zhanjiTextViews[3]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.forth_left));
            fourthHeadParams.width = width;
            fourthHeadParams.setMargins(columnLeft, headTop, 0, 0);
            zhanjiTextViews[4] = (TextView) zhanjiRootView
                    .findViewById(R.id.firstContent);
            RelativeLayout.LayoutParams firstContentParams = (RelativeLayout.LayoutParams) zhanjiTextViews[4]
                    .getLayoutParams();
            // Content cells have a top margin of 0, and their left margins reuse the head columns.
            int contentTop = 0;
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.first_left));
            firstContentParams.width = width;
            firstContentParams.setMargins(columnLeft, contentTop, 0, 0);
            zhanjiTextViews[5] = (TextView) zhanjiRootView
                    .findViewById(R.id.secondContent);
            RelativeLayout.LayoutParams secondContentParams = (RelativeLayout.LayoutParams) zhanjiTextViews[5]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.second_left));
            secondContentParams.width = width;
            secondContentParams.setMargins(columnLeft, contentTop, 0, 0);
            zhanjiTextViews[6] = (TextView) zhanjiRootView
                    .findViewById(R.id.thirdContent);
            RelativeLayout.LayoutParams thirdContentParams = (RelativeLayout.LayoutParams) zhanjiTextViews[6]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.third_left));
            thirdContentParams.width = width;
            thirdContentParams.setMargins(columnLeft, contentTop, 0, 0);
            zhanjiTextViews[7] = (TextView) zhanjiRootView
                    .findViewById(R.id.forthContent);
            RelativeLayout.LayoutParams fourthContentParams = (RelativeLayout.LayoutParams) zhanjiTextViews[7]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.forth_left));
            fourthContentParams.width = width;
            fourthContentParams.setMargins(columnLeft, contentTop, 0, 0);

            zhanjiTextViews[8] = (TextView) zhanjiRootView
                    .findViewById(R.id.firstFinal);
            RelativeLayout.LayoutParams firstFinalParams = (RelativeLayout.LayoutParams) zhanjiTextViews[8]
                    .getLayoutParams();
            int finalTop = (int) (ScreenConfig.scaleY * res
                    .getDimension(R.dimen.final_top));
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.first_left));
            firstFinalParams.width = width;
            firstFinalParams.setMargins(columnLeft, finalTop, 0, 0);
            zhanjiTextViews[9] = (TextView) zhanjiRootView
                    .findViewById(R.id.secondFinal);
            RelativeLayout.LayoutParams secondFinalParams = (RelativeLayout.LayoutParams) zhanjiTextViews[9]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.second_left));
            secondFinalParams.width = width;
            secondFinalParams.setMargins(columnLeft, finalTop, 0, 0);
            zhanjiTextViews[10] = (TextView) zhanjiRootView
                    .findViewById(R.id.thirdFinal);
            RelativeLayout.LayoutParams thirdFinalParams = (RelativeLayout.LayoutParams) zhanjiTextViews[10]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.third_left));
            thirdFinalParams.width = width;
            thirdFinalParams.setMargins(columnLeft, finalTop, 0, 0);
            zhanjiTextViews[11] = (TextView) zhanjiRootView
                    .findViewById(R.id.forthFinal);
            RelativeLayout.LayoutParams fourthFinalParams = (RelativeLayout.LayoutParams) zhanjiTextViews[11]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.forth_left));
            fourthFinalParams.width = width;
            fourthFinalParams.setMargins(columnLeft, finalTop, 0, 0);
            zhanjiTextViews[12] = (TextView) zhanjiRootView
                    .findViewById(R.id.firstEnd);
            RelativeLayout.LayoutParams firstEndParams = (RelativeLayout.LayoutParams) zhanjiTextViews[12]
                    .getLayoutParams();
            int endTop = (int) (ScreenConfig.scaleY * res
                    .getDimension(R.dimen.end_top));
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.first_left));
            firstEndParams.width = width;
            firstEndParams.setMargins(columnLeft, endTop, 0, 0);
            zhanjiTextViews[13] = (TextView) zhanjiRootView
                    .findViewById(R.id.secondEnd);
            RelativeLayout.LayoutParams secondEndParams = (RelativeLayout.LayoutParams) zhanjiTextViews[13]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.second_left));
            secondEndParams.width = width;
            secondEndParams.setMargins(columnLeft, endTop, 0, 0);
            zhanjiTextViews[14] = (TextView) zhanjiRootView
                    .findViewById(R.id.thirdEnd);
            RelativeLayout.LayoutParams thirdEndParams = (RelativeLayout.LayoutParams) zhanjiTextViews[14]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.third_left));
            thirdEndParams.width = width;
            thirdEndParams.setMargins(columnLeft, endTop, 0, 0);
            zhanjiTextViews[15] = (TextView) zhanjiRootView
                    .findViewById(R.id.forthEnd);
            RelativeLayout.LayoutParams fourthEndParams = (RelativeLayout.LayoutParams) zhanjiTextViews[15]
                    .getLayoutParams();
            columnLeft = (int) (ScreenConfig.scaleX * res
                    .getDimension(R.dimen.forth_left));
            fourthEndParams.width = width;
            fourthEndParams.setMargins(columnLeft, endTop, 0, 0);
            // The hall modules are created and registered with this activity as listener. Teardown
            // releases them in a similar order.
            FeedbackManager.init(this);
            FeedbackManager.register(this);

            GameStateManager.init(this);
            GameStateManager.register(this);
            chatPanelManager = new ChatPanelManager(this, uiHandler);
            ChatModule.getInstance(this, uiHandler).setListener(this);
            ImageModule.getInstance(this, uiHandler).setListener(this);
            SoundModule.init(this);
            SoundModule.register(this);
            PayModule.init(this);
            PayModule.register(this);
            UserModule.init(this);
            UserModule.register(this);
            NetworkModule.getInstance(this);

            kefuView = this.getLayoutInflater().inflate(
                    R.layout.kefu, null);

            // The customer-service popup is 499×387 scaled, then enlarged by 1.5: at scale 1 it is
            // 748×580. It is focusable and ignores outside touches, so the close button is the way
            // out.
            this.kefuPopup = new PopupWindow(kefuView,
                    (int) (ScreenConfig.scaleX * 499 * 1.5),
                    (int) (ScreenConfig.scaleY * 387 * 1.5));
            this.kefuPopup.setFocusable(true);
            this.kefuPopup.setOutsideTouchable(false);
            this.kefuPopup.setBackgroundDrawable(new BitmapDrawable(this
                    .getResources()));

            this.kefuCloseButton = (ImageButton) kefuView
                    .findViewById(R.id.kefu_close);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.kefuCloseButton
                    .getLayoutParams();
            // Only the close button's size is scaled; its margins stay as the layout sets them.
            int closeWidth = (int) (ScreenConfig.scaleX * getResources().getDimension(R.dimen.btn_close_width));
            int closeHeight = (int) (ScreenConfig.scaleY * getResources().getDimension(R.dimen.btn_close_height));
            params.width = closeWidth;
            params.height = closeHeight;
            // 客服界面关闭按钮的点击事件
            this.kefuCloseButton.setOnClickListener(new KefuCloseListener(this));

        } catch (Exception e) {
            Logger.log("Exception in phonemajiong onCreate "
                    + e.toString());
            finish(); // a half-built hall has no handler or threads
        }

    }

    @Override
    protected void onDestroy() {
        // Repeats the teardown of releaseAllAndFinish without saving settings, and also closes the
        // progress dialog and the match controller. Null checks let it follow that method without
        // repeating work.
        try {
            super.onDestroy();
            Logger.log("phoneactivity ondestroy");
            dismissProgressDialog();
            if (matchController != null) {
                matchController.release();
                matchController = null;
            }
            running = false;
            if (app != null) {
                app = null;
            }
            try {
                Logger.log("onDestroy ----------1");
                // Module releases run inside their own try, so one failure does not stop the rest
                // of the cleanup.
                NetworkModule.getInstance((Context) null).release();
                Logger.log("onDestroy ----------2");
                ImageModule.getInstance(null, null);
                ImageModule.release();
                Logger.log("onDestroy ----------3");
                ChatModule.getInstance(null, null);
                ChatModule.release();
                Logger.log("onDestroy ----------4");
                SoundModule.init(null);
                SoundModule.release();
                Logger.log("onDestroy ----------5");
                PayModule.init(null);
                PayModule.release();
                Logger.log("onDestroy ----------6");
                UserModule.init(null);
                UserModule.release();
                Logger.log("onDestroy ----------7");
            } catch (Exception e) {
                Logger.log("Exception err in destroy release " + e.toString());
            }
            if (gameView != null) {
                gameView.release();
                gameView = null;
            }
            if (socketClient != null) {
                socketClient.close();
                socketClient = null;
            }
            if (soundPlayer != null) {
                soundPlayer.release();
                soundPlayer = null;
            }
            if (gameMessage != null) {
                gameMessage = null;
            }
            if (playerState != null) {
                playerState = null;
            }
            if (messageThread != null) {
                messageThread = null;
            }

            if (connectionWatchdog != null) {
                connectionWatchdog.running = false;
                connectionWatchdog = null;
            }
            if (hallWatchdog != null) {
                hallWatchdog.running = false;
                hallWatchdog = null;
            }
            if (uiHandler != null) {
                uiHandler = null;
            }
            releaseHallControls();
            hallLayout = null;
            settingView = null;
            userName = null;
            userPassword = null;
            deviceId = null;
            System.gc();
            // Ends the process when an exit was requested.
            if (exitAppFlag) {
                System.exit(0);
            }
        } catch (Exception exception) {
            Logger.log("Exception in phonemajiongActivity err:"
                    + exception.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu and back are always consumed here. Other keys go to the platform, and an exception
        // falls back to it too.
        boolean ret = true;
        try {
            // 菜单键
            if (KeyEvent.KEYCODE_MENU == keyCode) {
                // Menu toggles the settings popup, but only when the sound player also exists.
                if (null != settingPopup && null != soundPlayer) {
                    if (!settingPopup.isShowing()) {
                        Logger.log("声音设置！");
                        settingPopup.showAtLocation(settingView,
                                Gravity.CENTER, 0, 0);
                    } else {
                        settingPopup.dismiss();
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (matchController != null) {
                    DebugLog.log("onkeydown--dmclientState="
                            + matchController.state);
                }
                // Back in the match wait state takes the match path. When one of the match panels
                // is showing, the key is swallowed without a dialog.
                if (matchController != null
                        && WAIT_M == matchController.state) {
                    DebugLog.log("onkeydown--11111111");
                    // 比赛相关界面显示时不弹出退出提示
                    boolean panelShowing = false;
                    if (GameStateManager.getInstance().isShowing()) {
                        panelShowing = true;
                    } else if (RecordManager.getInstance().isShowing()) {
                        panelShowing = true;
                    } else if (DetailPanel.getInstance().isShowing()) {
                        panelShowing = true;
                    } else if (MatchPanel.getInstance().isShowing()) {
                        panelShowing = true;
                    }
                    if (panelShowing) {
                        return ret;
                    }
                    // The dialog depends on whether the match has started: leaving a running match
                    // warns that the fee is lost, and an unstarted one warns that it is refunded.
                    if (matchController.matchView != null) {
                        if (matchController.matchView.logic.desk.isGaming) {
                            DebugLog.log("doOnKeyDown() dmisGameing="
                                    + matchController.matchView.logic.desk.isGaming);
                            new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setMessage(
                                            "您正在比赛中,是否确认退出比赛?退出将视为您弃权,不会退还您报名所花费的门票或金币!")
                                    .setNegativeButton("取消",
                                            new MatchForfeitCancelListener(this))
                                    .setPositiveButton(
                                            "确认",
                                            new LeaveMatchListener(this))
                                    .show();
                            return ret;
                        }
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage(
                                        "比赛还未开始,是否确认退出比赛?退出将会退还您报名所花费的门票或金币!")
                                .setNegativeButton("取消",
                                        new MatchNotStartedCancelListener(this))
                                .setPositiveButton(
                                        "确认",
                                        new MatchNotStartedConfirmListener(this))
                                .show();
                        return ret;
                    }
                }
                // In the hall, a logged-in trial account is offered the account change, and every
                // other case gets the plain exit confirmation.
                if (50 == clientState) {
                    if ('1' == tryAccountFlag && playerState != null
                            && 1 == playerState.loginState) {
                        new AlertDialog.Builder(this)
                                .setTitle("退出提示")
                                .setMessage("是否修改个性昵称和密码?")
                                .setNegativeButton(
                                        "退出",
                                        new TrialExitListener(this))
                                .setPositiveButton(
                                        "修改",
                                        new ModifyAccountListener(this))
                                .show();

                    } else {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("确认退出游戏？")
                                .setNegativeButton("取消", new ExitCancelListener(this))
                                .setPositiveButton("确认", new ExitConfirmListener(this))
                                .show();
                    }
                } else if (60 == clientState) {
                    // At the table, back first closes the settings popup, then asks before
                    // leaving. gameView must exist.
                    if (settingPopup != null && settingPopup.isShowing()) {
                        settingPopup.dismiss();
                    } else {
                        if (gameView.logic.desk.isGaming) {
                            new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setMessage(
                                            "您正在游戏中,退出会扣除金币,确定要退出？")
                                    .setNegativeButton("取消",
                                            new PlayingBackCancelListener(this))
                                    .setPositiveButton("确认",
                                            new LeaveGameListener(this))
                                    .show();
                        } else {
                            new AlertDialog.Builder(this)
                                    .setTitle("提示")
                                    .setMessage("确认退出游戏到大厅？")
                                    .setNegativeButton("取消", new IdleBackCancelListener(this))
                                    .setPositiveButton("确认", new IdleBackConfirmListener(this))
                                    .show();
                        }
                    }
                }
            } else {
                // Keys other than menu and back keep their default handling.
                ret = super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            Logger.log("PhoneMajiongActivity onKeyDown err:" + e.toString());
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onPause() {
        // Music pauses whenever the activity is paused. It resumes in onRestart, not in onResume.
        super.onPause();
        MobclickAgent.onPause(this);
        setMusicPaused(true);
    }

    @Override
    protected void onRestart() {
        // Resumes music after the activity was stopped and comes back, subject to the music flag.
        super.onRestart();
        setMusicPaused(false);
    }

    @Override
    protected void onResume() {
        // Only the table view is resumed here.
        super.onResume();
        MobclickAgent.onResume(this);
        if (gameView != null) {
            gameView.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the settings popup before default handling.
        if (settingPopup != null) {
            settingPopup.dismiss();
        }
        return super.onTouchEvent(event);
    }
}
