package com.net;

import com.model.GameMessage;
import com.util.ByteUtil;
import com.util.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The connection to the game server. It reads whole frames of GameMessage.FRAME_LENGTH bytes;
 * when the connection is lost it reopens the socket a few times and tells its listener.
 */
public class SocketClient {
	static final int CONNECT_TIMEOUT_MS = 5000;
	static final int RECONNECT_ATTEMPTS = 3;
	static final long RECONNECT_DELAY_MS = 1000;
	/** The server's frame that says this account was logged in elsewhere and is kicked out. */
	public static final short CMD_KICKED_OUT = 855;

	public boolean reconnecting;
	private final String host;
	private final int port;
	private final SocketListener listener;
	private volatile Socket socket;
	/**
	 * One writer thread, so frames go out whole and in submit order; being a daemon it never keeps
	 * the process alive.
	 */
	private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "socket-writer");
		thread.setDaemon(true);
		return thread;
	});
	/** Set by the first connect; cleared by close(), a kick or a reconnect that gave up. */
	private volatile boolean open;

	public SocketClient(String host, int port, SocketListener listener) {
		this.host = host;
		this.port = port;
		this.listener = listener;
	}

	public boolean connect() {
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			// Frames are sent at once instead of being held back to batch with later ones.
			s.setTcpNoDelay(true);
			// The socket is stored before open is set, so a reader that sees open also sees the
			// new socket.
			socket = s;
			open = true;
			return true;
		} catch (IOException e) {
			Logger.log("connect " + host + ":" + port + " failed: " + e);
			return false;
		}
	}

	/** The next whole frame; null once the connection is closed for good. */
	public byte[] readFrame() {
		// A fresh buffer each call, so the caller may keep the returned array.
		byte[] frame = new byte[GameMessage.FRAME_LENGTH];
		while (open) {
			// Read once, so a failure is reported for the socket that failed, not one a reconnect
			// already put in its place.
			Socket s = socket;
			try {
				// readFully fills all 288 bytes or throws, so a partial frame is never returned.
				new DataInputStream(s.getInputStream()).readFully(frame);
				// The cmd sits at offset 2, after the 2-byte padding, as in GameMessage.
				if (ByteUtil.readShort(frame, 2) == CMD_KICKED_OUT) {
					// Cleared before telling the listener, so the loop ends and no reconnect
					// starts.
					open = false;
					listener.onKickedOut();
					return null;
				}
				return frame;
			} catch (IOException e) {
				// Reconnects under the lock; the loop then reads from the new socket if open is
				// still set.
				connectionLost(s);
			}
		}
		return null;
	}

	/** Takes the connection as lost: the heartbeat thread's verdict. */
	public void connectionLost() {
		connectionLost(socket);
	}

	/**
	 * Synchronized so a reader and the heartbeat reporting the same loss handle it once; a socket
	 * already replaced is ignored.
	 */
	private synchronized void connectionLost(Socket lost) {
		if (!open || lost != socket) {
			return;
		}
		// Only ever set here; send() refuses frames while it is true.
		reconnecting = true;
		closeQuietly(lost);
		listener.onDisconnected();
		// Up to 3 tries 1 s apart, stopping early if close() clears open; all failing can take 3
		// connect timeouts of 5 s plus the pauses.
		for (int i = 0; i < RECONNECT_ATTEMPTS && open; i++) {
			if (connect()) {
				listener.reconnect(true);
				return;
			}
			try {
				Thread.sleep(RECONNECT_DELAY_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
		// Gave up: readFrame now returns null.
		open = false;
		listener.reconnect(false);
	}

	/** Sends a frame unless a reconnect is under way. */
	public boolean send(byte[] data) {
		return !reconnecting && sendDirect(data);
	}

	/**
	 * Sends a frame whatever the reconnect state (the reconnect request itself). The write runs
	 * on the writer thread, since Android refuses network calls on the UI thread.
	 */
	public boolean sendDirect(byte[] data) {
		// Captured now, so the write goes to this socket even if a reconnect swaps it.
		Socket s = socket;
		if (s == null) {
			return false;
		}
		try {
			// Waits for the write, so the caller learns whether it failed; after close() the
			// submit is refused and false is returned.
			return writer.submit(() -> {
				OutputStream out = s.getOutputStream();
				out.write(data);
				out.flush();
				return true;
			}).get();
		} catch (Exception e) {
			return false;
		}
	}

	public void close() {
		// open goes false first, so a read failing because of this close does not start a
		// reconnect.
		open = false;
		closeQuietly(socket);
		writer.shutdown();
	}

	/**
	 * Close errors are dropped, since the socket is finished with either way.
	 */
	private static void closeQuietly(Socket s) {
		try {
			if (s != null) {
				s.close();
			}
		} catch (IOException ignored) {
		}
	}
}
