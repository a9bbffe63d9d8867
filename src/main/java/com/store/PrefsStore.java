/*
 * Wraps private SharedPreferences files, one per name. save writes one key and commits
 * synchronously; the getters read the whole file back.
 */
package com.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Key-value settings, one SharedPreferences file per name. */
public class PrefsStore {
	private final Context context;

	public PrefsStore(Context context) {
		this.context = context;
	}

	private SharedPreferences prefs(String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** Saves a Boolean as a boolean, anything else as its text. */
	public void save(String key, Object value, String file) {
		SharedPreferences.Editor editor = prefs(file).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.commit();
	}

	public Map<String, ?> getValues(String file) {
		return prefs(file).getAll();
	}

	public String getValue(String key, String file) {
		// A Boolean saved by save comes back as "true" or "false", and a missing key gives null.
		Object value = getValues(file).get(key);
		return value == null ? null : String.valueOf(value);
	}
}
