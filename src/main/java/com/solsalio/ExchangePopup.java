package com.solsalio;

import android.os.Handler;
import android.widget.PopupWindow;

// SKELETON
class ExchangePopup {
	private final PopupWindow popup = new PopupWindow();
	ExchangePopup(ExchangeActivity a, Handler h) {}
	PopupWindow getPopupWindow() { return popup; }
}
