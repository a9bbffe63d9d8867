package com.solsalio;

/** One exchange item, from a line "id \t name \t price \t picture path" of the service. */
class ExchangeItem {
	final String id, name, price, picture;

	ExchangeItem(String line) {
		// Fewer than four tab-separated fields throws; fields beyond four are ignored.
		String[] f = line.split("\t");
		id = f[0];
		name = f[1];
		price = f[2];
		picture = f[3];
	}
}
