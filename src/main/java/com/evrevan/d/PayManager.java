/*
 * Shared WeChat pay object: ShopData gives it goods, startWeixinPay copies them to goodList for
 * display, pay charges one by index, and onResult finishes or explains; init must run first.
 */
package com.evrevan.d;

import android.content.Intent;
import android.widget.Toast;

import com.billing.Billing;
import com.evrevan.CallbackHandler;
import com.evrevan.PayHallActivity;
import com.evrevan.ShopItem;

import java.util.ArrayList;
import java.util.List;

/** WeChat pay: its goods, the order, and the answer that comes back as an activity result. */
public class PayManager {
	public static final String RESULT = "result", ERROR = "errorstr";
	static final String CANCELLED = "支付已取消";

	private static final PayManager instance = new PayManager();
	public List goodList = new ArrayList();
	private List<ShopItem> goods = new ArrayList<>();
	private PayHallActivity activity;

	public static PayManager getInstance() {
		return instance;
	}

	public void init(PayHallActivity activity) {
		this.activity = activity;
	}

	public void setGoods(List<ShopItem> goods) {
		this.goods = goods;
	}

	public void startWeixinPay() {
		// A copy, so a later setGoods leaves the indexes of the list on screen unchanged.
		goodList = new ArrayList(goods);
		activity.runOnUiThread(activity::showWeixinGoodList);
	}

	public void pay(String userName, int whichItem) {
		ShopItem item = (ShopItem) goodList.get(whichItem);
		Billing.Answer answer = Billing.pay(Billing.WEIXIN, userName, item.name, item.price);
		// Packed as a result intent: RESULT 0 when paid, 1 otherwise, with the message under
		// ERROR.
		onResult(new Intent().putExtra(RESULT, answer.paid ? 0 : 1).putExtra(ERROR, answer.message));
	}

	public void onResult(Intent data) {
		// A null intent or a missing RESULT, which defaults to 1, counts as failed.
		if (data != null && data.getIntExtra(RESULT, 1) == 0) {
			activity.finishWithResult(true);
		} else {
			// Without an intent the reason is CANCELLED, else the ERROR text.
			String why = data == null ? CANCELLED : data.getStringExtra(ERROR);
			Toast.makeText(activity, why + CallbackHandler.FAILED, Toast.LENGTH_LONG).show();
		}
	}
}
