/*
 * Robolectric tests of PayHallActivity against Billing. Each test opens the activity for USER with
 * 100 coins and grade 0. It drives a pay type through its button and then a goods row, a dialog
 * item or the card form. It then checks the order Billing recorded, and whether the activity
 * finished with a result or showed a failure toast. Before each test, Billing is reset as unpaid
 * and ShopData gets four goods priced "7". One test instead empties the goods and routes HTTP
 * through ServiceServer, so the goods are loaded from there.
 */
package com.evrevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellera.R;
import com.billing.Billing;
import com.sun.net.httpserver.HttpServer;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class PayHallActivityTest {
	/**
	 * CARD serves as both the card number and its password in submitCard.
	 */
	static final String USER = "玩家", CARD = "8888";

	@Before
	public void reset() {
		Billing.reset(false);
		// Four goods with ids 1, 4, 5 and 6, all priced "7". Non-card orders are checked against
		// this price.
		ShopData.setGoods(Arrays.asList(new ShopItem(1, "a", "7"), new ShopItem(4, "b", "7"), new ShopItem(5, "c", "7"), new ShopItem(6, "d", "7")));
		// An empty goodsInfo rather than null. The serving test sets null and waits for it to
		// become non-null, which marks the served goods as stored.
		ShopData.goodsInfo = "";
	}

	static PayHallActivity open() {
		Intent intent = new Intent().putExtra("uname", USER).putExtra("playercoin", 100).putExtra("grade", 0);
		return Robolectric.buildActivity(PayHallActivity.class, intent).setup().get();
	}

	/**
	 * Polls up to 250 times, 20 ms apart (about 5 seconds), running posted main-looper tasks after
	 * each sleep. On timeout it returns without failing, so callers assert afterwards.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Sets the subscriber id that Robolectric's TelephonyManager reports to the activity.
	 */
	static void setCarrier(String subscriberId) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSubscriberId(subscriberId);
	}

	static void submitCard(PayHallActivity a, String card) {
		((EditText) a.findViewById(R.id.cardnum)).setText(card);
		((EditText) a.findViewById(R.id.cardpwd)).setText(card);
		a.findViewById(R.id.buy).performClick();
	}

	/**
	 * type picks pay1 to pay5 in the order of the types array in
	 * eachPayTypeReachesItsBillingAndAnswers. Type 2 chooses the first item of the dialog that
	 * opens, and type 3 fills the card form. The other types click the first goods row; for
	 * example, type 1 clicks pay2 (ALIPAY) and then row 0.
	 */
	static void buy(PayHallActivity a, int type) {
		a.findViewById(new int[] {R.id.pay1, R.id.pay2, R.id.pay3, R.id.pay4, R.id.pay5}[type]).performClick();
		if (type == 2) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		} else if (type == 3) {
			submitCard(a, CARD);
		} else {
			ListView list = a.findViewById(R.id.goodList);
			list.getAdapter().getView(0, null, list).performClick();
		}
	}

	@Test
	public void opensWithServedGoodsAndCarrierSms() throws Exception {
		ShopData.setGoods(Arrays.asList());
		ShopData.goodsInfo = null;
		setCarrier("460001234567890");
		HttpServer server = ServiceServer.start(0);
		// Plain HTTP is routed through the local server as a proxy, so the activity's requests
		// reach ServiceServer. The properties are cleared in finally so later tests connect
		// directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			PayHallActivity a = open();
			// goodsInfo leaves null once the served goods are stored. One more idle lets the pay
			// buttons and list update.
			waitFor(() -> ShopData.goodsInfo != null);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(View.VISIBLE, a.findViewById(R.id.pay1).getVisibility());
			a.findViewById(R.id.pay1).performClick();
			ListView list = a.findViewById(R.id.goodList);
			// Two rows rather than none, since setGoods was given an empty list, so the list must
			// hold the served goods.
			assertEquals(2, list.getAdapter().getCount());
			assertEquals("10万金币  ￥10", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void eachPayTypeReachesItsBillingAndAnswers() throws Exception {
		setCarrier("460001234567890");
		String[] types = {Billing.SMS, Billing.ALIPAY, Billing.CARD, Billing.RECHARGE, Billing.WEIXIN};
		// Every pay type runs twice, first with Billing answering unpaid and then paid, so there
		// are ten runs. Each run reads only the first recorded order.
		for (boolean paid : new boolean[] {false, true}) {
			for (int type = 0; type < types.length; type++) {
				Billing.reset(paid);
				ShadowToast.reset();
				PayHallActivity a = open();
				buy(a, type);
				// Paid runs end when the activity finishes, and unpaid runs end when a toast
				// appears. This is why ShadowToast is reset before each run.
				waitFor(() -> paid ? a.isFinishing() : ShadowToast.getTextOfLatestToast() != null);
				Billing.Order order = Billing.orders.get(0);
				assertEquals(types[type], order.type);
				assertEquals(USER, order.user);
				// The card type (3) is checked by the card number recorded as the order's item.
				// Every other type is checked by the price "7".
				assertEquals(type == 3 ? CARD : "7", type == 3 ? order.item : order.price);
				assertEquals(paid, a.isFinishing());
				if (paid) {
					// A paid purchase finishes with result code 1000 and a "result" extra of 0.
					assertEquals(1000, shadowOf(a).getResultCode());
					assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("result", 1));
				} else {
					assertEquals(Billing.UNPAID + CallbackHandler.FAILED, ShadowToast.getTextOfLatestToast());
				}
			}
		}
	}

	@Test
	public void cardFormRefusesEmptyFieldsAndAUsedCard() throws Exception {
		Billing.reset(true);
		PayHallActivity a = open();
		a.findViewById(R.id.pay4).performClick();
		// A blank number and password are refused with a toast before any order reaches Billing.
		submitCard(a, " ");
		assertEquals("卡号或者密码不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(Billing.orders.isEmpty());
		submitCard(a, CARD);
		waitFor(a::isFinishing);
		// Submitting the same card again after it was accepted must be answered with Billing's
		// CARD_USED text plus the failure suffix.
		submitCard(a, CARD);
		String used = Billing.CARD_USED + CallbackHandler.FAILED;
		waitFor(() -> used.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(used, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void memberPurchaseStatesMonthsGradeAndTotal() {
		PayHallActivity a = open();
		// pay1 starts hidden here, while it is visible after goods are served in
		// opensWithServedGoodsAndCarrierSms.
		assertEquals(View.GONE, a.findViewById(R.id.pay1).getVisibility());
		a.findViewById(R.id.layout_buyMember).performClick();
		a.findViewById(R.id.member5).performClick();
		RadioGroup months = a.findViewById(R.id.monthGroup);
		// Checks the third month button, which the confirmation states as 3 months of the member5
		// level.
		months.check(months.getChildAt(2).getId());
		a.findViewById(R.id.imgBuyMember).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要购买3个月的【铂金会员】总共花费￥300元", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Billing.Order order = Billing.orders.get(0);
		// Type, user and price are compared as one joined string.
		assertEquals(Billing.MEMBER + USER + "300", order.type + order.user + order.price);
		assertEquals("5 铂金会员 3个月", order.item);
		assertEquals(Billing.UNPAID + CallbackHandler.FAILED, ShadowToast.getTextOfLatestToast());
	}
}
