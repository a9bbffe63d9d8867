/*
 * Feeds the exchange grid: each cell shows an item's picture from the shared image cache, its name
 * and its price text. setItems replaces the whole list and redraws the grid.
 */
package com.solsalio;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.ScreenConfig;

import java.util.ArrayList;
import java.util.List;

class ExchangeAdapter extends BaseAdapter {
	/**
	 * Picture side in unscaled pixels; getView multiplies it by ScreenConfig.scaleY, e.g. 160 at
	 * scale 1.5 gives 240.
	 */
	static final int IMAGE_SIZE = 160;
	private final ExchangeActivity activity;
	private List<ExchangeItem> items = new ArrayList<ExchangeItem>();

	ExchangeAdapter(ExchangeActivity a) {
		activity = a;
	}

	void setItems(List<ExchangeItem> list) {
		items = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int p) {
		return items.get(p);
	}

	public long getItemId(int p) {
		return p;
	}

	public View getView(int p, View v, ViewGroup g) {
		// A recycled cell already has its three children (image, then two texts), so only a null
		// view is built anew; the setters below rely on that child order 0, 1, 2.
		LinearLayout cell = (LinearLayout) v;
		if (cell == null) {
			cell = new LinearLayout(activity);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			int size = (int) (IMAGE_SIZE * ScreenConfig.scaleY);
			cell.addView(new ImageView(activity), new LinearLayout.LayoutParams(size, size));
			for (int i = 0; i < 2; i++) {
				TextView t = new TextView(activity);
				t.setTextColor(Color.WHITE);
				cell.addView(t);
			}
		}
		// The picture comes from the cache instance the screen made last; an id with no entry
		// gives a null bitmap, which leaves the image empty.
		ExchangeItem item = items.get(p);
		((ImageView) cell.getChildAt(0)).setImageBitmap(ExchangeImageCache.getInstance(null).images.get(item.id));
		((TextView) cell.getChildAt(1)).setText(item.name);
		((TextView) cell.getChildAt(2)).setText(item.price + "翡翠");
		return cell;
	}
}
