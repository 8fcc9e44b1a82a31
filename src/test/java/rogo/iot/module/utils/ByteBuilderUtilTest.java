/*
 * Exercises ByteBuilderUtil by comparing built arrays with expected layouts. Multi-byte values are
 * big-endian, and sized fields carry a one- or two-byte length prefix. Null input writes a zero
 * length only when asked, odd-length hex is rejected, and patches overwrite positions already
 * written.
 */
package rogo.iot.module.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ByteBuilderUtilTest {

	@Test
	public void buildsFrameOfFieldsAndResets() {
		ByteBuilderUtil b = new ByteBuilderUtil(64);
		b.addByte((byte) 0x7E);
		b.addBytes(new byte[] { 1, 2 });
		b.addShort(0x1234);
		b.addInt(0xCAFEBABE);
		// The short-size variant writes the count as 0,2 followed by each short; the byte-size
		// variant writes the count 1 followed by 0x01,0x02.
		b.addShortArrayWithShortSize(1, 0xFFFF);
		b.addShortArrayByteSize(0x0102);
		b.addBytesWithByteSize(new byte[] { 9 }, true, true);
		b.addBytesWithShortSize(new byte[] { 8, 7 }, true, true);
		b.addStringWithByteSize("abc", true, false);
		// With its third argument true, the string is followed by a zero byte, giving
		// 0,3,'x','y','z',0, and the length prefix counts only the characters.
		b.addStringWithShortSize("xyz", true, true);
		assertArrayEquals(new byte[] { 0x7E, 1, 2, 0x12, 0x34, (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE,
				0, 2, 0, 1, (byte) 0xFF, (byte) 0xFF, 1, 1, 2, 1, 9, 0, 0, 2, 8, 7, 3, 'a', 'b', 'c',
				0, 3, 'x', 'y', 'z', 0 }, b.build());

		// reset rewinds the write position, so the next build holds only the bytes added after it.
		b.reset();
		b.addByte((byte) 5);
		assertArrayEquals(new byte[] { 5 }, b.build());
	}

	@Test
	public void nullWritesZeroSizeOnlyWhenAsked() {
		ByteBuilderUtil b = new ByteBuilderUtil(16);
		b.addBytesWithByteSize(null, false, true);
		b.addStringWithShortSize(null, false, true);
		b.addHexWithByteSize(null, false);
		b.addHexWithShortSize(null, false);
		// With the size flag false, null writes nothing at all, so the write index stays 0.
		assertEquals(0, b.getIdxWrite());

		b.addBytesWithByteSize(null, true, true);
		b.addStringWithShortSize(null, true, true);
		b.addHexWithByteSize(null, true);
		b.addHexWithShortSize(null, true);
		// With the flag true, each null writes just a zero length: 1 + 2 + 1 + 2 = 6 zero bytes.
		assertArrayEquals(new byte[6], b.build());
	}

	@Test
	public void writesHexAsBytes() {
		ByteBuilderUtil b = new ByteBuilderUtil(16);
		// Hex text becomes bytes in either case: "0aFF" is written as length 2 then 0x0A, 0xFF,
		// and "7f" gets the two-byte length 0,1.
		b.addHexWithByteSize("0aFF", false);
		b.addHexWithShortSize("7f", false);
		assertArrayEquals(new byte[] { 2, 0x0A, (byte) 0xFF, 0, 1, 0x7F }, b.build());
		assertEquals((byte) 0xC3, b.hexToByte("c3"));
	}

	@Test
	public void badHexThrows() {
		ByteBuilderUtil b = new ByteBuilderUtil(16);
		// Three digits can't form whole bytes, and 'x' isn't a hex digit.
		assertThrows(IllegalArgumentException.class, () -> b.addHexWithByteSize("abc", false));
		assertThrows(IllegalArgumentException.class, () -> b.addHexWithShortSize("abc", false));
		assertThrows(IllegalArgumentException.class, () -> b.hexToByte("x1"));
	}

	@Test
	public void patchesAndCutsFrame() {
		ByteBuilderUtil b = new ByteBuilderUtil(16);
		b.addByte((byte) 0x7E);
		b.addByte((byte) 0);
		b.addShort(0);
		b.addShort(0);
		b.addByte((byte) 0);
		b.addInt(0);
		// The write index is 11 here, and both size fills below write 10, so the value doesn't
		// depend on the patched position.
		b.fillSizeByteAtIdx(1);
		b.fillSizeShortAtIdx(2);
		b.fillShortAtIdx(4, 0x0203);
		b.fillByteAtIdx(6, (byte) 5);
		// The replace methods take the value first and the position second, the reverse order of
		// the fill methods.
		b.replaceShort(0xABCD, 7);
		b.replaceByte((byte) 1, 10);
		// Patching never moves the write index.
		assertEquals(11, b.getIdxWrite());
		assertEquals((byte) 0xAB, b.getByte(7));
		assertArrayEquals(new byte[] { 0x7E, 10, 0, 10, 2, 3, 5, (byte) 0xAB, (byte) 0xCD, 0, 1 }, b.build());
		// build(8) copies from index 8 to the end; build(2, 3) copies 3 bytes starting at index 2.
		assertArrayEquals(new byte[] { (byte) 0xCD, 0, 1 }, b.build(8));
		assertArrayEquals(new byte[] { 0, 10, 2 }, b.build(2, 3));
	}
}
