/*
 * Adds nothing to SmsCallback: answers reach callbackHandler the same way.
 */
package com.evrevan;

class TelecomCallback extends SmsCallback {
	TelecomCallback(PayHallActivity activity) {
		super(activity);
	}
}
