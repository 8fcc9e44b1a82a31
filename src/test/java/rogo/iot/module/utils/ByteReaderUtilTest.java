/*
 * Writes frames with ByteBuilderUtil and reads them back with ByteReaderUtil in the same order,
 * checking each value and that the reader's index ends where the writer's did. Reads past the end
 * give 0 for numbers and null for arrays and strings instead of throwing. The hex and MAC readers
 * turn bytes back into text.
 */
package rogo.iot.module.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ByteReaderUtilTest {

	@Test
	public void parsesFrameBuiltByBuilder() {
		ByteBuilderUtil b = new ByteBuilderUtil(64);
		b.addByte((byte) -2);
		b.addByte((byte) 0xF0);
		b.addShort(0xBEEF);
		b.addInt(-5);
		b.addBytesWithShortSize(new byte[] { 1, 2 }, true, false);
		b.addBytesWithByteSize(new byte[] { 3 }, true, false);
		b.addShortArrayByteSize(7, 0x8001);
		b.addShortArrayWithShortSize(3);
		b.addStringWithByteSize("abc", true, true);
		b.addStringWithShortSize("hi", true, true);
		b.addByte((byte) 99);
		b.addBytesWithShortSize(new byte[] { (byte) 200, 1 }, true, false);
		b.addBytesWithByteSize(new byte[] { 5 }, true, false);

		ByteReaderUtil r = new ByteReaderUtil(b.build());
		assertEquals(-2, r.readByte());
		// readByte is signed (-2), while readByteInt gives the unsigned value, 0xF0 = 240.
		assertEquals(0xF0, r.readByteInt());
		// readShort is unsigned as well, so 0xBEEF stays 48879.
		assertEquals(0xBEEF, r.readShort());
		assertEquals(-5, r.readInt());
		assertArrayEquals(new byte[] { 1, 2 }, r.readBytesWithShortSize());
		assertArrayEquals(new byte[] { 3 }, r.readBytesWithByteSize());
		// Shorts come back as unsigned ints, so 0x8001 is 32769, not a negative number.
		assertArrayEquals(new int[] { 7, 0x8001 }, r.readShortsWithByteSize());
		assertArrayEquals(new int[] { 3 }, r.readShortsWithShortSize());
		assertEquals("abc", r.readStringWithByteSize(true));
		assertEquals("hi", r.readStringWithShortSize(true));
		// Passes over the single 99 marker byte.
		r.skip(1);
		// Each byte is widened unsigned, so byte 200 reads as 200.
		assertArrayEquals(new int[] { 200, 1 }, r.readBytesAsIntWithShortSize());
		assertArrayEquals(new int[] { 5 }, r.readBytesAsIntWithByteSize());
		assertEquals(b.getIdxWrite(), r.getIndex());

		r.init(new byte[] { 1, 2, 3 });
		// With no count, skip moves one byte.
		r.skip();
		assertArrayEquals(new byte[] { 2, 3 }, r.readBytesRemain());
		assertEquals(3, r.getIndex());
	}

	@Test
	public void readingPastEndGivesZeroOrNull() {
		ByteReaderUtil r = new ByteReaderUtil(new byte[] { 1 });
		// Two bytes can't be read from a one-byte buffer, so this yields 0, and the failed reads
		// leave the index alone, since byte 1 is still read afterwards.
		assertEquals(0, r.readShort());
		assertEquals(0, r.readInt());
		assertNull(r.readBytes(2));
		assertNull(r.readShorts(1));
		assertEquals(1, r.readByte());
		assertEquals(0, r.readByte());
		assertEquals(0, r.readByteInt());
		assertNull(r.readBytesAsInt(1));
		assertNull(r.readBytesWithShortSize());
		assertNull(r.readStringWithByteSize(true));
	}

	@Test
	public void readsHexAndMac() {
		ByteBuilderUtil b = new ByteBuilderUtil(32);
		b.addHexWithByteSize("0aff", false);
		b.addHexWithShortSize("01", false);
		b.addHexWithShortSize("a0b1c2d3e4f5", false);
		b.addBytes(new byte[] { 1, 2, 3 });

		ByteReaderUtil r = new ByteReaderUtil(b.build());
		assertEquals("0aff", r.readHexWithByteSize());
		assertEquals("01", r.readHexWithShortSize());
		// Skips the 0,6 length so that readMac reads the six bytes itself, joining them as
		// lower-case hex with colons.
		r.skip(2);
		assertEquals("a0:b1:c2:d3:e4:f5", r.readMac());
		assertEquals("01:02:03", r.readMac(3));
	}
}
