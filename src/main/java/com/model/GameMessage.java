package com.model;

/**
 * One frame of the game protocol. Every frame, both ways, is FRAME_LENGTH bytes: a 16-byte head,
 * the data and a 16-byte tail (see ByteUtil.encode and PhoneMajiongActivity.dealMessage).
 */
public class GameMessage {
	/** Payload size of every frame. */
	public static final int DATA_LENGTH = 256;
	/**
	 * 16 + 256 + 16 = 288 bytes.
	 */
	public static final int FRAME_LENGTH = 16 + DATA_LENGTH + 16;

	public short padding;
	public short cmd;
	public byte headVersion;
	public byte headType;
	public byte headFlag;
	public byte headReserved;
	public int valueA;
	public int valueB;
	/**
	 * Always DATA_LENGTH bytes; requests fill it at fixed offsets.
	 */
	public byte[] data = new byte[DATA_LENGTH];
	public int valueC;
	public short index;
	public short subIndex;
	public int valueD;
	public int valueE;
}
