/*
 * Lookups are binary searches over the live prefix of the sorted key array. Each insert shifts the
 * tail of both arrays by one to keep that order. put on an existing key replaces its value instead
 * of adding a duplicate, and both arrays grow together when full. keyAt and valueAt index into the
 * sorted order, and the shared UtilConfig switch decides whether their upper-bound check throws.
 */
package rogo.iot.module.utils.sparse;

import java.util.Arrays;

/**
 * Maps int keys to values, the keys kept in ascending order in an int array
 * and the values in a parallel Object array.
 */
public class SparseArray<E> {

    private int[] mKeys;
    private Object[] mValues;
    /**
     * Count of live entries; slots from here up to the array length are spare capacity.
     */
    private int mSize;

    public SparseArray() {
        this(10);
    }

    public SparseArray(int initialCapacity) {
        mKeys = new int[initialCapacity];
        mValues = new Object[initialCapacity];
        mSize = 0;
    }

    public void put(int key, E value) {
        int i = Arrays.binarySearch(mKeys, 0, mSize, key);
        if (i >= 0) {
            mValues[i] = value;
            return;
        }

        // On a miss, binarySearch returns -(insertion point) - 1, so ~i recovers the insertion
        // point, e.g. -2 becomes 1.
        i = ~i;
        if (mSize == mKeys.length) {
            // Doubles the capacity, with a floor of 4 so that an array created with capacity 0 can
            // still grow.
            int capacity = Math.max(4, mSize * 2);
            mKeys = Arrays.copyOf(mKeys, capacity);
            mValues = Arrays.copyOf(mValues, capacity);
        }
        System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
        System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
        mKeys[i] = key;
        mValues[i] = value;
        mSize++;
    }

    @SuppressWarnings("unchecked")
    public E get(int key) {
        int i = Arrays.binarySearch(mKeys, 0, mSize, key);
        return i >= 0 ? (E) mValues[i] : null;
    }

    public int size() {
        return mSize;
    }

    public int keyAt(int index) {
        checkUpperBound(index);
        return mKeys[index];
    }

    @SuppressWarnings("unchecked")
    public E valueAt(int index) {
        checkUpperBound(index);
        return (E) mValues[index];
    }

    /**
     * With the switch off, an index from mSize up to the capacity returns a spare slot (0 or
     * null), and one past the capacity fails on the array access itself.
     */
    private void checkUpperBound(int index) {
        if (index >= mSize && UtilConfig.sThrowExceptionForUpperArrayOutOfBounds) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
    }
}
