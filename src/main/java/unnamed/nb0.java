package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

public final class nb0 extends h20 {
    public short[] a;
    public int b;

    @Override
    public final Object a() {
        // The result holds a copy cut to b elements, so later writes to a do not reach it.
        short[] array = Arrays.copyOf(a, b);
        mb0 result = new mb0();
        result.b = array;
        VarHandle.storeStoreFence();
        return result;
    }

    @Override
    public final void b(int minCapacity) {
        short[] buffer = this.a;
        if (buffer.length < minCapacity) {
            // Capacity at least doubles: length 8 with minCapacity 9 grows to 16.
            this.a = Arrays.copyOf(buffer, Math.max(minCapacity, buffer.length * 2));
        }
    }

    @Override
    public final int d() {
        return b;
    }
}
