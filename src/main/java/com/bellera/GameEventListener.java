/*
 * Lets a game screen drive the hall. GameView calls these from button clicks and from game frames
 * on the message thread, and the hall activity passes itself as the implementation.
 */
package com.bellera;

/** What a game screen asks of the hall. */
public interface GameEventListener {
	void sendHandlerMessage(int msgId, int arg1, Object obj);

	void queueSendMessage(byte[] data);

	void appendChatText(String text);

	void playGameSound(short rid);

	void showSmokeMessage(short price, long count, long coins);

	void setMusicPaused(boolean paused);

	void showZhanjiToHall(StringBuffer[] data, int isUpdate);

	void toggleSettingPanel();

	void confirmLeaveGame();

	void toggleChatPanel(byte popupMode);

	void stopSound();

	void exitGameToHall();

	void onLowCoinTip();

	void exitApp();
}
