/*
 * Gives a list view the hall's room categories from two parallel arrays: NAMES supplies each row's
 * text and item, and GAME_IDS at the same index supplies its id.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.request.RequestBuilder;

/** The room categories of the hall: one, the game whose id the server's room lists carry. */
public class ParentListAdapter extends BaseAdapter {
	/**
	 * getCount follows this array's length, so every index here must also exist in GAME_IDS.
	 */
	static final String[] NAMES = {"凑一色麻将"};
	static final int[] GAME_IDS = {RequestBuilder.GAME_ID};
	private final Context context;

	public ParentListAdapter(Context context, byte type) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	/** The category's game id. */
	@Override
	public long getItemId(int position) {
		return GAME_IDS[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row only when it is a TextView, and sets every style again, so a
		// reused row keeps nothing from before.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(NAMES[position]);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(178, 34, 34));
		view.setMinHeight(120);
		return view;
	}
}
