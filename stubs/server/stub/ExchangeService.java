/*
 * Stand-in for the exchange service (func.shop.example:81/exchange/): points per player, items
 * with a solid PNG made here as picture, orders. Answers are lines of tab-separated fields:
 * points?uname=U; items (id name price picture); img/ID.png; POST order (uname goodsId phone
 * address) -> "ok orderId pointsLeft" or, when the points are short, "no reason pointsLeft".
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ExchangeService {
	public static final String PATH = "/exchange/";
	public static final int START_POINTS = 1000;
	public static final String ORDER_PREFIX = "DH";
	public static final int FIRST_ORDER = 100001;
	public static final String SHORT_REASON = "翡翠不足";
	static final int PICTURE_SIZE = 96;
	/** id, name, price, picture colour */
	public static final Object[][] ITEMS = {
		{"1", "10元话费卡", 300, 0xCC3333}, {"2", "30元话费卡", 900, 0x3366CC},
		{"3", "100元话费卡", 3000, 0x33AA55}, {"4", "充电宝", 1500, 0xDDAA22}};

	private final Map<String, Integer> points = new HashMap<>();
	private int nextOrder = FIRST_ORDER;

	static void register(HttpServer server) {
		ExchangeService service = new ExchangeService();
		server.createContext(PATH, service::handle);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(PATH.length());
		Map<String, String> q = ServiceServer.form("POST".equals(ex.getRequestMethod())
				? new String(ex.getRequestBody().readAllBytes(), UTF_8) : ex.getRequestURI().getRawQuery());
		String user = String.valueOf(q.get("uname"));
		int left = points.computeIfAbsent(user, u -> START_POINTS);
		String text = "";
		byte[] out = null;
		if (name.equals("points")) {
			text += left;
		} else if (name.equals("items")) {
			for (Object[] i : ITEMS) {
				text += i[0] + "\t" + i[1] + "\t" + i[2] + "\timg/" + i[0] + ".png\n";
			}
		} else if (name.equals("order")) {
			int price = (Integer) item(q.get("goodsId"))[2];
			if (price > left) {
				text = "no\t" + SHORT_REASON + "\t" + left;
			} else {
				points.put(user, left - price);
				text = "ok\t" + ORDER_PREFIX + nextOrder++ + "\t" + (left - price);
			}
		} else if (name.startsWith("img/")) {
			out = picture((Integer) item(name.substring(4, name.length() - 4))[3]);
		}
		if (out == null) {
			out = text.getBytes(UTF_8);
		}
		ServiceServer.answer(ex, out.length > 0 ? 200 : 404, out);
	}

	private static Object[] item(String id) {
		for (Object[] i : ITEMS) {
			if (i[0].equals(id)) {
				return i;
			}
		}
		return null;
	}

	private static byte[] picture(int colour) throws IOException {
		BufferedImage img = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(new Color(colour));
		g.fillRect(0, 0, PICTURE_SIZE, PICTURE_SIZE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
