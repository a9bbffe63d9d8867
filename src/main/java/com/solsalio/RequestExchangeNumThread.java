package com.solsalio;

// SKELETON
class RequestExchangeNumThread extends Thread {
	RequestExchangeNumThread(ExchangeActivity a) {}
}
