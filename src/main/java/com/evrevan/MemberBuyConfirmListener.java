package com.evrevan;

import android.content.DialogInterface;

// SKELETON
class MemberBuyConfirmListener implements DialogInterface.OnClickListener {
	MemberBuyConfirmListener(PayHallActivity a, String price, String gradeName, String month, String groupId) {}
	public void onClick(DialogInterface d, int w) {}
}
