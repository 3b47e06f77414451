/*
 * Yields ints from nextValue by step up to and including last; hasMore lets the final value be
 * emitted once.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator, KMappedMarker {
   public boolean hasMore;
   public int last;
   public int nextValue;
   public int step;

   @Override
   public final boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public final Object next() {
      return this.nextInt();
   }

   public final int nextInt() {
      int value = this.nextValue;
      // Reaching last clears hasMore: nextValue 1, last 5, step 2 yields 1, 3, 5, then
      // NoSuchElementException.
      if (value == this.last) {
         if (this.hasMore) {
            this.hasMore = false;
            return value;
         } else {
            throw new NoSuchElementException();
         }
      } else {
         this.nextValue = this.step + value;
         return value;
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
