/*
 * Dialog button that only dismisses the dialog it belongs to.
 */
package com.evrevan;

import android.content.DialogInterface;

class MemberCancelListener implements DialogInterface.OnClickListener {
	MemberCancelListener(PayHallActivity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
