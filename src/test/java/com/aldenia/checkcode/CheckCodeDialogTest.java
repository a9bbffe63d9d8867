/*
 * Robolectric tests of the CheckCodeDialog activity against a local HTTP service. Each test starts
 * the service on a free port and points the JVM's HTTP proxy properties at it, so the dialog's
 * plain HTTP requests land there, and CodeService.codes holds each code sent, keyed by phone. A
 * listener on the VerifyCodeRequest singleton records verified phones, or "cancel", in told. Taps
 * set a field, click a button and idle the main looper; answers from other threads are awaited
 * with waitFor.
 */
package com.aldenia.checkcode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldenia.checkcode.request.VerifyCodeRequest;
import com.aldenia.checkcode.request.VerifyListener;
import com.bellera.R;
import com.store.PrefsStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.CodeService;
import stub.ServiceServer;

@RunWith(RobolectricTestRunner.class)
public class CheckCodeDialogTest {
	private static final String PHONE = "13800138000";
	private final List<String> told = new ArrayList<>();
	private HttpServer server;
	private CheckCodeDialog d;

	@Before
	public void setUp() throws Exception {
		server = ServiceServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		// The code map is static, so a code left from an earlier test would satisfy the waits
		// below at once.
		CodeService.codes.clear();
		// Replaced in every test so told only gathers this test's calls.
		VerifyCodeRequest.getInstance(null).listener = new VerifyListener() {
			public void onVerified(String phone) { told.add(phone); }
			public void onCancel() { told.add("cancel"); }
		};
		d = Robolectric.buildActivity(CheckCodeDialog.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Cleared so later tests in the same JVM connect directly.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void tap(int id, int field, String text) {
		((EditText) d.findViewById(field)).setText(text);
		d.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 250 polls 20 ms apart, about 5 s, idling the main looper each time so posted
		// callbacks run; the final assert fails the test if the condition never held.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Asks a code for PHONE; the timer is stopped so that the test drives the countdown. */
	private String sendCode() throws InterruptedException {
		tap(R.id.click_getcode, R.id.reisger_username, PHONE);
		// Stopping the dialog's own timer leaves the countdown to the manual CountdownTask runs
		// below.
		d.timer.cancel();
		waitFor(() -> CodeService.codes.containsKey(PHONE));
		return CodeService.codes.get(PHONE);
	}

	@Test
	public void phoneMustHaveElevenDigits() throws Exception {
		tap(R.id.click_getcode, R.id.reisger_username, "1380013800");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(new PrefsStore(d).getValues("uInfo3").isEmpty());
		// Eleven characters with a letter get past the check behind the first toast, and this
		// refusal only shows after waiting, not right after the tap.
		tap(R.id.click_getcode, R.id.reisger_username, "1380013800x");
		waitFor(() -> "手机号不正确".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void phoneIsSavedAndCountdownEndsWithButtonBack() throws Exception {
		sendCode();
		assertEquals(PHONE, new PrefsStore(d).getValue("register_tel", "uInfo3"));
		CountdownTask task = new CountdownTask(d);
		task.run();
		shadowOf(getMainLooper()).idle();
		TextView text = d.findViewById(R.id.daojishi);
		View button = d.findViewById(R.id.click_getcode);
		assertEquals("59秒后可再次获取", text.getText().toString());
		assertEquals(View.GONE, button.getVisibility());
		// With the run above, this makes START_SECONDS runs in all, after which the text hides,
		// the button returns and the timer is cleared.
		for (int i = 1; i < CountdownTask.START_SECONDS; i++) {
			task.run();
		}
		shadowOf(getMainLooper()).idle();
		assertEquals(View.GONE, text.getVisibility());
		assertEquals(View.VISIBLE, button.getVisibility());
		assertNull(d.timer);
	}

	@Test
	public void rightCodeTellsListenerAndCloses() throws Exception {
		tap(R.id.checkcode_btn1, R.id.checkcode_ucode, sendCode());
		waitFor(d::isFinishing);
		assertEquals(List.of(PHONE), told);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void wrongCodeIsRefusedByService() throws Exception {
		// Appending a digit makes the entry one character longer, so it can never equal the stored
		// code.
		tap(R.id.checkcode_btn1, R.id.checkcode_ucode, sendCode() + "0");
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(d.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
		assertTrue(told.isEmpty());
	}

	@Test
	public void cancelTellsListener() {
		tap(R.id.checkcode_btn2, R.id.checkcode_ucode, "");
		assertEquals(List.of("cancel"), told);
		assertTrue(d.isFinishing());
	}
}
