/*
 * Process-wide, lazily built holder of the context, handler and listener the hall hands over; the
 * first getInstance arguments stick and later ones are ignored until release clears the static
 * instance, after which the next call's arguments are kept.
 */
package module;

import android.content.Context;
import android.os.Handler;

import match.MatchListener;

/** The match's image module: keeps what the hall gives it until release. */
public class ImageModule {
	private static ImageModule instance;
	private final Context context;
	private final Handler handler;
	private MatchListener listener;

	private ImageModule(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public static synchronized ImageModule getInstance(Context context, Handler handler) {
		if (instance == null) {
			instance = new ImageModule(context, handler);
		}
		return instance;
	}

	public void setListener(MatchListener listener) {
		this.listener = listener;
	}

	public static synchronized void release() {
		instance = null;
	}
}
