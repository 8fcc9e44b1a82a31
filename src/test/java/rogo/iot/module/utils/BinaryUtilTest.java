/*
 * Splits 0xA5C3 (1010 0101 1100 0011): the top 2 bits give 2, the low 14 give 0x25C3, the top 3
 * give 5 and the low 13 give 0x05C3.
 */
package rogo.iot.module.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BinaryUtilTest {

    @Test
    public void splitsWordIntoBitFields() {
        int word = 0xA5C3;
        assertEquals(2, BinaryUtil.getFist2BitShort(word));
        assertEquals(0x25C3, BinaryUtil.getLast14BitShort(word));
        assertEquals(5, BinaryUtil.getFist3BitShort(word));
        assertEquals(0x05C3, BinaryUtil.getLast13BitShort(word));
    }
}
