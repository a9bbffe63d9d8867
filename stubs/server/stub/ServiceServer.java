/*
 * Stand-in for the web services on the shop's host (func.shop.example:81), which can't be had:
 * the goods list, the exchange service and the phone-code service, on one local HTTP server.
 * The app's URLs stay as written; a JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
 * reaches this server, which sees the absolute URI and matches its path.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ServiceServer {
	public static final int DEFAULT_PORT = 8081;

	/** Starts the services on loopback; port 0 takes a free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		ShopService.register(server);
		ExchangeService.register(server);
		CodeService.register(server);
		server.start();
		return server;
	}

	/** The fields of a query string or form body ("a=1&b=2"). */
	static Map<String, String> form(String raw) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void answer(HttpExchange ex, int status, String text) throws IOException {
		answer(ex, status, text.getBytes(StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("services on 127.0.0.1:" + server.getAddress().getPort());
	}
}
