package module;

import android.content.Context;

/** The match's network module: keeps the context that the hall gives it until release. */
public class NetworkModule {
	private static NetworkModule instance;
	private Context context;

	public static synchronized NetworkModule getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkModule();
		}
		// A null context keeps the one already held, so callers can pass null to fetch.
		if (context != null) {
			instance.context = context;
		}
		return instance;
	}

	public synchronized void release() {
		// Clears the static instance too.
		context = null;
		instance = null;
	}
}
