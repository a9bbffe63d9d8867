package com.evrevan.b;

import android.content.Context;
import android.os.Handler;

// SKELETON
public class CardPayHelper {
	public CardPayHelper(Context c, String userName, Handler h) {}
	public void start() {}
}
