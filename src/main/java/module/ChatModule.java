/*
 * Process-wide, lazily built holder of the match's chat panel: the first getInstance call builds a
 * ChatPanelManager from its context and handler, and later calls return that same instance,
 * ignoring their arguments, until release clears it.
 */
package module;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.chat.ChatPanelManager;

import match.MatchListener;

/** The match's chat panel. */
public class ChatModule {
	private static ChatModule instance;
	private final ChatPanelManager panel;
	private MatchListener listener;

	private ChatModule(Context context, Handler handler) {
		// A null context builds no panel, so both getters then return null.
		panel = context == null ? null : new ChatPanelManager(context, handler);
	}

	public static synchronized ChatModule getInstance(Context context, Handler handler) {
		if (instance == null) {
			instance = new ChatModule(context, handler);
		}
		return instance;
	}

	public void setListener(MatchListener listener) {
		this.listener = listener;
	}

	public View getAnchorView() {
		return panel == null ? null : panel.getAnchorView();
	}

	public PopupWindow getPopup() {
		return panel == null ? null : panel.getPopup();
	}

	public static synchronized void release() {
		instance = null;
	}
}
