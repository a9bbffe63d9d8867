package com.solsalio;

// SKELETON
class ExchangeInfoThread extends Thread {
	ExchangeInfoThread(ExchangeActivity a) {}
}
