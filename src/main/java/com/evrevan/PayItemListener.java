/*
 * Receives a tapped goods row: its position and the adapter's pay type.
 */
package com.evrevan;

public interface PayItemListener {
	void payItemClicked(int which_item, int payType);
}
