package com.solsalio;

import android.content.Context;

// SKELETON
class ExchangeImageCache {
	private static final ExchangeImageCache instance = new ExchangeImageCache();
	static ExchangeImageCache getInstance(Context c) { return instance; }
	void loadImages() {}
	void releaseImages() {}
}
