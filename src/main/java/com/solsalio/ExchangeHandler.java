package com.solsalio;

import android.os.Handler;

// SKELETON
class ExchangeHandler extends Handler {
	ExchangeHandler(ExchangeActivity a) {}
}
