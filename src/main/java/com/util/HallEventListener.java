/*
 * Callbacks the hall side provides; ConnectionWatchdog calls onEventStep when an armed step times
 * out.
 */
package com.util;

public interface HallEventListener {
	void onEventStep(byte step);

	void onReservedStep(byte step);

	void sendHeartbeat();
}
