/*
 * Growable buffer of longs. data holds the elements, size counts how many are in use, and snapshot
 * returns a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuilder extends BufferBase {
    public long[] data;
    public int size;

    @Override // unnamed.BufferBase
    public final Object snapshot() {
        long[] jArr = this.data;
        int i = this.size;
        return Arrays.copyOf(jArr, i);
    }

    @Override // unnamed.BufferBase
    public final void ensureCapacity(int i) {
        long[] jArr = this.data;
        if (jArr.length < i) {
            // Grows to the larger of the request and double the current length. For example,
            // length 4 asked for 5 grows to 8, and asked for 20 grows to 20. Length 0 grows
            // exactly to the request.
            int length = jArr.length * 2;
            if (i < length) {
                i = length;
            }
            this.data = Arrays.copyOf(jArr, i);
        }
    }

    @Override // unnamed.BufferBase
    public final int size() {
        return this.size;
    }
}
