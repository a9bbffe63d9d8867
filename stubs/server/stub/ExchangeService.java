package stub;

import com.sun.net.httpserver.HttpServer;

// SKELETON
public class ExchangeService {
	static void register(HttpServer server) {
	}
}
