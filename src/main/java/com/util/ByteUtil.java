/*
 * Packs and unpacks the game protocol's fields. encode lays a GameMessage out as a frame of its
 * data length plus 32 bytes: a 16-byte header, the data, then a 16-byte trailer.
 */
package com.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.model.GameMessage;

import java.nio.charset.Charset;

/**
 * Byte helpers of the game protocol: the read* helpers are big-endian (network order), the to*
 * helpers and writeInt little-endian, text is GBK, zero-padded to its field.
 */
public class ByteUtil {
	static final Charset TEXT = Charset.forName("GBK");

	public static short readShort(byte[] data, int off) {
		// Example: bytes 0x01 0x02 give 0x0102 = 258. Masking with 0xff keeps negative bytes from
		// sign-extending into the upper bits.
		return (short) (((data[off] & 0xff) << 8) | (data[off + 1] & 0xff));
	}

	public static int readInt(byte[] data, int off) {
		return ((data[off] & 0xff) << 24) | ((data[off + 1] & 0xff) << 16)
				| ((data[off + 2] & 0xff) << 8) | (data[off + 3] & 0xff);
	}

	public static short toShort(byte[] data, int off) {
		return (short) ((data[off] & 0xff) | ((data[off + 1] & 0xff) << 8));
	}

	public static int toInt(byte[] data, int off) {
		return (data[off] & 0xff) | ((data[off + 1] & 0xff) << 8)
				| ((data[off + 2] & 0xff) << 16) | ((data[off + 3] & 0xff) << 24);
	}

	public static long toLong(byte[] data, short off) {
		// The low word is masked to 32 bits so its top bit does not spread into the high word;
		// e.g. low 0xFFFFFFFF with high 1 gives 0x1FFFFFFFF.
		return (toInt(data, off) & 0xffffffffL) | ((long) toInt(data, off + 4) << 32);
	}

	public static int stringLength(byte[] data, int off, int max) {
		int len = 0;
		// Stops at the first zero byte, after max bytes or at the end of the array, whichever
		// comes first, so an unterminated field never reads past data.
		while (len < max && off + len < data.length && data[off + len] != 0) {
			len++;
		}
		return len;
	}

	public static String readString(byte[] data, int off, int len) {
		return new String(data, off, stringLength(data, off, len), TEXT);
	}

	public static void copy(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
		System.arraycopy(src, srcOff, dst, dstOff, len);
	}

	public static byte[] writeInt(byte[] buf, int off, int v) {
		for (int i = 0; i < 4; i++) {
			// Least significant byte first: 0x01020304 is written as 04 03 02 01.
			buf[off + i] = (byte) (v >> (8 * i));
		}
		return buf;
	}

	public static byte[] writeLong(byte[] buf, int off, long v) {
		writeInt(buf, off, (int) v);
		return writeInt(buf, off + 4, (int) (v >> 32));
	}

	/** Writes text as GBK into a field of max bytes, cut to fit, zero-padded. */
	public static byte[] writeString(byte[] buf, int off, String text, int max) {
		// A null text becomes an all-zero field. GBK bytes past max are dropped, so a two-byte
		// character at the boundary keeps only its first byte.
		byte[] b = text == null ? new byte[0] : text.getBytes(TEXT);
		for (int i = 0; i < max; i++) {
			buf[off + i] = i < b.length ? b[i] : 0;
		}
		return buf;
	}

	private static void putShort(byte[] buf, int off, short v) {
		buf[off] = (byte) (v >> 8);
		buf[off + 1] = (byte) v;
	}

	private static void putInt(byte[] buf, int off, int v) {
		putShort(buf, off, (short) (v >> 16));
		putShort(buf, off + 2, (short) v);
	}

	/** The exact inverse of the frame parse in PhoneMajiongActivity.dealMessage. */
	public static byte[] encode(GameMessage msg) {
		int n = msg.data.length;
		// Layout for n data bytes: header at 0-15 (padding, cmd, four single bytes, valueA,
		// valueB), data at 16, then valueC at n+16, index at n+20, subIndex at n+22, valueD at
		// n+24 and valueE at n+28. For example, 10 data bytes give a 42-byte frame.
		byte[] frame = new byte[n + 32];
		putShort(frame, 0, msg.padding);
		putShort(frame, 2, msg.cmd);
		frame[4] = msg.headVersion;
		frame[5] = msg.headType;
		frame[6] = msg.headFlag;
		frame[7] = msg.headReserved;
		putInt(frame, 8, msg.valueA);
		putInt(frame, 12, msg.valueB);
		copy(msg.data, 0, frame, 16, n);
		putInt(frame, n + 16, msg.valueC);
		// index is the one field written low byte first, unlike the big-endian putShort used for
		// its neighbours.
		frame[n + 20] = (byte) msg.index;
		frame[n + 21] = (byte) (msg.index >> 8);
		putShort(frame, n + 22, msg.subIndex);
		putInt(frame, n + 24, msg.valueD);
		putInt(frame, n + 28, msg.valueE);
		return frame;
	}

	public static void showToast(Context ctx, String msg, int duration, boolean center) {
		Toast toast = Toast.makeText(ctx, msg, duration);
		if (center) {
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		toast.show();
	}
}
