/*
 * Splits a 16-bit value into a top field of 2 or 3 bits and a low field of 14 or 13 bits, using
 * shifts and masks.
 */
package rogo.iot.module.utils;

public class BinaryUtil {
    public static int getFist2BitShort(int val) {
        return (val >>> 14) & 0x3;
    }

    public static int getLast14BitShort(int val) {
        int mask = (1 << 14) - 1;
        return val & mask;
    }

    public static int getFist3BitShort(int val) {
        return (val >>> 13) & 0x7;
    }

    public static int getLast13BitShort(int val) {
        int mask = (1 << 13) - 1;
        return val & mask;
    }
}
