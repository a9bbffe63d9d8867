/*
 * Adds nothing to SmsCallback: answers reach callbackHandler the same way.
 */
package com.evrevan;

class MobileCallback extends SmsCallback {
	MobileCallback(PayHallActivity activity) {
		super(activity);
	}
}
