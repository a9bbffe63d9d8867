package com.aldenia.checkcode.request;

import android.content.Context;
import android.os.Handler;

// SKELETON
public class VerifyCodeRequest {
	public interface Listener { void onCancel(); }
	public Listener listener;
	private static final VerifyCodeRequest instance = new VerifyCodeRequest();
	public static VerifyCodeRequest getInstance(Context c) { return instance; }
	public void verify(String code, String phone, Handler h) {}
}
