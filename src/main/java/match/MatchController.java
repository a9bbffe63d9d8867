package match;

import android.content.Context;

import com.bellera.GameView;
import com.model.GameMessage;
import com.request.RequestBuilder;
import com.util.ByteUtil;

import router.GameMessageRouter;

/**
 * The match side of the hall. The server's match frames (cmd CMD_MATCH) carry a sub-code in
 * valueA: waiting, started, ended; the client's leave request carries MATCH_LEAVE.
 */
public class MatchController {
	public static final short CMD_MATCH = 869;
	public static final int MATCH_WAITING = 1;
	public static final int MATCH_STARTED = 2;
	public static final int MATCH_ENDED = 3;
	public static final int MATCH_LEAVE = 4;
	/** In a match, waiting for it or playing it (the hall's WAIT_M). */
	public static final byte STATE_IN_MATCH = 20;
	public static final byte STATE_NONE = 0;

	public byte state = STATE_NONE;
	public GameView matchView;
	private final Context context;
	private final MatchListener listener;
	private String userName;
	private String nickname;
	private String password;
	private String deviceId;

	public MatchController(Context context, MatchListener listener) {
		this.context = context;
		this.listener = listener;
		// Registers with the router on construction; release() unregisters, so every controller
		// must be released.
		GameMessageRouter.register(this);
	}

	public void setAccount(String userName, String nickname, String password, String deviceId) {
		this.userName = userName;
		this.nickname = nickname;
		this.password = password;
		this.deviceId = deviceId;
	}

	/** A match frame, on the message thread. */
	public void handleMessage(GameMessage msg) {
		// The sub-code is read from valueA; unknown codes are ignored.
		switch (msg.valueA) {
			case MATCH_WAITING:
				// Every waiting frame builds a new view and drops the previous one.
				matchView = new GameView(context, null, msg.valueB);
				state = STATE_IN_MATCH;
				break;
			case MATCH_STARTED:
				// A start frame that arrives before any waiting frame has no view and changes
				// nothing.
				if (matchView != null) {
					matchView.logic.desk.isGaming = true;
				}
				break;
			case MATCH_ENDED:
				state = STATE_NONE;
				matchView = null;
				// The end of a match returns to the hall and starts the hall music.
				listener.onHallReturn();
				listener.playHallMusic();
				break;
			default:
				break;
		}
	}

	/** The request that leaves the match, for this account. */
	public byte[] buildLeave() {
		GameMessage msg = RequestBuilder.frame(CMD_MATCH);
		msg.valueA = MATCH_LEAVE;
		// The user name takes the first 32 bytes of data as zero-padded GBK, so data must be at
		// least 32 bytes long. A null name writes 32 zeros.
		ByteUtil.writeString(msg.data, 0, userName, 32);
		return ByteUtil.encode(msg);
	}

	public void release() {
		state = STATE_NONE;
		matchView = null;
		GameMessageRouter.unregister(this);
	}
}
