package com.solsalio;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The item pictures of the open exchange screen, by item id. */
class ExchangeImageCache {
	static final String LOADING_TEXT = "正在加载兑换商品...";
	private static ExchangeImageCache instance;
	private final ExchangeActivity activity;
	/**
	 * Synchronized because the info thread fills the map while the UI thread reads it.
	 */
	final Map<String, Bitmap> images = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private boolean loaded;

	private ExchangeImageCache(ExchangeActivity a) {
		activity = a;
	}

	/** A context (the screen) makes a new instance; null returns the last one made. */
	static synchronized ExchangeImageCache getInstance(Context context) {
		if (context != null) {
			// Each new screen replaces the instance; the old instance's bitmaps are not released
			// here.
			instance = new ExchangeImageCache((ExchangeActivity) context);
		}
		return instance;
	}

	/** Starts ExchangeInfoThread, which fills images before handing the items on. */
	void loadImages() {
		// Loads only once per instance, so a new screen, which gets a new instance, loads again.
		if (loaded) {
			return;
		}
		loaded = true;
		ExchangeActivity.showProgressDialog(activity, LOADING_TEXT);
		ExchangeActivity.requestExchangeInfo(activity);
	}

	void releaseImages() {
		// Iterating a synchronized map's values requires holding its lock. A recycled bitmap must
		// not be drawn again.
		synchronized (images) {
			for (Bitmap b : images.values()) {
				if (b != null) {
					b.recycle();
				}
			}
			images.clear();
		}
	}
}
