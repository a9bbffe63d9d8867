/*
 * Adds nothing to SmsCallback: answers reach callbackHandler the same way.
 */
package com.evrevan;

class UnicomCallback extends SmsCallback {
	UnicomCallback(PayHallActivity activity) {
		super(activity);
	}
}
