package com.evrevan.d;

import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

// SKELETON
public class PayManager {
	private static final PayManager instance = new PayManager();
	public List goodList = new ArrayList();
	public static PayManager getInstance() { return instance; }
	public void init(Context c) {}
	public void pay(String userName, int item) {}
	public void onResult(Intent data) {}
	public void startWeixinPay() {}
}
