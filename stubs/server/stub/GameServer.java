/*
 * Stand-in for the game server, which can't be had: one program that listens on loopback and
 * speaks the client's wire format (shared/PROTOCOL.md). It keeps the accounts it has seen (an
 * account's first login sets its password and nickname, which a modify request changes), the
 * rooms it was started with, the seats and the coins, and answers each request from that state.
 *
 * Run: java -cp target/classes:target/test-classes stub.GameServer [PORT [NAME:BASE:LIMIT:ONLINE ...]]
 * Lines on its standard input: "coin ACCOUNT AMOUNT" credits coins, "safe ACCOUNT AMOUNT" sets the
 * safe-box balance, "end" ends the hand in every room, "match wait|start|end" sends the match
 * frames to every player.
 */
package stub;

import com.bellera.GameView;
import com.model.GameMessage;
import com.request.RequestBuilder;
import com.util.ByteUtil;

import match.MatchController;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	public static final int DEFAULT_PORT = 8040;
	static final String[] DEFAULT_ROOMS = {"新手场:10:1000:25", "初级场:50:5000:18", "中级场:200:20000:9", "高级场:1000:100000:4"};
	static final long START_COIN = 10000;
	static final int FIRST_UID = 1001;
	static final int ROOMS_PER_FRAME = GameMessage.DATA_LENGTH / 28;
	static final short CMD_LOGIN_RESULT = 833;
	static final short CMD_RECONNECT_RESULT = 837;
	static final short CMD_HEARTBEAT = 839;
	static final short CMD_NOTICE = 850;
	static final short CMD_RECONNECT = 0x360;
	/** The three other seats of a desk are taken by these players. */
	static final int[] OTHER_PLAYERS = {9001, 9002, 9003};

	static class Account {
		String name;
		String password;
		String nickname;
		int uid;
		int token;
		long coin = START_COIN;
		long gift;
		/** Every account's safe box is open, with this balance ("safe ACCOUNT AMOUNT" sets it). */
		long safeCoin;
		Session session;
	}

	static class Room {
		String name;
		int baseScore;
		int coinLimit;
		int online;
	}

	private final ServerSocket serverSocket;
	private final List<Room> rooms = new ArrayList<>();
	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final List<Session> sessions = Collections.synchronizedList(new ArrayList<>());
	/** Every request received, in order. */
	public final List<GameMessage> received = Collections.synchronizedList(new ArrayList<>());

	public GameServer(int port, String... roomSpecs) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		for (String spec : roomSpecs.length > 0 ? roomSpecs : DEFAULT_ROOMS) {
			String[] f = spec.split(":");
			Room room = new Room();
			room.name = f[0];
			room.baseScore = Integer.parseInt(f[1]);
			room.coinLimit = Integer.parseInt(f[2]);
			room.online = Integer.parseInt(f[3]);
			rooms.add(room);
		}
		Thread acceptor = new Thread(this::accept);
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	private void accept() {
		while (!serverSocket.isClosed()) {
			try {
				Session session = new Session(serverSocket.accept());
				sessions.add(session);
				Thread thread = new Thread(session);
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	public void stop() throws IOException {
		serverSocket.close();
		dropAll();
	}

	/** Closes every connection, as a network failure would. */
	public void dropAll() {
		synchronized (sessions) {
			for (Session s : sessions) {
				s.close();
			}
			sessions.clear();
		}
	}

	/** Sends a frame to an account's connection. */
	public void push(String account, GameMessage msg) {
		Account a;
		synchronized (this) {
			a = accounts.get(account);
		}
		if (a != null && a.session != null) {
			a.session.send(msg);
		}
	}

	/** Sends a frame to every connection with an account. */
	public void pushAll(GameMessage msg) {
		synchronized (sessions) {
			for (Session s : sessions) {
				if (s.account != null) {
					s.send(msg);
				}
			}
		}
	}

	public synchronized void credit(String account, long amount) {
		Account a = accounts.get(account);
		if (a != null) {
			a.coin += amount;
			a.gift += amount;
		}
	}

	public synchronized void setSafeBox(String account, long balance) {
		Account a = accounts.get(account);
		if (a != null) {
			a.safeCoin = balance;
		}
	}

	/** The hand's end with its 16 record strings: head, content, final and end rows of four players. */
	static GameMessage handEnd() {
		GameMessage msg = frame(GameView.CMD_HAND_END, 0, 0);
		String[] rows = {"(胜)", "(负)", "(负)", "(负)", "胡牌", "点炮", "", "", "+300", "-100", "-100", "-100", "", "", "", ""};
		for (int i = 0; i < rows.length; i++) {
			String text = i < 4 ? "玩家" + (i + 1) + rows[i] : rows[i];
			ByteUtil.writeString(msg.data, i * GameView.RECORD_LENGTH, text, GameView.RECORD_LENGTH);
		}
		return msg;
	}

	/** A line from standard input. */
	public void command(String line) {
		String[] w = line.trim().split("\\s+");
		if (w[0].equals("coin") && w.length == 3) {
			credit(w[1], Long.parseLong(w[2]));
		} else if (w[0].equals("safe") && w.length == 3) {
			setSafeBox(w[1], Long.parseLong(w[2]));
		} else if (w[0].equals("end")) {
			pushAll(handEnd());
		} else if (w[0].equals("match") && w.length == 2) {
			int sub = w[1].equals("wait") ? MatchController.MATCH_WAITING
					: w[1].equals("start") ? MatchController.MATCH_STARTED : MatchController.MATCH_ENDED;
			pushAll(frame(MatchController.CMD_MATCH, sub, 0));
		} else {
			System.out.println("unknown command: " + line);
		}
	}

	static GameMessage frame(short cmd, int valueA, int valueB) {
		GameMessage msg = new GameMessage();
		msg.padding = -1;
		msg.cmd = cmd;
		msg.valueA = valueA;
		msg.valueB = valueB;
		return msg;
	}

	static GameMessage text(short cmd, int valueA, String text) {
		GameMessage msg = frame(cmd, valueA, 0);
		ByteUtil.writeString(msg.data, 0, text, 64);
		return msg;
	}

	static GameMessage decode(byte[] f) {
		GameMessage msg = frame(ByteUtil.readShort(f, 2), ByteUtil.readInt(f, 8), ByteUtil.readInt(f, 12));
		ByteUtil.copy(f, 16, msg.data, 0, msg.data.length);
		msg.index = ByteUtil.toShort(f, msg.data.length + 20);
		return msg;
	}

	private synchronized Room room(String name) {
		for (Room room : rooms) {
			if (room.name.equals(name)) {
				return room;
			}
		}
		return null;
	}

	private synchronized Account byToken(int token) {
		for (Account a : accounts.values()) {
			if (a.token == token) {
				return a;
			}
		}
		return null;
	}

	class Session implements Runnable {
		private final Socket socket;
		private short index;
		Account account;
		Room room;

		Session(Socket socket) {
			this.socket = socket;
		}

		void send(GameMessage msg) {
			msg.index = ++index;
			try {
				OutputStream out = socket.getOutputStream();
				synchronized (this) {
					out.write(ByteUtil.encode(msg));
					out.flush();
				}
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}

		@Override
		public void run() {
			byte[] f = new byte[GameMessage.FRAME_LENGTH];
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					in.readFully(f);
					GameMessage msg = decode(f);
					received.add(msg);
					handle(msg);
				}
			} catch (IOException e) {
				leaveRoom();
				sessions.remove(this);
			}
		}

		private void handle(GameMessage msg) {
			switch (msg.cmd) {
				case RequestBuilder.CMD_LOGIN:
					login(ByteUtil.readString(msg.data, 0, 32), ByteUtil.readString(msg.data, 32, 32));
					break;
				case RequestBuilder.CMD_ROOM_LIST:
					roomList();
					break;
				case RequestBuilder.CMD_SEAT:
					seat(ByteUtil.readString(msg.data, 0, 16));
					break;
				case RequestBuilder.CMD_MODIFY:
					modify(ByteUtil.readString(msg.data, 0, 32), ByteUtil.readString(msg.data, 32, 32),
							ByteUtil.readString(msg.data, 64, 32));
					break;
				case CMD_HEARTBEAT:
					send(frame(CMD_HEARTBEAT, 0, 0));
					break;
				case RequestBuilder.CMD_QUIT:
					leaveRoom();
					send(frame(RequestBuilder.CMD_QUIT, 1, 0));
					break;
				case RequestBuilder.CMD_COIN:
					coin(ByteUtil.toInt(msg.data, 0));
					break;
				case CMD_RECONNECT:
					reconnect(msg.valueA, ByteUtil.toInt(msg.data, 0));
					break;
				default:
					System.out.println("request " + msg.cmd + " valueA=" + msg.valueA + " "
							+ ByteUtil.readString(msg.data, 0, msg.data.length));
					break;
			}
		}

		private void login(String name, String password) {
			Account a;
			Session old;
			synchronized (GameServer.this) {
				a = accounts.get(name);
				if (a == null) {
					a = new Account();
					a.name = name;
					a.password = password;
					a.nickname = name;
					a.uid = FIRST_UID + accounts.size();
					a.token = a.uid * 7919;
					accounts.put(name, a);
				} else if (!a.password.equals(password)) {
					send(text(CMD_LOGIN_RESULT, 2, "密码错误,请重新输入"));
					return;
				}
				old = a.session;
				a.session = this;
				account = a;
			}
			if (old != null && old != this) {
				old.send(frame(com.net.SocketClient.CMD_KICKED_OUT, 0, 0));
				old.close();
			}
			GameMessage msg = frame(CMD_LOGIN_RESULT, 1, a.uid);
			ByteUtil.writeInt(msg.data, 0, a.token);
			ByteUtil.writeString(msg.data, 32, a.nickname, 32);
			ByteUtil.writeLong(msg.data, 64, a.coin);
			send(msg);
		}

		/** Changes the logged-in account's nickname and password; the answer is a notice with text. */
		private void modify(String name, String nickname, String password) {
			String result = "修改失败:账号未登录";
			synchronized (GameServer.this) {
				if (account != null && account.name.equals(name)) {
					account.nickname = nickname;
					account.password = password;
					result = "修改成功";
				}
			}
			GameMessage notice = text(CMD_NOTICE, 0, result);
			notice.valueB = 2;
			send(notice);
		}

		private void roomList() {
			List<Room> list;
			synchronized (GameServer.this) {
				list = new ArrayList<>(rooms);
			}
			int frames = (list.size() + ROOMS_PER_FRAME - 1) / ROOMS_PER_FRAME;
			for (int n = 0; n < frames; n++) {
				List<Room> part = list.subList(n * ROOMS_PER_FRAME, Math.min(list.size(), (n + 1) * ROOMS_PER_FRAME));
				GameMessage msg = frame(RequestBuilder.CMD_ROOM_LIST, part.size(), RequestBuilder.GAME_ID);
				msg.valueC = frames - n - 1;
				for (int i = 0; i < part.size(); i++) {
					Room r = part.get(i);
					ByteUtil.writeString(msg.data, i * 28, r.name, 16);
					ByteUtil.writeInt(msg.data, i * 28 + 16, r.baseScore);
					ByteUtil.writeInt(msg.data, i * 28 + 20, r.coinLimit);
					ByteUtil.writeInt(msg.data, i * 28 + 24, r.online);
				}
				send(msg);
			}
		}

		private void seat(String name) {
			Room r = room(name);
			if (r == null || account == null) {
				send(text(RequestBuilder.CMD_SEAT, 2, "房间不存在:" + name));
				return;
			}
			synchronized (GameServer.this) {
				r.online++;
			}
			room = r;
			send(frame(RequestBuilder.CMD_SEAT, 1, 0));
			send(frame(GameView.CMD_SEATED, 0, account.uid));
			for (int i = 0; i < OTHER_PLAYERS.length; i++) {
				send(frame(GameView.CMD_SEATED, i + 1, OTHER_PLAYERS[i]));
			}
			send(frame(GameView.CMD_HAND_START, 0, 0));
			send(frame(GameView.CMD_SOUND, 0, 0));
			send(text(GameView.CMD_CHAT, 0, "玩家" + OTHER_PLAYERS[0] + ": 欢迎来到" + r.name));
			GameMessage item = frame(GameView.CMD_ITEM_BOUGHT, 5, 1);
			ByteUtil.writeLong(item.data, 0, account.coin);
			send(item);
			send(frame(GameView.CMD_LOW_COIN, 0, 0));
		}

		private void leaveRoom() {
			synchronized (GameServer.this) {
				if (room != null) {
					room.online--;
					room = null;
				}
			}
		}

		private void coin(int token) {
			Account a = byToken(token);
			if (a == null) {
				return;
			}
			GameMessage msg;
			synchronized (GameServer.this) {
				msg = frame(RequestBuilder.CMD_COIN, 1, (int) a.gift);
				ByteUtil.writeLong(msg.data, 0, a.coin);
				a.gift = 0;
			}
			send(msg);
			GameMessage safeBox = frame(RequestBuilder.CMD_COIN, 5, 0);
			ByteUtil.writeLong(safeBox.data, 0, a.safeCoin);
			safeBox.data[8] = 1;
			send(safeBox);
		}

		private void reconnect(int uid, int token) {
			Account a = byToken(token);
			if (a == null || a.uid != uid) {
				send(text(CMD_RECONNECT_RESULT, 2, "重连信息无效"));
				return;
			}
			synchronized (GameServer.this) {
				a.session = this;
				account = a;
			}
			GameMessage msg = frame(CMD_RECONNECT_RESULT, 1, a.uid);
			ByteUtil.writeInt(msg.data, 0, a.token);
			send(msg);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		String[] roomSpecs = new String[Math.max(0, args.length - 1)];
		System.arraycopy(args, Math.min(1, args.length), roomSpecs, 0, roomSpecs.length);
		GameServer server = new GameServer(port, roomSpecs);
		System.out.println("game server on 127.0.0.1:" + server.getPort());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				server.command(line);
			}
		}
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
