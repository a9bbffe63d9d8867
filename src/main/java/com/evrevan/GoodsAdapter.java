/*
 * Backs a list of shop goods: each row is a TextView with the good's string form, and a tap passes
 * that row's position and the adapter's single payType to the PayItemListener.
 */
package com.evrevan;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The goods list: one row an item with its name and price. */
public class GoodsAdapter extends BaseAdapter {
	static final float ROW_TEXT_SIZE = 20;
	static final int ROW_PADDING = 16;

	private final Context context;
	private final List goods;
	private final int payType;
	private PayItemListener listener;

	public GoodsAdapter(Context context, List goods, int payType) {
		this.context = context;
		this.goods = goods;
		this.payType = payType;
	}

	public void setPayItemListener(PayItemListener l) {
		listener = l;
	}

	public int getCount() {
		return goods.size();
	}

	public Object getItem(int position) {
		return goods.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids run from 0 to getCount() - 1.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only TextViews are created here, so a recycled row can be cast back to one.
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		// For a ShopItem this reads as name, two spaces, ￥ and the price.
		row.setText(String.valueOf(goods.get(position)));
		row.setTextColor(Color.WHITE);
		row.setTextSize(ROW_TEXT_SIZE);
		row.setPadding(ROW_PADDING, ROW_PADDING, ROW_PADDING, ROW_PADDING);
		// The listener is set on every bind, so a reused row reports its current position rather
		// than the one it was first made for.
		row.setOnClickListener(v -> listener.payItemClicked(position, payType));
		return row;
	}
}
