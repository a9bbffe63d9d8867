package stub;

import com.sun.net.httpserver.HttpServer;

// SKELETON
public class CodeService {
	static void register(HttpServer server) {
	}
}
