/*
 * Builds one framed message with ByteBuilderUtil, then reads it back field by field with
 * ByteReaderUtil and prints each value. The reader must take the fields in the same order and with
 * the same length-prefix widths the builder used.
 */
import rogo.iot.module.utils.BinaryUtil;
import rogo.iot.module.utils.ByteBuilderUtil;
import rogo.iot.module.utils.ByteReaderUtil;

public class Example {
	public static void main(String[] args) {
		ByteBuilderUtil builder = new ByteBuilderUtil(64);
		builder.addByte((byte) 0x7E); // start byte
		builder.addByte((byte) 0); // size, filled once the frame is written
		// The top 2 bits hold the type and the low 14 the device: 2 << 14 is 0x8000, plus 1234
		// gives 0x84D2, which the two BinaryUtil getters split back into 2 and 1234.
		builder.addShort((2 << 14) | 1234); // header: type 2, device 1234
		builder.addStringWithByteSize("light", true, true);
		builder.addHexWithByteSize("c0ffee", false);
		builder.addBytes(new byte[] { (byte) 0xA0, (byte) 0xB1, (byte) 0xC2, (byte) 0xD3, (byte) 0xE4, (byte) 0xF5 });
		// Runs after the last field, because the patched size depends on how much has already been
		// written.
		builder.fillSizeByteAtIdx(1);
		byte[] frame = builder.build();

		ByteReaderUtil reader = new ByteReaderUtil(frame);
		System.out.println("frame:  " + reader.readHex(frame.length));
		// Re-initialised because the whole-frame hex dump left the position at the end.
		reader.init(frame);
		System.out.println("start:  " + reader.readByteInt());
		System.out.println("size:   " + reader.readByteInt());
		int header = reader.readShort();
		System.out.println("type:   " + BinaryUtil.getFist2BitShort(header));
		System.out.println("device: " + BinaryUtil.getLast14BitShort(header));
		System.out.println("name:   " + reader.readStringWithByteSize(true));
		System.out.println("hex:    " + reader.readHexWithByteSize());
		System.out.println("mac:    " + reader.readMac());
	}
}
