package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

public final class UShortArrayBuilder extends BufferBase {
    public short[] samples;
    public int count;

    @Override
    public final Object snapshot() {
        // The result holds a copy cut to count elements, so later writes to samples do not reach it.
        short[] array = Arrays.copyOf(samples, count);
        ShortArrayBox result = new ShortArrayBox();
        result.elements = array;
        VarHandle.storeStoreFence();
        return result;
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        short[] buffer = this.samples;
        if (buffer.length < minCapacity) {
            // Capacity at least doubles: length 8 with minCapacity 9 grows to 16.
            this.samples = Arrays.copyOf(buffer, Math.max(minCapacity, buffer.length * 2));
        }
    }

    @Override
    public final int size() {
        return count;
    }
}
