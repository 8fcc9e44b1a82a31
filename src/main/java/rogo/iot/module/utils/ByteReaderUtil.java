/*
 * Reads big-endian fields in sequence from a byte array, keeping index and available in step: each
 * read moves index forward and available down by the same count. Running out of data is not an
 * error for most reads: numeric reads return 0 and array reads return null. The no-argument
 * constructor leaves the array unset, so init must be called before reading; init also rewinds to
 * the start.
 */
package rogo.iot.module.utils;

public class ByteReaderUtil {

	public int getIndex() {
		return index;
	}

	byte[] datas;
	private int index;
	private int available;

	public ByteReaderUtil() {
	}

	public ByteReaderUtil(byte[] datas) {
		this.datas = datas;
		available = datas.length;
	}

	public void init(byte[] datas) {
		index = 0;
		this.datas = datas;
		available = datas.length;
	}

	public void skip() {
		index++;
		available--;
	}

	/**
	 * No bounds check: skipping past the end makes available negative, after which reads return 0
	 * or null.
	 */
	public void skip(int size) {
		
		index += size;
		available-= size;
	}
	
	public byte readByte() {
		if (available > 0) {
			byte b = datas[index];
			index++;
			available--;
			return b;
		}
		return 0;
	}

	/**
	 * Size 0 gives null, not an empty array; a size larger than what remains also gives null and
	 * consumes nothing.
	 */
	public byte[] readBytes(int size) {
		if(size == 0)
			return null;

		if (size <= available) {
			byte[] data = new byte[size];
			for (int i = 0; i < size; i++) {
				data[i] = datas[index];
				index++;
				available--;
			}

			return data;
		}
		return null;
	}

	public byte[] readBytesRemain() {
		byte[] payload = new byte[available];
		for (int i = 0; i < payload.length; i++) {
			payload[i] = readByte();
		}
		return payload;
	}
	
	public byte[] readBytesWithShortSize() {
		int size = readShort();
		return readBytes(size);
	}

	public byte[] readBytesWithByteSize() {
		int size = readByteInt();
		return readBytes(size);
	}

	public int[] readBytesAsInt(int size) {
		if(size == 0)
			return null;

		// Only checks that one byte remains; once data runs out readByteInt returns 0, so missing
		// entries come back as 0.
		if (available > 0) {
			int[] values = new int[size];
			for (int i = 0; i < size; i++) {
				values[i] = readByteInt();
			}
			return values;
		}
		return null;
	}
	
	public int[] readBytesAsIntWithShortSize() {
		int size = readShort();
		return readBytesAsInt(size);
	}

	public int[] readBytesAsIntWithByteSize() {
		int size = readByteInt();
		return readBytesAsInt(size);
	}

	public int readByteInt() {
		if (available > 0) {
			byte b = datas[index];
			index++;
			available--;
			return  toInt(b);
		}
		return 0;
	}

	public int[] readShorts(int size) {
		if(size == 0)
			return null;

		if (available > 1) {
			int[] values = new int[size];
			for (int i = 0; i < size; i++) {
				values[i] = readShort();
			}
			return values;
		}
		return null;
	}
	
	public int[] readShortsWithShortSize() {
		int size = readShort();
		return readShorts(size);
	}

	public int[] readShortsWithByteSize() {
		int size = readByteInt();
		return readShorts(size);
	}

	public int readShort() {
		if (available > 1) {
			byte b1 = datas[index];
			index++;
			byte b2 = datas[index];
			index++;
			available -= 2;
			return getShort(b1, b2);
		}
		return 0;
	}

	public int readInt() {
		if (available > 3) {
			byte b1 = datas[index];
			index++;
			byte b2 = datas[index];
			index++;
			byte b3 = datas[index];
			index++;
			byte b4 = datas[index];
			index++;
			available -= 4;
			// b1 needs no mask because shifting by 24 drops its sign-extended bits; bytes ff ff ff
			// fe give -2.
			return (b1 << 24) | ((b2 & 0xFF) << 16) | ((b3 & 0xFF) << 8) | (b4 & 0xFF);
		}
		return 0;
	}

	/**
	 * Decodes with the platform default charset; when isHasZeroByte is set, an odd size is
	 * followed by one pad byte, which is skipped.
	 */
	public String readString(int stringSize, boolean isHasZeroByte) {
		if (stringSize == 0)
			return null;

		byte[] stringBytes = new byte[stringSize];
		for (int i = 0; i < stringSize; i++) {
			stringBytes[i] = readByte();
		}

		if (isHasZeroByte && (stringSize % 2) == 1)
			skip(1);

		return new String(stringBytes);
	}

	public String readStringWithShortSize(boolean isHasZeroByte) {
		int size = readShort();
		return readString(size, isHasZeroByte);
	}

	public String readStringWithByteSize(boolean isHasZeroByte) {
		int size = readByteInt();
		return readString(size, isHasZeroByte);
	}

	public String readHex(int size) {
		String hex = "";
		for (int i = 0; i < size; i++) {
			// %02x on a negative byte prints its unsigned value, so -1 becomes ff; output is
			// lowercase.
			hex += String.format("%02x", readByte());
		}
		return hex;
	}
	
	public String readMac() {
		String mac = String.format("%02x", readByte());
		for (int i = 1; i < 6; i++) {
			mac += String.format(":%02x", readByte());	
		}
		return mac;
	}
	
	/**
	 * Always reads at least one byte, even for size 0 or 1.
	 */
	public String readMac(int size) {
		String mac = String.format("%02x", readByte());
		for (int i = 1; i < size; i++) {
			mac += String.format(":%02x", readByte());	
		}
		return mac;
	}
	
	public String readHexWithShortSize() {
		int size = readShort();
		return readHex(size);
	}

	public String readHexWithByteSize() {
		int size = readByteInt();
		return readHex(size);
	}

	private int getShort(byte b1, byte b2) {
		return ((b1 & 0xFF) << 8) + (b2 & 0xFF);
	}

	/**
	 * Masks off sign extension: byte 0xFF gives 255 instead of -1.
	 */
	public static synchronized int toInt(byte b) {
		return b & 0x00FF;
	}
}
