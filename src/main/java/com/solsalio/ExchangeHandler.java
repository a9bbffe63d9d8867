/*
 * Applies the exchange service's answers on the main thread: the point balance, the item list for
 * the grid, an order result shown in a dialog, or an error toast. Background threads post through
 * send, which drops the message while the activity has no handler. Every message except the points
 * one first ends the progress wait.
 */
package com.solsalio;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;
import android.widget.Toast;

import com.bellera.R;

import java.util.List;

class ExchangeHandler extends Handler {
	static final int MSG_POINTS = 1, MSG_ITEMS = 2, MSG_ORDER = 3, MSG_ERROR = 4;
	static final String ORDER_OK = "ok";
	static final String ERROR_TEXT = "网络连接失败，请稍后再试";
	private final ExchangeActivity activity;

	ExchangeHandler(ExchangeActivity a) {
		super(Looper.getMainLooper());
		activity = a;
	}

	static void send(ExchangeActivity a, int what, Object obj) {
		Handler h = a.handler;
		if (h != null) {
			h.obtainMessage(what, obj).sendToTarget();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// While pointsText is null, every message is dropped, and no wait is ended.
		if (activity.pointsText == null) {
			return;
		}
		switch (msg.what) {
		case MSG_POINTS:
			showPoints((String) msg.obj);
			break;
		case MSG_ITEMS:
			endWait();
			GridView grid = (GridView) activity.findViewById(R.id.exchangeList);
			((ExchangeAdapter) grid.getAdapter()).setItems((List<ExchangeItem>) msg.obj);
			break;
		case MSG_ORDER:
			endWait();
			// The order answer is tab-separated: status, then the order id or failure reason, then
			// the remaining points; e.g. "ok\t123\t50" sets orderId to 123 and the balance to 50.
			String[] r = ((String) msg.obj).split("\t");
			showPoints(r[2]);
			String text = "兑换失败：" + r[1];
			if (ORDER_OK.equals(r[0])) {
				activity.orderId = r[1];
				text = "兑换成功！订单号：" + r[1];
			}
			new AlertDialog.Builder(activity).setMessage(text + "\n剩余翡翠：" + r[2])
					.setPositiveButton("确定", null).show();
			break;
		default:
			endWait();
			Toast.makeText(activity, ERROR_TEXT, Toast.LENGTH_SHORT).show();
		}
	}

	private void showPoints(String points) {
		// parseInt throws on non-numeric text, so in that case neither the balance nor the shown
		// text changes.
		activity.pointsBalance = Integer.parseInt(points);
		activity.pointsText.setText(points);
	}

	private void endWait() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		ExchangeActivity.clearProgressDialog(activity);
	}
}
