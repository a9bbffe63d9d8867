/*
 * Closes the exchange screen when the view it is attached to is clicked.
 */
package com.solsalio;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final ExchangeActivity activity;

	BackClickListener(ExchangeActivity a) {
		activity = a;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
