package com.safebox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bellera.PhoneMajiongActivity;

/** The safe box: its state and balance, as the server last gave them, and a close button. */
public class SafeBoxPopup {
	static final int WIDTH = 500;
	static final int HEIGHT = 300;
	private final Context context;
	private final Handler handler;
	private final TextView stateText;
	private final PopupWindow popup;
	private byte state;
	private long coin;

	public SafeBoxPopup(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.rgb(85, 107, 47));
		stateText = new TextView(context);
		stateText.setTextColor(Color.WHITE);
		layout.addView(stateText);
		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(v -> dismiss());
		layout.addView(close);
		popup = new PopupWindow(layout, WIDTH, HEIGHT);
		// Before the first update the state is 0, so the popup starts out showing the closed text.
		showState();
	}

	/** Asks the server for the state. */
	public void refresh() {
		((PhoneMajiongActivity) context).requestCoin();
	}

	public void show() {
		// The context must be an Activity, because the popup is anchored to its window's decor
		// view and centered there.
		popup.showAtLocation(((Activity) context).getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	public void dismiss() {
		popup.dismiss();
	}

	/** Called on the message thread; the screen is updated on the UI thread. */
	public void updateState(byte state, long coin) {
		// Both fields are written here on the calling thread, and the text view is only ever
		// changed inside the posted showState.
		this.state = state;
		this.coin = coin;
		handler.post(this::showState);
	}

	private void showState() {
		// Only state 1 counts as open; any other value shows the closed text with no balance.
		stateText.setText(state == 1 ? "保险柜已开启\n余额: " + coin : "保险柜未开启");
	}
}
