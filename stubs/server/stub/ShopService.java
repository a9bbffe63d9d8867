package stub;

import com.sun.net.httpserver.HttpServer;

// SKELETON
public class ShopService {
	static void register(HttpServer server) {
	}
}
