/*
 * A single static slot routes incoming frames to whichever MatchController registered last.
 */
package router;

import com.model.GameMessage;

import match.MatchController;

/** Hands the server's match frames (cmd 869) to the match controller. */
public class GameMessageRouter {
	private static MatchController controller;

	public static synchronized void register(MatchController matchController) {
		controller = matchController;
	}

	public static synchronized void unregister(MatchController matchController) {
		// Clearing only on identity keeps an old controller's late unregister from dropping a
		// newer one.
		if (controller == matchController) {
			controller = null;
		}
	}

	public static void dispatch(GameMessage msg) {
		MatchController target;
		// Only the read is locked, so handleMessage runs without the class lock held.
		synchronized (GameMessageRouter.class) {
			target = controller;
		}
		if (target != null) {
			target.handleMessage(msg);
		}
	}
}
