package com.evrevan;

import android.content.DialogInterface;

// SKELETON
class MemberCancelListener implements DialogInterface.OnClickListener {
	MemberCancelListener(PayHallActivity a) {}
	public void onClick(DialogInterface d, int w) {}
}
