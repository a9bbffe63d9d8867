/*
 * On confirm, charges the member grade for the chosen months and hands the billing answer to the
 * shop's callbackHandler.
 */
package com.evrevan;

import android.content.DialogInterface;

import com.billing.Billing;

/** Buys the member grade for the months at the price a month shown. */
class MemberBuyConfirmListener implements DialogInterface.OnClickListener {
	private final PayHallActivity activity;
	private final String price, gradeName, month, groupId;

	MemberBuyConfirmListener(PayHallActivity activity, String price, String gradeName, String month, String groupId) {
		this.activity = activity;
		this.price = price;
		this.gradeName = gradeName;
		this.month = month;
		this.groupId = groupId;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Both strings must be whole numbers or parseInt throws; for example price "10" and month
		// "3" give a total of 30.
		int total = Integer.parseInt(price) * Integer.parseInt(month);
		// The order text is the group id, grade name and months joined by spaces.
		Billing.Answer answer = Billing.pay(Billing.MEMBER, activity.userName, groupId + " " + gradeName + " " + month + "个月", String.valueOf(total));
		CallbackHandler.answer(activity.callbackHandler, answer.paid, answer.message);
	}
}
