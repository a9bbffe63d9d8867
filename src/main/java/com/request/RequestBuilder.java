package com.request;

import com.model.GameMessage;
import com.util.ByteUtil;
import com.util.ScreenConfig;

/** Builds the client's requests to the game server (PROTOCOL.md, client to server). */
public class RequestBuilder {
	public static final short CMD_LOGIN = 833;
	public static final short CMD_ROOM_LIST = 836;
	public static final short CMD_SEAT = 838;
	public static final short CMD_QUIT = 848;
	public static final short CMD_COIN = 849;
	/** A player's feedback text. */
	public static final short CMD_FEEDBACK = 851;
	/** A trial account's new nickname and password; the server answers with a notice (850). */
	public static final short CMD_MODIFY = 852;
	/** The game id whose rooms the hall lists. */
	public static final int GAME_ID = 53;

	/** A frame with the sender's padding and the next message index. */
	public static GameMessage frame(short cmd) {
		GameMessage msg = new GameMessage();
		// Every request carries padding -1.
		msg.padding = -1;
		msg.cmd = cmd;
		// The counter is taken % 65535, so indexes run 0 to 65534; above 32767 the short turns
		// negative, e.g. 40000 becomes -25536.
		msg.index = (short) ((ScreenConfig.messageIndex++) % 65535);
		return msg;
	}

	public static byte[] buildLogin(String account, String password, String deviceId) {
		GameMessage msg = frame(CMD_LOGIN);
		// Three 32-byte text fields at offsets 0, 32 and 64 of the data.
		ByteUtil.writeString(msg.data, 0, account, 32);
		ByteUtil.writeString(msg.data, 32, password, 32);
		ByteUtil.writeString(msg.data, 64, deviceId, 32);
		return ByteUtil.encode(msg);
	}

	public static byte[] buildRoomList(int gameId) {
		GameMessage msg = frame(CMD_ROOM_LIST);
		// The game id travels in valueB, not in the data.
		msg.valueB = gameId;
		return ByteUtil.encode(msg);
	}

	public static byte[] buildSeat(String roomName) {
		GameMessage msg = frame(CMD_SEAT);
		// The room name fills a 16-byte field at the start of the data.
		ByteUtil.writeString(msg.data, 0, roomName, 16);
		return ByteUtil.encode(msg);
	}

	public static byte[] buildQuit(int uid) {
		GameMessage msg = frame(CMD_QUIT);
		// The uid travels in valueA.
		msg.valueA = uid;
		return ByteUtil.encode(msg);
	}

	public static byte[] buildCoinRequest(int token) {
		GameMessage msg = frame(CMD_COIN);
		// The token is an int at offset 0 of the data.
		ByteUtil.writeInt(msg.data, 0, token);
		return ByteUtil.encode(msg);
	}

	public static byte[] buildModify(String account, String nickname, String password) {
		GameMessage msg = frame(CMD_MODIFY);
		// The same layout as the login: account, nickname and password at offsets 0, 32 and 64.
		ByteUtil.writeString(msg.data, 0, account, 32);
		ByteUtil.writeString(msg.data, 32, nickname, 32);
		ByteUtil.writeString(msg.data, 64, password, 32);
		return ByteUtil.encode(msg);
	}

	public static byte[] buildFeedback(String text) {
		GameMessage msg = frame(CMD_FEEDBACK);
		// The text may take the whole 256 bytes of the data.
		ByteUtil.writeString(msg.data, 0, text, GameMessage.DATA_LENGTH);
		return ByteUtil.encode(msg);
	}
}
