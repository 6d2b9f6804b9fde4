/*
 * Checks Bitstream field writes and reads at a bit offset and a width. setbits and getbits put the
 * most significant part of the value in the lowest byte, and little_setbits and little_getbits put
 * the least significant part there. Both pairs cover the same bits, counted from the low bit of
 * byte 0 upward.
 */
package org.zalriza.elementary.can.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BitstreamTest {

	/**
	 * Ints are narrowed to bytes so that values such as 0xF0 need no casts, and assertBytes builds
	 * its expected buffer the same way.
	 */
	private static Bitstream over(int... bytes) {
		byte[] buffer = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			buffer[i] = (byte) bytes[i];
		}
		Bitstream bs = new Bitstream();
		bs.initialize(buffer);
		return bs;
	}

	private static void assertBytes(Bitstream bs, int... bytes) {
		assertArrayEquals(over(bytes).getBuffer(), bs.getBuffer());
	}

	@Test
	public void bigEndianFieldEndingOnByteBoundaryRoundTrips() {
		Bitstream bs = over(0, 0, 0);
		bs.setbits(0xFAB, 4, 12);
		assertBytes(bs, 0xF0, 0xAB, 0x00);
		assertEquals(0xFAB, bs.getbits(4, 12));
	}

	@Test
	public void littleEndianFieldEndingOnByteBoundaryRoundTrips() {
		Bitstream bs = over(0, 0, 0);
		bs.little_setbits(0xABF, 4, 12);
		assertBytes(bs, 0xF0, 0xAB, 0x00);
		assertEquals(0xABF, bs.little_getbits(4, 12));
	}

	@Test
	public void fieldEndingInsideByteKeepsTheBitsOutsideIt() {
		// Offset 4, width 16 covers the top nibble of byte 0, all of byte 1 and the low nibble of
		// byte 2, so the 0x0F and 0xF0 around the field must survive.
		Bitstream bs = over(0x0F, 0x00, 0xF0);
		bs.setbits(0xABCD, 4, 16);
		assertBytes(bs, 0xAF, 0xBC, 0xFD);
		assertEquals(0xABCD, bs.getbits(4, 16));

		bs = over(0x0F, 0x00, 0xF0);
		bs.little_setbits(0xABCD, 4, 16);
		assertBytes(bs, 0xDF, 0xBC, 0xFA);
		assertEquals(0xABCD, bs.little_getbits(4, 16));
	}

	@Test
	public void singleByteFieldLeavesNeighbouringBitsAlone() {
		Bitstream bs = over(0xFF);
		// These are bits 2 to 4 of 0xFF: clearing them gives 0xE3, then 5 (binary 101) sets bits 2
		// and 4 and gives 0xF7.
		bs.setbits(0x0, 2, 3);
		assertBytes(bs, 0xE3);
		bs.little_setbits(0x5, 2, 3);
		assertBytes(bs, 0xF7);
		assertEquals(0x5, bs.getbits(2, 3));
		assertEquals(0x5, bs.little_getbits(2, 3));
	}

	@Test
	public void alignedFieldTakesWholeBytesInEachOrder() {
		Bitstream bs = over(0x11, 0, 0, 0x44);
		bs.setbits(0x1234, 8, 16);
		assertBytes(bs, 0x11, 0x12, 0x34, 0x44);
		assertEquals(0x3412, bs.little_getbits(8, 16));
		bs.little_setbits(0x1234, 8, 16);
		assertBytes(bs, 0x11, 0x34, 0x12, 0x44);
		assertEquals(0x3412, bs.getbits(8, 16));
	}
}
