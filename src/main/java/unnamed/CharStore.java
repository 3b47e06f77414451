/*
 * Growable char array with a logical size apart from its capacity, exposed through the BufferBase
 * growth, copy and length hooks.
 */
package unnamed;

import java.util.Arrays;

public final class CharStore extends BufferBase {


    public char[] buffer;
    public int size;

    @Override
    public void ensureCapacity(int minSize) {
        char[] extraBuffer = this.buffer;
        if (extraBuffer.length < minSize) {
            // Doubling sets the lower bound on the new length. For example, length 10 and minSize
            // 12 give 20. A zero-length buffer grows straight to minSize because doubling 0 stays
            // 0.
            int newSize = extraBuffer.length * 2;
            if (minSize < newSize) {
                minSize = newSize;
            }
            this.buffer = (char[]) Arrays.copyOf(extraBuffer, minSize);
        }
    }

    /**
     * Copies only the first size chars into a new array, leaving the spare capacity behind.
     */
    @Override
    public Object snapshot() {
        char[] objArr = this.buffer;
        int i = this.size;
        return Arrays.copyOf(objArr, i);
    }

    @Override
    public int size() {
        return this.size;
    }
}
