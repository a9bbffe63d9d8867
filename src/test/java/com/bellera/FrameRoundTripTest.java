/*
 * One message with a distinct value in each header field and data at three offsets is encoded,
 * parsed back by dealMessage on a bare activity and compared field by field, so encoder and parser
 * must agree on layout, byte order and sign.
 */
package com.bellera;

import static org.junit.Assert.assertEquals;

import com.model.GameMessage;
import com.util.ByteUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A frame made by ByteUtil.encode comes back field for field through dealMessage. */
@RunWith(RobolectricTestRunner.class)
public class FrameRoundTripTest {

    @Test
    public void encodeIsTheInverseOfDealMessage() {
        GameMessage sent = new GameMessage();
        sent.padding = -1;
        sent.cmd = PhoneMajiongActivity.MSGID_HEARTBEAT; // ignored by the switch, so only the parse runs
        sent.headVersion = 1;
        sent.headType = 2;
        sent.headFlag = 3;
        sent.headReserved = 4;
        // Distinct bytes here and in index fail on a reversed byte order, and the negative values
        // fail on a lost sign.
        sent.valueA = 0x01020304;
        sent.valueB = -5;
        sent.valueC = 70000;
        sent.index = 0x0102;
        sent.subIndex = -2;
        sent.valueD = 123456789;
        sent.valueE = -987654321;
        // String at 0 within 32 bytes, long at 64 and int at 80: the regions 0 to 31, 64 to 71 and
        // 80 to 83 never overlap.
        ByteUtil.writeString(sent.data, 0, "麻将大厅", 32);
        ByteUtil.writeLong(sent.data, 64, 1234567890123L);
        ByteUtil.writeInt(sent.data, 80, -42);
        byte[] frame = ByteUtil.encode(sent);
        assertEquals(GameMessage.FRAME_LENGTH, frame.length);

        // Built with new, outside Robolectric's lifecycle; the static dealMessage leaves the
        // parsed message in activity.gameMessage.
        PhoneMajiongActivity activity = new PhoneMajiongActivity();
        PhoneMajiongActivity.dealMessage(activity, frame);
        GameMessage got = activity.gameMessage;

        assertEquals(sent.padding, got.padding);
        assertEquals(sent.cmd, got.cmd);
        assertEquals(1, got.headVersion);
        assertEquals(2, got.headType);
        assertEquals(3, got.headFlag);
        assertEquals(4, got.headReserved);
        assertEquals(sent.valueA, got.valueA);
        assertEquals(sent.valueB, got.valueB);
        assertEquals(sent.valueC, got.valueC);
        assertEquals(sent.index, got.index);
        // Parsing also copies the index into playerState.msgIndex, the value a reconnect frame
        // sends back.
        assertEquals(sent.index, activity.playerState.msgIndex);
        assertEquals(sent.subIndex, got.subIndex);
        assertEquals(sent.valueD, got.valueD);
        assertEquals(sent.valueE, got.valueE);
        assertEquals("麻将大厅", ByteUtil.readString(got.data, 0, ByteUtil.stringLength(got.data, 0, 32)));
        assertEquals(1234567890123L, ByteUtil.toLong(got.data, (short) 64));
        assertEquals(-42, ByteUtil.toInt(got.data, 80));
        // the reconnect payload writes its short low byte first: toShort reads it back
        assertEquals(0x0102, ByteUtil.toShort(new byte[] {2, 1}, 0));
    }
}
