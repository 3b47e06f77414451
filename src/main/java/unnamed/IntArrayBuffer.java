package unnamed;

import java.util.Arrays;

/**
 * Specialized [BufferBase] for primitive integers, avoiding boxing overhead.
 */
public final class IntArrayBuffer extends BufferBase {
   public int[] buffer;
   public int count;

   @Override
   public int size() {
      return count;
   }

   /**
    * Returns a copy of the buffer's contents, trimmed to the current logical size.
    */
   @Override
   public Object snapshot() {
      return Arrays.copyOf(buffer, size());
   }

   /**
    * Grows to at least twice the current length, so repeated appends copy rarely. With length 8, a
    * request for 10 gives 16 and a request for 20 gives 20.
    */
   @Override
   public void ensureCapacity(int requestedCapacity) {
      int currentCapacity = buffer.length;
      if (currentCapacity < requestedCapacity) {
         int nextCapacity = currentCapacity * 2;
         if (requestedCapacity < nextCapacity) {
            requestedCapacity = nextCapacity;
         }
         buffer = Arrays.copyOf(buffer, requestedCapacity);
      }
   }
}
