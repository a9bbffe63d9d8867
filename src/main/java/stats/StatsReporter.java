package stats;

import java.util.ArrayList;
import java.util.List;

/** Keeps the user, the coins and the events that the hall reports. */
public class StatsReporter {
	private static final StatsReporter instance = new StatsReporter();
	public String user;
	public long coin;
	public final List<String> events = new ArrayList<>();

	public static StatsReporter getInstance() {
		return instance;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setCoin(long coin) {
		this.coin = coin;
	}

	/**
	 * Adds lock on this instance; readers of events should hold the same lock.
	 */
	public synchronized void onEvent(String event) {
		events.add(event);
	}
}
