package com.evrevan.c;

import android.content.Context;
import android.os.Handler;

// SKELETON
public class RechargeCardPay extends Thread {
	public RechargeCardPay(Context c, String userName, Handler h, String num, String pwd) {}
}
