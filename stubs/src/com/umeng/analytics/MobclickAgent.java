/*
 * Stand-in for the Umeng analytics SDK, which no registry serves: it sends nothing and only
 * logs what the app reports.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static void log(String what) {
		Log.d("MobclickAgent", what);
	}

	/**
	 * Umeng pairs onResume and onPause to time sessions; this stub only logs them, so no session
	 * is counted.
	 */
	public static void onPause(Context context) {
		log("pause " + context);
	}

	public static void onResume(Context context) {
		log("resume " + context);
	}

	public static void onEvent(Context context, String event) {
		log("event " + event);
	}

	public static void onEvent(Context context, String event, Map<String, String> values) {
		log("event " + event + " " + values);
	}
}
