/*
 * Events SocketClient reports: link lost, reconnect outcome, and kicked out.
 */
package com.net;

public interface SocketListener {
	void onDisconnected();

	void reconnect(boolean isSuccess);

	void onKickedOut();
}
