package module;

import android.content.Context;

import match.MatchListener;

/** A match module: keeps the context and the listener that the hall gives it until release. */
public class SoundModule {
	static Context context;
	static MatchListener listener;

	public static void init(Context c) {
		context = c;
	}

	public static void register(MatchListener l) {
		listener = l;
	}

	/**
	 * After this, init and register must be called again before use.
	 */
	public static void release() {
		context = null;
		listener = null;
	}
}
