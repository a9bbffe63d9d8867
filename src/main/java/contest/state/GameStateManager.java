package contest.state;

import android.content.Context;

import match.MatchListener;

/** The match state panel: keeps what the hall registers; it reports whether it shows. */
public class GameStateManager {
	/**
	 * Context and listener are static, so they stay until replaced, outliving the screen that set
	 * them.
	 */
	private static final GameStateManager instance = new GameStateManager();
	static Context context;
	static MatchListener listener;
	public boolean showing;

	public static void init(Context c) {
		context = c;
	}

	public static void register(MatchListener l) {
		listener = l;
	}

	public static GameStateManager getInstance() {
		return instance;
	}

	public boolean isShowing() {
		return showing;
	}
}
