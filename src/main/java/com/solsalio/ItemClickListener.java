/*
 * Records the tapped grid item on the activity (position, id, name, price) and opens the order
 * form, whose show reads the name and price from there.
 */
package com.solsalio;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	private final ExchangeActivity activity;

	ItemClickListener(ExchangeActivity a) {
		activity = a;
	}

	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		ExchangeItem item = (ExchangeItem) parent.getItemAtPosition(pos);
		activity.selectedIndex = pos;
		activity.goodsId = item.id;
		activity.goodsName = item.name;
		activity.price = item.price;
		activity.popup.show();
	}
}
