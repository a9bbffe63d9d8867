package com.k;

import android.content.Context;

// SKELETON
public class ByteUtil {
	public interface PayCallback { void onResult(boolean paid, String message); }
	private static final ByteUtil instance = new ByteUtil();
	public static ByteUtil getInstance() { return instance; }
	public void pay(Context c, String channelId, String a, String b, String price, String userName, PayCallback cb) {}
}
