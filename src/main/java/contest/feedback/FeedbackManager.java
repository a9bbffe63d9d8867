/*
 * Shows a dialog whose non-blank text is built into a feedback frame and queued on the registered
 * match listener. init and register must come before show, which uses the stored context and
 * listener; release clears both.
 */
package contest.feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.request.RequestBuilder;

import match.MatchListener;

/** The feedback dialog: a text that is sent to the game server as one frame. */
public class FeedbackManager {
	private static FeedbackManager instance = new FeedbackManager();
	static Context context;
	static MatchListener listener;

	public static void init(Context c) {
		context = c;
	}

	public static void register(MatchListener l) {
		listener = l;
	}

	public static FeedbackManager getInstance() {
		return instance;
	}

	public static void show() {
		EditText input = new EditText(context);
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(input)
				.setNegativeButton("取消", null)
				.setPositiveButton("提交", (dialog, which) -> {
					String text = input.getText().toString().trim();
					// The text is trimmed first, so whitespace-only input gets the empty-content
					// toast and nothing is sent.
					if (text.length() == 0) {
						Toast.makeText(context, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
					} else {
						listener.queueSendMessage(RequestBuilder.buildFeedback(text));
						Toast.makeText(context, "感谢您的反馈", Toast.LENGTH_SHORT).show();
					}
				}).show();
	}

	public void release() {
		context = null;
		listener = null;
	}
}
