/*
 * Stand-in for the phone-code service on the shop's host (path /checkcode/), which can't be had.
 * "send?phone=P" issues a code for an 11-digit phone: ScreenConfig.checkCodePrefix and
 * CODE_DIGITS random digits. It prints the code, which the real service would send by SMS.
 * "verify?phone=P&code=C" checks C against the last code issued to P. Refusals are HTTP 400
 * with the text to show.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.util.ScreenConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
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
			String phone = query(ex).getOrDefault("phone", "");
			if (!phone.matches("\\d{11}")) {
				answer(ex, 400, BAD_PHONE);
				return;
			}
			StringBuilder code = new StringBuilder(ScreenConfig.checkCodePrefix);
			for (int i = 0; i < CODE_DIGITS; i++) {
				code.append(random.nextInt(10));
			}
			codes.put(phone, code.toString());
			System.out.println("code for " + phone + ": " + code);
			answer(ex, 200, "ok");
		});
		server.createContext("/checkcode/verify", ex -> {
			Map<String, String> q = query(ex);
			if (q.getOrDefault("code", "").equals(codes.get(q.getOrDefault("phone", "")))) {
				answer(ex, 200, "ok");
			} else {
				answer(ex, 400, WRONG_CODE);
			}
		});
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static void answer(HttpExchange ex, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
