/*
 * Serializes fields into a fixed-size buffer in big-endian order, with idxWrite as the one write
 * cursor that every add method advances. Length-prefixed writers put a one- or two-byte length
 * before the data. The fill and replace methods patch bytes at earlier positions without moving
 * the cursor, so a length slot can be filled after its payload. The buffer never grows, so the
 * preload size must cover every byte written.
 */
package rogo.iot.module.utils;

public class ByteBuilderUtil {

	private byte[] datas;
	private int idxWrite;

	public ByteBuilderUtil(int preloadSize) {
		datas = new byte[preloadSize];
		idxWrite = 0;
	}

	/**
	 * Only rewinds the cursor; old bytes stay in the buffer until later adds overwrite them.
	 */
	public void reset() {
		idxWrite = 0;
	}

	public void replaceByte(byte val, int idx) {
		datas[idx] = val;
	}

	public void replaceShort(int val, int idx) {
		datas[idx] = (byte) ((val >> 8) & 0xFF);
		datas[idx + 1] = (byte) (val & 0xFF);
	}

	public void addByte(byte val) {
		datas[idxWrite] = val;
		idxWrite++;
	}

	public void addBytes(byte[] vals) {
		for (byte val : vals) {
			datas[idxWrite] = val;
			idxWrite++;
		}
	}

	/**
	 * Writes a one-byte length, then the bytes, then one zero pad byte when padding is requested
	 * and the length is odd. The prefix counts only the payload, so 3 bytes give 03 b0 b1 b2 00.
	 * Only the low 8 bits of the length are kept, so 300 is stored as 44.
	 */
	public void addBytesWithByteSize(byte[] vals, boolean isAddSizeIfNull, boolean isZeropaddingIfHasNotZero) {
		if (vals == null) {
			if (isAddSizeIfNull) {
				addByte((byte) 0);
			}
			return;
		}

		addByte(getUByte(vals.length));
		for (byte val : vals) {
			datas[idxWrite] = val;
			idxWrite++;
		}
		if (isZeropaddingIfHasNotZero && vals.length % 2 == 1) {
			datas[idxWrite] = 0;
			idxWrite++;
		}
	}

	public void addBytesWithShortSize(byte[] vals, boolean isAddSizeIfNull, boolean isZeropaddingIfHasNotZero) {
		if (vals == null) {
			if (isAddSizeIfNull) {
				addShort(0);
			}
			return;
		}

		addShort(vals.length);
		for (byte val : vals) {
			datas[idxWrite] = val;
			idxWrite++;
		}
		if (isZeropaddingIfHasNotZero && vals.length % 2 == 1) {
			datas[idxWrite] = 0;
			idxWrite++;
		}
	}

	public void addShort(int val) {
		datas[idxWrite] = (byte) ((val >> 8) & 0xFF);
		idxWrite++;
		datas[idxWrite] = (byte) (val & 0xFF);
		idxWrite++;
	}

	public void addShortArrayWithShortSize(int... vals) {
		addShort(vals.length);
		for (int val : vals) {
			addShort(val);
		}
	}

	public void addShortArrayByteSize(int... vals) {
		addByte(getUByte(vals.length));
		for (int val : vals) {
			addShort(val);
		}
	}

	/**
	 * Big-endian; each cast keeps the low 8 bits of the shifted value, so 0x01020304 becomes 01 02
	 * 03 04.
	 */
	public void addInt(int val) {
		datas[idxWrite] = (byte) (val >> 24);
		idxWrite++;
		datas[idxWrite] = (byte) (val >> 16);
		idxWrite++;
		datas[idxWrite] = (byte) (val >> 8);
		idxWrite++;
		datas[idxWrite] = (byte) val;
		idxWrite++;
	}

	/**
	 * Uses the platform default charset, so the prefix is the encoded byte count, which can exceed
	 * the character count.
	 */
	public void addStringWithByteSize(String val, boolean isAddSizeIfNull, boolean isZeropaddingIfHasNotZero) {
		addBytesWithByteSize(val != null ? val.getBytes() : null, isAddSizeIfNull, isZeropaddingIfHasNotZero);
	}

