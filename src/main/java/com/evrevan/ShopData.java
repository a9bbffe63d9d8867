/*
 * Holds the shop's goods split by pay type, plus shared shop values; setGoods rebuilds every list
 * from one mixed list.
 */
package com.evrevan;

import com.evrevan.d.PayManager;

import java.util.ArrayList;
import java.util.List;

public class ShopData {
	public static List<ShopItem> mobileSmsGoods = new ArrayList<>(), unicomSmsGoods = new ArrayList<>(), telecomSmsGoods = new ArrayList<>(), alipayGoods = new ArrayList<>(), cardGoods = new ArrayList<>();
	public static String appId, appKey;
	public static Object goodsInfo;

	/** Sorts the goods by pay type (1..6 as in payItemClicked); the WeChat goods go to PayManager. */
	public static void setGoods(List<ShopItem> goods) {
		List<List<ShopItem>> lists = new ArrayList<>();
		for (int i = 0; i < 6; i++) {
			lists.add(new ArrayList<>());
		}
		for (ShopItem item : goods) {
			// payType picks the list: payType 4 lands at index 3, alipayGoods; a payType outside 1
			// to 6 throws IndexOutOfBoundsException.
			lists.get(item.payType - 1).add(item);
		}
		// Fresh lists replace the old ones, so a reference taken before this call still holds the
		// previous goods.
		mobileSmsGoods = lists.get(0);
		unicomSmsGoods = lists.get(1);
		telecomSmsGoods = lists.get(2);
		alipayGoods = lists.get(3);
		cardGoods = lists.get(4);
		PayManager.getInstance().setGoods(lists.get(5));
	}
}
