/*
 * Stand-in for the web services on the shop's host (func.shop.example:81), which can't be had:
 * the goods list, the exchange service and the phone-code service, on one local HTTP server.
 * The app's URLs stay as written; a JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
 * reaches this server, which sees the absolute URI and matches its path.
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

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

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("services on 127.0.0.1:" + server.getAddress().getPort());
	}
}
