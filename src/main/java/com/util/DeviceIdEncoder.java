package com.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** A plain reversible encoding (Base64) of the device id; a missing id stays null. */
public class DeviceIdEncoder {
	public static String encode(String id) {
		if (id == null) {
			return null;
		}
		// NO_WRAP keeps the result on one line; for example, "ab" becomes "YWI=".
		return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
