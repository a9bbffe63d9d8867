package contest.record;

/** A match panel; it reports whether it shows. */
public class RecordManager {
	/**
	 * showing is a public field that callers set; isShowing only reads it.
	 */
	private static final RecordManager instance = new RecordManager();
	public boolean showing;

	public static RecordManager getInstance() {
		return instance;
	}

	public boolean isShowing() {
		return showing;
	}
}
