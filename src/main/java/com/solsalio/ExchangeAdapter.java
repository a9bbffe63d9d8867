package com.solsalio;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// SKELETON
class ExchangeAdapter extends BaseAdapter {
	ExchangeAdapter(ExchangeActivity a) {}
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return v; }
}
