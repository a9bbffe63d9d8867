package com.solsalio;

import android.view.View;

// SKELETON
class BackClickListener implements View.OnClickListener {
	BackClickListener(ExchangeActivity a) {}
	public void onClick(View v) {}
}
