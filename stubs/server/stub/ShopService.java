/*
 * Stand-in for the shop's goods list, http://func.shop.example:81/gameshop_test.xml: it serves the
 * file stubs/server/goods.xml (one <item pay= name= price=/> an article; pay is the pay type 1..6
 * of PayHallActivity.payItemClicked), read again on every request.
 */
package stub;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;

public class ShopService {
	static final String GOODS_PATH = "/gameshop_test.xml";
	static final String GOODS_FILE = System.getProperty("shop.goods", "stubs/server/goods.xml");

	static void register(HttpServer server) {
		server.createContext(GOODS_PATH, exchange -> {
			byte[] body = Files.readAllBytes(Paths.get(GOODS_FILE));
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ServiceServer.answer(exchange, 200, body);
		});
	}
}
