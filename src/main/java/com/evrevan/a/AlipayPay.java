/*
 * Background thread that looks up one Alipay good by index, pays for it through Billing and posts
 * the answer to the given handler.
 */
package com.evrevan.a;

import android.content.Context;
import android.os.Handler;

import com.billing.Billing;
import com.evrevan.CallbackHandler;
import com.evrevan.ShopData;
import com.evrevan.ShopItem;

/** Orders one of the Alipay goods for the user; the answer goes to the handler. */
public class AlipayPay extends Thread {
	private final String userName;
	private final int whichItem;
	private final Handler handler;

	public AlipayPay(Context context, String userName, int whichItem, Handler handler) {
		this.userName = userName;
		this.whichItem = whichItem;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The index is read against ShopData.alipayGoods when the thread runs, so it must match
		// the list the player chose from; out of range throws here.
		ShopItem item = ShopData.alipayGoods.get(whichItem);
		Billing.Answer answer = Billing.pay(Billing.ALIPAY, userName, item.name, item.price);
		CallbackHandler.answer(handler, answer.paid, answer.message);
	}
}
