package com.evrevan.a;

import android.content.Context;
import android.os.Handler;

// SKELETON
public class AlipayPay extends Thread {
	public AlipayPay(Context c, String userName, int item, Handler h) {}
}
