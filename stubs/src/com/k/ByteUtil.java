/*
 * Stand-in for the carrier SMS billing SDK (China Mobile, Unicom, Telecom), which can't be had:
 * it sends no SMS and makes no key. Each order goes to the shared billing stand-in
 * (com.billing.Billing), which keeps it and answers unpaid unless a test set it to paid; the
 * answer comes back through the callback.
 */
package com.k;

import android.content.Context;

import com.billing.Billing;

public class ByteUtil {
	public interface PayCallback {
		void onResult(boolean paid, String message);
	}

	private static final ByteUtil instance = new ByteUtil();

	public static ByteUtil getInstance() {
		return instance;
	}

	public void pay(Context context, String channelId, String code, String type, String price, String userName, PayCallback callback) {
		Billing.Answer answer = Billing.pay(Billing.SMS, userName, code, price);
		callback.onResult(answer.paid, answer.message);
	}
}
