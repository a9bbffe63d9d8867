package com.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/** The chat panel: a popup with the chat lines, shown over the screen of its activity. */
public class ChatPanelManager {
	static final int WIDTH = 600;
	static final int HEIGHT = 400;
	private final Context context;
	private final Handler handler;
	private final TextView lines;
	private final PopupWindow popup;

	public ChatPanelManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		lines = new TextView(context);
		lines.setTextColor(Color.WHITE);
		ScrollView scroll = new ScrollView(context);
		scroll.setBackgroundColor(Color.rgb(47, 79, 79));
		scroll.addView(lines);
		// A fixed window of 600 by 400 pixels holding the scrolling lines.
		popup = new PopupWindow(scroll, WIDTH, HEIGHT);
		popup.setOutsideTouchable(true);
	}

	/** Adds a line; it may be called from any thread. */
	public void appendText(String text) {
		// Posted to the handler, so the TextView is touched only on the handler's thread, and
		// lines keep the order they were posted in.
		handler.post(() -> lines.append(text + "\n"));
	}

	public View getAnchorView() {
		// The whole window serves as anchor; with a context that is not an Activity there is none
		// and null is returned.
		return context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : null;
	}

	public PopupWindow getPopup() {
		return popup;
	}
}
