package com.evrevan;

import java.util.ArrayList;
import java.util.List;

// SKELETON
class ShopData {
	static List<ShopItem> mobileSmsGoods = new ArrayList<>(), unicomSmsGoods = new ArrayList<>(), telecomSmsGoods = new ArrayList<>(), alipayGoods = new ArrayList<>(), cardGoods = new ArrayList<>();
	static String appId, appKey;
	static Object goodsInfo;
}
