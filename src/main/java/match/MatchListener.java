/*
 * Callbacks a match uses to reach the hall: panels, music, messages, outgoing bytes and exit.
 */
package match;

/** The hall's match callbacks. */
public interface MatchListener {
	void toggleMatchChatPanel();

	void noticeHallShow();

	void playHallMusic();

	void onHallReturn();

	void sendHandlerMessage(int msgId, int arg1, Object obj);

	void queueSendMessage(byte[] data);

	void exitApp();
}
