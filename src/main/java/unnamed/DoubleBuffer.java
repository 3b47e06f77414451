/*
 * Growable double array in which size counts the filled slots.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleBuffer extends BufferBase
{
    public double[] values;
    public int size;

    @Override
    public Object snapshot() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public void ensureCapacity(final int minCapacity) {
        final double[] values = this.values;
        if (values.length < minCapacity) {
            final int doubled = values.length * 2;
            // Grows to the larger of twice the length and minCapacity: length 8 with minimum 10
            // gives 16, and minimum 40 gives 40.
            this.values = Arrays.copyOf(values, minCapacity < doubled ? doubled : minCapacity);
        }
    }

    @Override
    public int size() {
        return this.size;
    }
}
