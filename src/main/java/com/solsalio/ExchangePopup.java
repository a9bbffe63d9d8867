/*
 * Collects the phone number and address for the item that ItemClickListener stored on the
 * activity. Both must be non-blank; they are stored on the activity and the order is sent from a
 * new thread. The answer text goes to the given handler as MSG_ORDER, or MSG_ERROR on failure. The
 * progress dialog shown here is left for the handling side to close.
 */
package com.solsalio;

import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.util.Logger;

/** The order form for the chosen item: phone number, address, send. */
class ExchangePopup {
	static final int BACKGROUND = 0xFF2E5E44;
	static final int PADDING = 24;
	static final String SENDING_TEXT = "正在提交订单...";
	private final ExchangeActivity activity;
	private final Handler handler;
	private final PopupWindow popupWindow;
	private final TextView itemText;
	final EditText phoneEdit, addressEdit;
	final Button sendButton;

	ExchangePopup(ExchangeActivity a, Handler h) {
		activity = a;
		handler = h;
		LinearLayout box = new LinearLayout(a);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(BACKGROUND);
		box.setPadding(PADDING, PADDING, PADDING, PADDING);
		box.addView(itemText = new TextView(a));
		box.addView(phoneEdit = new EditText(a));
		phoneEdit.setHint("手机号码");
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		box.addView(addressEdit = new EditText(a));
		addressEdit.setHint("收货地址");
		box.addView(sendButton = new Button(a));
		sendButton.setText("确认兑换");
		sendButton.setOnClickListener(v -> send());
		popupWindow = new PopupWindow(box, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	PopupWindow getPopupWindow() {
		return popupWindow;
	}

	void show() {
		// goodsName and price must be set before show, as ItemClickListener does; otherwise the
		// line reads "null".
		itemText.setText("兑换：" + activity.goodsName + "（" + activity.price + "翡翠）");
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	private void send() {
		String phone = phoneEdit.getText().toString().trim();
		String address = addressEdit.getText().toString().trim();
		// Both fields are trimmed first, so whitespace-only input counts as empty. When both are
		// missing, only the phone is asked for.
		if (phone.isEmpty() || address.isEmpty()) {
			Toast.makeText(activity, phone.isEmpty() ? "请输入手机号码" : "请输入收货地址", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.phoneNumber = phone;
		activity.address = address;
		popupWindow.dismiss();
		ExchangeActivity.showProgressDialog(activity, SENDING_TEXT);
		// User and item are copied into locals before the thread starts, so the request carries
		// the values of this click even if the activity's fields change later.
		String user = activity.userName, goodsId = activity.goodsId;
		new Thread(() -> {
			try {
				// Each form value is URL-encoded as UTF-8, e.g. a space in the address becomes +,
				// and an & inside a value cannot split the form.
				handler.obtainMessage(ExchangeHandler.MSG_ORDER, ExchangeClient.request("order",
						"uname=" + ExchangeClient.enc(user) + "&goodsId=" + ExchangeClient.enc(goodsId)
						+ "&phone=" + ExchangeClient.enc(phone) + "&address=" + ExchangeClient.enc(address)))
						.sendToTarget();
			} catch (Exception e) {
				Logger.log("exchange order err " + e);
				handler.sendEmptyMessage(ExchangeHandler.MSG_ERROR);
			}
		}).start();
	}
}
