/*
 * Growable byte buffer: buffer holds spare capacity, length counts the bytes written, and snapshot
 * copies only those bytes into a new holder.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;

public final class ByteBufferWriter extends BufferBase {
    public byte[] buffer;
    public int length;

    @Override // unnamed.BufferBase
    public final Object snapshot() {
        byte[] bytes = Arrays.copyOf(buffer, length);
        ByteArrayHolder holder = new ByteArrayHolder();
        holder.bytes = bytes;
        // Orders the stores into the copy and the holder before any later store that hands the
        // holder to another thread.
        VarHandle.storeStoreFence();
        return holder;
    }

    @Override // unnamed.BufferBase
    public final void ensureCapacity(int minCapacity) {
        byte[] bArr = this.buffer;
        if (bArr.length < minCapacity) {
            // Grows to at least double: a length-10 array asked for 12 becomes 20, and one asked
            // for 50 becomes 50.
            int maxOf = Integer.max(minCapacity, bArr.length * 2);
            this.buffer = Arrays.copyOf(bArr, maxOf);
        }
    }

    @Override // unnamed.BufferBase
    public final int size() {
        return this.length;
    }
}
