package com.aldenia.checkcode.request;

import android.content.Context;

// SKELETON
public class LoadingDialog {
	private static final LoadingDialog instance = new LoadingDialog();
	public static LoadingDialog getInstance(Context c) { return instance; }
	public void show(String msg) {}
}
