package com.solsalio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Requests to the exchange service on the shop's host; answers are plain text lines. */
class ExchangeClient {
	static final String BASE_URL = "http://func.shop.example:81/exchange/";

	/** GET when form is null, else POST of the form. */
	static String request(String path, String form) throws IOException {
		// The path is appended to the base; for example, "items" becomes .../exchange/items.
		URLConnection c = new URL(BASE_URL + path).openConnection();
		if (form != null) {
			// On an HTTP connection, enabling output turns the request into a POST.
			c.setDoOutput(true);
			c.getOutputStream().write(form.getBytes("UTF-8"));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (String line; (line = in.readLine()) != null;) {
			// Lines are joined with "\n" and no trailing newline is added. An empty answer gives
			// "".
			sb.append(sb.length() > 0 ? "\n" : "").append(line);
		}
		in.close();
		return sb.toString();
	}

	static Bitmap picture(String path) throws IOException {
		// BitmapFactory returns null when the data is not an image.
		return BitmapFactory.decodeStream(new URL(BASE_URL + path).openStream());
	}

	static String enc(String s) throws IOException {
		return URLEncoder.encode(s, "UTF-8");
	}
}
