package com.evrevan;

// SKELETON
class ShopItem {
	String price;
}
