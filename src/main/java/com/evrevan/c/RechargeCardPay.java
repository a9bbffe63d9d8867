package com.evrevan.c;

import android.content.Context;
import android.os.Handler;

import com.billing.Billing;
import com.evrevan.CallbackHandler;

/** Sends a prepaid card's number and password for the user; the answer goes to the handler. */
public class RechargeCardPay extends Thread {
	private final String userName, cardNum, cardPwd;
	private final Handler handler;

	/**
	 * The context is not kept.
	 */
	public RechargeCardPay(Context context, String userName, Handler handler, String cardNum, String cardPwd) {
		this.userName = userName;
		this.handler = handler;
		this.cardNum = cardNum;
		this.cardPwd = cardPwd;
	}

	@Override
	public void run() {
		// Card number and password go to Billing.recharge as given; this thread itself shows
		// nothing and only posts the answer to the handler.
		Billing.Answer answer = Billing.recharge(userName, cardNum, cardPwd);
		CallbackHandler.answer(handler, answer.paid, answer.message);
	}
}