	public void addStringWithShortSize(String val, boolean isAddSizeIfNull, boolean isZeropaddingIfHasNotZero) {
		addBytesWithShortSize(val != null ? val.getBytes() : null, isAddSizeIfNull, isZeropaddingIfHasNotZero);
	}

	public void addHexWithByteSize(String hex, boolean isAddSizeIfNull) {
		if (hex == null) {
			if (isAddSizeIfNull) {
				addByte((byte) 0);
			}
			return;
		}

		int hexLenght = hex.length();
		if (hexLenght % 2 == 1) {
			throw new IllegalArgumentException("Invalid hexadecimal String supplied.");
		}

		// The prefix is the number of decoded bytes, half the string length: "0a1b" gives 02 0a
		// 1b.
		addByte(getUByte(hexLenght / 2));
		for (int i = 0; i < hex.length(); i += 2) {
			datas[idxWrite] = hexToByte(hex.substring(i, i + 2));
			idxWrite++;
		}
	}

	public void addHexWithShortSize(String hex, boolean isAddSizeIfNull) {
		if (hex == null) {
			if (isAddSizeIfNull) {
				addShort(0);
			}
			return;
		}

		int hexLenght = hex.length();
		if (hexLenght % 2 == 1) {
			throw new IllegalArgumentException("Invalid hexadecimal String supplied.");
		}

		addShort(hexLenght / 2);
		for (int i = 0; i < hex.length(); i += 2) {
			datas[idxWrite] = hexToByte(hex.substring(i, i + 2));
			idxWrite++;
		}
	}

	/**
	 * Reads the first two characters in either case: "a5" is 10*16+5 = 165, stored as byte -91.
	 */
	public byte hexToByte(String hexString) {
		int firstDigit = toDigit(hexString.charAt(0));
		int secondDigit = toDigit(hexString.charAt(1));
		return (byte) ((firstDigit << 4) + secondDigit);
	}

	private int toDigit(char hexChar) {
		int digit = Character.digit(hexChar, 16);
		if (digit == -1) {
			throw new IllegalArgumentException("Invalid Hexadecimal Character: " + hexChar);
		}
		return digit;
	}

	byte[] dst = new byte[0];

	public byte[] build() {

		// dst is always empty, so it is returned only when nothing has been written; otherwise the
		// written bytes are copied into a new array.
		if (dst.length != idxWrite) {
			byte[] dstCp = new byte[idxWrite];
			System.arraycopy(datas, 0, dstCp, 0, idxWrite);
			return dstCp;
		} else
			return dst;

	}

	public byte[] build(int fromIdx) {
		byte[] dstCp = new byte[idxWrite - fromIdx];
		System.arraycopy(datas, fromIdx, dstCp, 0, dstCp.length);
		return dstCp;
	}

	public byte[] build(int fromIdx, int size) {
		byte[] dst = new byte[size];
		System.arraycopy(datas, fromIdx, dst, 0, size);
		return dst;
	}

	/**
	 * Stores idxWrite - 1 in one byte, e.g. 5 bytes written stores 4, the count after a one-byte
	 * slot at index 0.
	 */
	public void fillSizeByteAtIdx(int idx) {
		datas[idx] = getUByte(idxWrite - 1);
	}

	public void fillSizeShortAtIdx(int idx) {
		int size = idxWrite - 1;
		datas[idx] = getUShortB0(size);
		datas[idx + 1] = getUShortB1(size);
	}

	public void fillByteAtIdx(int idx, byte data) {
		datas[idx] = data;
	}

	public void fillShortAtIdx(int idx, int size) {
		datas[idx] = getUShortB0(size);
		datas[idx + 1] = getUShortB1(size);
	}

	public int getIdxWrite() {
		return idxWrite;
	}

	public byte getByte(int idx) {
		return datas[idx];
	}

	private synchronized byte getUShortB0(int number) {
		return (byte) ((number >> 8) & 0xFF);
	}

	private synchronized byte getUShortB1(int number) {
		return (byte) (number & 0xFF);
	}

	private synchronized byte getUByte(int number) {
		return (byte) number;
	}
}
