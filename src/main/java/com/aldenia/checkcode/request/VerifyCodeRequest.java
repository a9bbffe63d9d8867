package com.aldenia.checkcode.request;

import android.content.Context;
import android.os.Handler;

import com.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Asks the code service whether a code is the one it sent to a phone. */
public class VerifyCodeRequest {
	/** The code service, on the shop's host. */
	public static final String BASE_URL = "http://func.shop.example:81/checkcode/";
	/** Posted with the phone as obj. */
	public static final int VERIFIED = 1;
	/** Posted with the text to show as obj. */
	public static final int REFUSED = 2;
	static final String NETWORK_ERROR = "网络连接失败,请稍后再试";

	private static VerifyCodeRequest instance;
	public VerifyListener listener;

	/**
	 * There is one instance for every context, so a listener set by one caller is the one all
	 * callers see.
	 */
	public static synchronized VerifyCodeRequest getInstance(Context context) {
		if (instance == null) {
			instance = new VerifyCodeRequest();
		}
		return instance;
	}

	public void verify(final String code, final String phone, final Handler handler) {
		// The request runs off the main thread, and its outcome is posted to handler.
		new Thread() {
			@Override
			public void run() {
				String refusal = ask("verify", phone, code);
				if (refusal == null) {
					handler.obtainMessage(VERIFIED, phone).sendToTarget();
				} else {
					handler.obtainMessage(REFUSED, refusal).sendToTarget();
				}
			}
		}.start();
	}

	/** Calls the service; null when it agrees, else the text to show the player. */
	public static String ask(String action, String phone, String code) {
		try {
			// Phone and code are sent UTF-8 URL-encoded. The code is added only when non-null, as
			// with "send".
			String url = BASE_URL + action + "?phone=" + URLEncoder.encode(phone, "UTF-8");
			if (code != null) {
				url += "&code=" + URLEncoder.encode(code, "UTF-8");
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Only HTTP 200 counts as agreement. Any other status returns the first line of the
			// error body as the text.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new BufferedReader(new InputStreamReader(conn.getErrorStream(), "UTF-8")).readLine();
		} catch (IOException e) {
			Logger.log("code service " + action + ": " + e);
			return NETWORK_ERROR;
		}
	}
}
