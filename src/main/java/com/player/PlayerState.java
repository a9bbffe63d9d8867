/*
 * The signed-in player's data; PaymentCheckThread polls coin for a change.
 */
package com.player;

public class PlayerState {
	public short msgIndex;
	public byte loginState;
	public int uid;
	public int token;
	public String nickname;
	public long coin;
	public String account;
	public int grade;
	public long safeCoin;
}
