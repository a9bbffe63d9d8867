/*
 * Stand-in for the phone-code service on the shop's host (path /checkcode/), which can't be had.
 * "send?phone=P" issues a code for an 11-digit phone: ScreenConfig.checkCodePrefix and
 * CODE_DIGITS random digits. It prints the code, which the real service would send by SMS.
 * "verify?phone=P&code=C" checks C against the last code issued to P. Refusals are HTTP 400
 * with the text to show.
 */
package stub;

import com.sun.net.httpserver.HttpServer;
import com.util.ScreenConfig;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class CodeService {
	static final int CODE_DIGITS = 4;
	static final String BAD_PHONE = "手机号不正确";
	static final String WRONG_CODE = "验证码错误";
	/** The last code issued to each phone. */
	public static final Map<String, String> codes = new ConcurrentHashMap<>();
	private static final Random random = new Random();

	static void register(HttpServer server) {
		server.createContext("/checkcode/send", ex -> {
			String phone = ServiceServer.form(ex.getRequestURI().getRawQuery()).getOrDefault("phone", "");
			if (!phone.matches("\\d{11}")) {
				ServiceServer.answer(ex, 400, BAD_PHONE);
				return;
			}
			StringBuilder code = new StringBuilder(ScreenConfig.checkCodePrefix);
			for (int i = 0; i < CODE_DIGITS; i++) {
				code.append(random.nextInt(10));
			}
			codes.put(phone, code.toString());
			System.out.println("code for " + phone + ": " + code);
			ServiceServer.answer(ex, 200, "ok");
		});
		server.createContext("/checkcode/verify", ex -> {
			Map<String, String> q = ServiceServer.form(ex.getRequestURI().getRawQuery());
			if (q.getOrDefault("code", "").equals(codes.get(q.getOrDefault("phone", "")))) {
				ServiceServer.answer(ex, 200, "ok");
			} else {
				ServiceServer.answer(ex, 400, WRONG_CODE);
			}
		});
	}
}
