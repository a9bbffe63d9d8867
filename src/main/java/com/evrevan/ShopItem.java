/*
 * One good for sale; toString gives the row text GoodsAdapter and CardPayHelper show.
 */
package com.evrevan;

public class ShopItem {
	public final int payType;
	public final String name;
	public final String price;

	public ShopItem(int payType, String name, String price) {
		this.payType = payType;
		this.name = name;
		this.price = price;
	}

	@Override
	public String toString() {
		return name + "  ￥" + price;
	}
}
