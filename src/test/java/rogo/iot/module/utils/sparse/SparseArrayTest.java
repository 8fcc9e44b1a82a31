/*
 * Inserts out of order into a capacity-2 array, forcing both shifting and a resize, and checks the
 * keys come back sorted, with a repeated key replacing its value. It then turns off the shared
 * UtilConfig switch: index 3 then reads a spare slot (0, null) instead of throwing.
 */
package rogo.iot.module.utils.sparse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SparseArrayTest {

    @Test
    public void keepsKeysInOrderAndFollowsUpperBoundSwitch() {
        SparseArray<String> array = new SparseArray<>(2);
        array.put(30, "c");
        array.put(10, "a");
        array.put(20, "x");
        array.put(20, "b");
        assertEquals(3, array.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(10 * (i + 1), array.keyAt(i));
            assertEquals(String.valueOf((char) ('a' + i)), array.valueAt(i));
        }
        assertNull(array.get(15));

        assertThrows(ArrayIndexOutOfBoundsException.class, () -> array.keyAt(3));
        // The finally restores the static switch so later tests still see the throwing default.
        try {
            UtilConfig.setThrowExceptionForUpperArrayOutOfBounds(false);
            assertEquals(0, array.keyAt(3));
            assertNull(array.valueAt(3));
        } finally {
            UtilConfig.setThrowExceptionForUpperArrayOutOfBounds(true);
        }
    }
}
