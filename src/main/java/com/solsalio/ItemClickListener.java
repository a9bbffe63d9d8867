package com.solsalio;

import android.view.View;
import android.widget.AdapterView;

// SKELETON
class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(ExchangeActivity a) {}
	public void onItemClick(AdapterView<?> p, View v, int pos, long id) {}
}
