/*
 * Loads the item list in the background. Each line of the items answer becomes an item, and its
 * picture is fetched into the image cache before the whole list is posted. Any failure posts an
 * error instead.
 */
package com.solsalio;

import com.util.Logger;

import java.util.ArrayList;
import java.util.List;

class ExchangeInfoThread extends Thread {
	private final ExchangeActivity activity;

	ExchangeInfoThread(ExchangeActivity a) {
		activity = a;
	}

	@Override
	public void run() {
		try {
			ExchangeImageCache cache = ExchangeImageCache.getInstance(null);
			List<ExchangeItem> items = new ArrayList<ExchangeItem>();
			for (String line : ExchangeClient.request("items", null).split("\n")) {
				ExchangeItem item = new ExchangeItem(line);
				cache.images.put(item.id, ExchangeClient.picture(item.picture));
				items.add(item);
			}
			ExchangeHandler.send(activity, ExchangeHandler.MSG_ITEMS, items);
		} catch (Exception e) {
			Logger.log("duihuanInfo err " + e);
			ExchangeHandler.send(activity, ExchangeHandler.MSG_ERROR, null);
		}
	}
}
