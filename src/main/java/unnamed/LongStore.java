/*
 * Growable long array with a logical size. Its snapshot returns the trimmed copy wrapped in a
 * LongArrayBox, not a bare array.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

public final class LongStore extends BufferBase {


    public long[] values;
    public int size;

    @Override
    public void ensureCapacity(int minSize) {
        long[] extraBuffer = this.values;
        if (extraBuffer.length < minSize) {
            // Grows to the larger of minSize and twice the current length. For example, length 16
            // and minSize 17 give 32.
            int newSize = extraBuffer.length * 2;
            if (minSize < newSize) {
                minSize = newSize;
            }
            this.values = (long[]) Arrays.copyOf(extraBuffer, minSize);
        }
    }

    @Override
    public Object snapshot() {
        long[] objArr = this.values;
        int i = this.size;
        // Copies only the first size values, so the snapshot is independent of later writes to
        // values.
        long[] copy = (long[]) Arrays.copyOf(objArr, i);
        LongArrayBox s = new LongArrayBox();

        // Publish the wrapped copy
        s.storage = copy;
        // Orders the storage write before the box is returned, so a thread that receives the box
        // sees its copy set.
        VarHandle.storeStoreFence();

        return s;
    }

    @Override
    public int size() {
        return this.size;
    }
}
