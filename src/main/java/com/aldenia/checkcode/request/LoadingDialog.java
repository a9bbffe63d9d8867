/*
 * Keeps one wait dialog per Context. getInstance reuses the cached holder only for the same
 * context, so show and dismiss must use that context's instance.
 */
package com.aldenia.checkcode.request;

import android.app.ProgressDialog;
import android.content.Context;

/** One modal wait dialog, shown while a request runs. */
public class LoadingDialog {
	private static LoadingDialog instance;
	private final Context context;
	private ProgressDialog dialog;

	private LoadingDialog(Context context) {
		this.context = context;
	}

	public static synchronized LoadingDialog getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new LoadingDialog(context);
		}
		return instance;
	}

	public void show(String msg) {
		// Replaces the held dialog, so dismiss closes only the latest one shown.
		dialog = ProgressDialog.show(context, null, msg);
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
