/*
 * Downloads the goods list from the URL in params[0] on a new thread and stores it in ShopData. It
 * then notifies the open pay hall screen, if there is one, with an empty message 0, whether
 * loading succeeded or failed.
 */
package loader;

import android.content.Context;
import android.util.Xml;

import com.evrevan.PayHallActivity;
import com.evrevan.ShopData;
import com.evrevan.ShopItem;
import com.util.Logger;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Reads the goods XML (one <item pay= name= price=/> an article) on a background thread. */
public class GoodsInfoLoader {
	static final int TIMEOUT_MS = 10000;

	public GoodsInfoLoader(Context context) {
	}

	public void load(String[] params) {
		new Thread(() -> {
			List<ShopItem> goods = new ArrayList<>();
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
				connection.setConnectTimeout(TIMEOUT_MS);
				connection.setReadTimeout(TIMEOUT_MS);
				try (InputStream in = connection.getInputStream()) {
					XmlPullParser parser = Xml.newPullParser();
					parser.setInput(in, "UTF-8");
					// Only START_TAG events named item are used. A missing pay attribute makes
					// parseInt throw, which abandons the whole list.
					for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
						if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
							goods.add(new ShopItem(Integer.parseInt(parser.getAttributeValue(null, "pay")), parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "price")));
						}
					}
				}
				ShopData.setGoods(goods);
				ShopData.goodsInfo = goods;
			} catch (Exception e) {
				Logger.log("商品信息读取失败: " + e);
				// On any failure the goods become an empty list, while goodsInfo keeps its earlier
				// value.
				ShopData.setGoods(new ArrayList<>());
			}
			// activityInstance is read only after loading ends, so a screen opened in the meantime
			// is still notified.
			PayHallActivity activity = PayHallActivity.activityInstance;
			if (activity != null) {
				activity.handler.sendEmptyMessage(0);
			}
		}).start();
	}
}
