/*
 * One room from the server's list; name identifies it in the seat request.
 */
package com.model;

public class RoomInfo {
	public String name;
	public int baseScore;
	public int coinLimit;
	public int onlineCount;
}
