package contest.detail;

/** A match panel; it reports whether it shows. */
public class DetailPanel {
	/**
	 * showing is a public field that callers set; isShowing only reads it.
	 */
	private static final DetailPanel instance = new DetailPanel();
	public boolean showing;

	public static DetailPanel getInstance() {
		return instance;
	}

	public boolean isShowing() {
		return showing;
	}
}
