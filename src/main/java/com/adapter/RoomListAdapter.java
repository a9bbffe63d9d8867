/*
 * Shows the room list it is given as one multi-line TextView per room. It reads the list it holds
 * on every call, so the owner must call notifyDataSetChanged after changing it.
 */
package com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.model.RoomInfo;

import java.util.List;

/** The rooms of the live room list: name, base score, coin limit and players online. */
public class RoomListAdapter extends BaseAdapter {
	private final Context context;
	private final List<RoomInfo> rooms;

	public RoomListAdapter(Context context, List<RoomInfo> rooms) {
		this.context = context;
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so a row's id shifts when rooms are added or removed ahead of
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		RoomInfo room = rooms.get(position);
		// Four lines per row: for base score 10, limit 1000 and 35 online, the row shows the name,
		// then 底分: 10, 下限: 1000, 在线: 35.
		view.setText(room.name + "\n底分: " + room.baseScore + "\n下限: " + room.coinLimit + "\n在线: " + room.onlineCount);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(70, 130, 180));
		return view;
	}
}
