package contest.panel;

/** A match panel; it reports whether it shows. */
public class MatchPanel {
	/**
	 * showing is a public field that callers set; isShowing only reads it.
	 */
	private static final MatchPanel instance = new MatchPanel();
	public boolean showing;

	public static MatchPanel getInstance() {
		return instance;
	}

	public boolean isShowing() {
		return showing;
	}
}
