/*
 * Robolectric tests of ExchangeActivity against ServiceServer, started with port 0. The activity
 * reaches it through the JVM's HTTP proxy properties, which are set before each test and cleared
 * after it. open() starts the activity for lisi and waits until the grid holds every
 * ExchangeService item and the points text is filled. order() picks a grid item, fills the popup's
 * phone and address, sends it, and returns the message of the alert that follows. Expected values
 * come from ExchangeService's constants.
 */
package com.solsalio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellera.R;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ExchangeService;
import stub.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
	private HttpServer server;

	@Before
	public void startService() throws Exception {
		server = ServiceServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// getAddress gives the port actually bound, which the proxy setting needs because the
		// server was started with port 0.
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@After
	public void stopService() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/**
	 * Unlike the waitFor in the pay tests, this idles the main looper before sleeping. It also
	 * fails the test if the condition is still false after about 5 seconds.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	private ExchangeActivity open() throws Exception {
		Intent i = new Intent().putExtra("uname", "lisi");
		ExchangeActivity a = Robolectric.buildActivity(ExchangeActivity.class, i).setup().get();
		GridView grid = a.findViewById(R.id.exchangeList);
		// Items and points come from separate requests, so both are awaited.
		await(() -> grid.getCount() == ExchangeService.ITEMS.length && a.pointsText.length() > 0);
		return a;
	}

	private String order(ExchangeActivity a, int pos, String phone) throws Exception {
		GridView grid = a.findViewById(R.id.exchangeList);
		// No view is passed; the position and id are both pos.
		grid.performItemClick(null, pos, pos);
		a.popup.phoneEdit.setText(phone);
		a.popup.addressEdit.setText("北京市海淀区");
		a.popup.sendButton.performClick();
		// An empty phone is refused with a toast and the popup stays open, so no alert is awaited.
		if (phone.isEmpty()) {
			return null;
		}
		// The progress dialog shown while the order is sent is itself an AlertDialog. The wait is
		// therefore for the latest dialog to stop being a ProgressDialog.
		await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(d).getMessage().toString();
	}

	@Test
	public void showsPointsAndItemsWithPictures() throws Exception {
		ExchangeActivity a = open();
		assertEquals("" + ExchangeService.START_POINTS, a.pointsText.getText().toString());
		GridView grid = a.findViewById(R.id.exchangeList);
		ViewGroup cell = (ViewGroup) grid.getAdapter().getView(0, null, grid);
		assertNotNull(((ImageView) cell.getChildAt(0)).getDrawable());
		assertEquals(ExchangeService.ITEMS[0][1], ((TextView) cell.getChildAt(1)).getText().toString());
		assertEquals(ExchangeService.ITEMS[0][2] + "翡翠", ((TextView) cell.getChildAt(2)).getText().toString());
	}

	@Test
	public void pointsAnsweredBeforeTheHandlerExistsStillArrive() throws Exception {
		// The activity is never created, so it has no handler while the thread runs its request.
		ExchangeActivity a = new ExchangeActivity();
		a.userName = "lisi";
		Thread t = new RequestExchangeNumThread(a);
		t.start();
		// The handler is installed only once the thread is in a timed wait or has ended. The
		// points message must still be delivered after that.
		await(() -> t.getState() == Thread.State.TIMED_WAITING || !t.isAlive());
		List<Object> got = new ArrayList<>();
		a.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// Records each message's obj; the first must be the points text.
				got.add(m.obj);
			}
		};
		await(() -> !got.isEmpty());
		assertEquals("" + ExchangeService.START_POINTS, got.get(0));
	}

	@Test
	public void orderDeductsPointsAndShowsOrderId() throws Exception {
		ExchangeActivity a = open();
		// ITEMS[0] costs 300, so 1000 - 300 = 700 points should be left.
		String left = "" + (ExchangeService.START_POINTS - (Integer) ExchangeService.ITEMS[0][2]);
		String msg = order(a, 0, "13800000000");
		// The alert must name the order id built from ORDER_PREFIX and FIRST_ORDER, along with the
		// points left.
		assertTrue(msg, msg.contains(ExchangeService.ORDER_PREFIX + ExchangeService.FIRST_ORDER));
		assertTrue(msg, msg.contains(left));
		assertEquals(left, a.pointsText.getText().toString());
	}

	@Test
	public void orderWithTooFewPointsShowsRefusal() throws Exception {
		ExchangeActivity a = open();
		// Item 2 costs 3000, more than the 1000 starting points. The refusal reason is shown and
		// the points text stays at 1000.
		String msg = order(a, 2, "13800000000");
		assertTrue(msg, msg.contains(ExchangeService.SHORT_REASON));
		assertEquals("" + ExchangeService.START_POINTS, a.pointsText.getText().toString());
	}

	@Test
	public void emptyPhoneIsRefused() throws Exception {
		ExchangeActivity a = open();
		order(a, 0, "");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// The popup stays open so a phone number can still be entered.
		assertTrue(a.popup.getPopupWindow().isShowing());
	}
}
