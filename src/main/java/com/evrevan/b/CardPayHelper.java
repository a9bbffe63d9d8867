/*
 * Shows a dialog listing the card goods; picking one pays for it through Billing and posts the
 * answer to the handler, which decides what the shop shows next.
 */
package com.evrevan.b;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.billing.Billing;
import com.evrevan.CallbackHandler;
import com.evrevan.ShopData;
import com.evrevan.ShopItem;

import java.util.List;

/** Lets the player pick one of the card goods and pays it by card; the answer goes to the handler. */
public class CardPayHelper {
	static final String TITLE = "神州行充值";
	static final String NO_GOODS = "暂无充值卡商品";

	private final Context context;
	private final String userName;
	private final Handler handler;

	public CardPayHelper(Context context, String userName, Handler handler) {
		this.context = context;
		this.userName = userName;
		this.handler = handler;
	}

	public void start() {
		// The list is read at each start, so goods set since the last call show up.
		List<ShopItem> goods = ShopData.cardGoods;
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(TITLE);
		// With no goods the dialog carries NO_GOODS as its message and an empty item array.
		if (goods.isEmpty()) {
			builder.setMessage(NO_GOODS);
		}
		// Each label is the item's toString, and the click's index maps back to the same position
		// in goods.
		builder.setItems(goods.stream().map(String::valueOf).toArray(String[]::new), (dialog, which) -> {
			ShopItem item = goods.get(which);
			Billing.Answer answer = Billing.pay(Billing.CARD, userName, item.name, item.price);
			CallbackHandler.answer(handler, answer.paid, answer.message);
		}).show();
	}
}
