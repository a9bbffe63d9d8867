package com.evrevan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import java.util.List;

// SKELETON
public class GameView extends BaseAdapter {
	public GameView(Context c, List goods, int payType) {}
	public void setPayItemListener(PayItemListener l) {}
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return v; }
}
