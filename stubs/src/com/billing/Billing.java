/*
 * Stand-in for the Alipay, card (神州行), WeChat and member billing SDKs and the recharge-card
 * service, which can't be had here; the carrier SMS stand-in (com.k.ByteUtil) hands its orders
 * here too. It keeps every order, makes no key and answers unpaid: only a test's own call to
 * reset(true) makes it answer paid. A recharge card that has been paid once is refused.
 */
package com.billing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Billing {
	public static final String SMS = "sms", ALIPAY = "alipay", CARD = "card", RECHARGE = "recharge", WEIXIN = "weixin", MEMBER = "member";
	public static final String PAID = "支付成功", UNPAID = "未支付", CARD_USED = "该充值卡已使用";

	public static class Order {
		public final String type, user, item, price;

		Order(String type, String user, String item, String price) {
			this.type = type;
			this.user = user;
			this.item = item;
			this.price = price;
		}
	}

	public static class Answer {
		public final boolean paid;
		public final String message;

		Answer(boolean paid, String message) {
			this.paid = paid;
			this.message = message;
		}
	}

	public static final List<Order> orders = new ArrayList<>();
	private static final Set<String> usedCards = new HashSet<>();
	private static boolean paying;

	/** Forgets all orders and cards; paid answers only when a test asks for it. */
	public static synchronized void reset(boolean paid) {
		paying = paid;
		orders.clear();
		usedCards.clear();
	}

	public static synchronized Answer pay(String type, String user, String item, String price) {
		orders.add(new Order(type, user, item, price));
		return new Answer(paying, paying ? PAID : UNPAID);
	}

	public static synchronized Answer recharge(String user, String cardNum, String cardPwd) {
		if (usedCards.contains(cardNum)) {
			return new Answer(false, CARD_USED);
		}
		Answer answer = pay(RECHARGE, user, cardNum, null);
		if (answer.paid) {
			usedCards.add(cardNum);
		}
		return answer;
	}
}
