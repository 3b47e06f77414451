/*
 * Unbounded lock-free queue built from a chain of QueueCore segments. The current segment lives in
 * a volatile field that is read and swapped atomically through Unsafe at CUR_OFFSET. When a
 * segment reports it is full or has moved on, threads swing the field to cur.next() and retry, so
 * several threads can add and poll without locks. The first segment is created with an argument of
 * 8.
 */
package unnamed;

import sun.misc.Unsafe;

public class LockFreeQueue {
   public static final long CUR_OFFSET;
   private volatile Object _cur$volatile = new QueueCore(8, false);

   static {
      try {
         // Field offset resolved once for the Unsafe volatile reads and compare-and-swaps. A
         // failure is rethrown unchecked from the static initializer.
         CUR_OFFSET = UnsafeHolder.UNSAFE.objectFieldOffset(LockFreeQueue.class.getDeclaredField("_cur$volatile"));
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public final boolean addLast(Runnable task) {
      while (true) {
         Unsafe unsafe = UnsafeHolder.UNSAFE;
         long offset = LockFreeQueue.CUR_OFFSET;
         QueueCore cur = (QueueCore) unsafe.getObjectVolatile(this, offset);
         // Result codes from QueueCore.add: 0 means added, 1 means move to the next segment, 2
         // means rejected and returns false. Any other code retries the same segment.
         int result = cur.add(task);
         if (result == 0) {
            return true;
         }
         if (result != 1) {
            if (result != 2) {
               continue;
            }
            return false;
         }
         // the current core is full or frozen: move on to its successor
         unsafe.compareAndSwapObject(this, offset, cur, cur.next());
      }
   }

   public final int size() {
      QueueCore cur = (QueueCore) UnsafeHolder.UNSAFE.getObjectVolatile(this, CUR_OFFSET);
      long state = UnsafeHolder.UNSAFE.getLongVolatile(cur, QueueCore.STATE_OFFSET);
      // tail index minus head index, both packed into the state word
      return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
   }

   public final Object poll() {
      while (true) {
         QueueCore cur = (QueueCore) UnsafeHolder.UNSAFE.getObjectVolatile(this, CUR_OFFSET);
         Object result = cur.poll();
         // MOVED means this segment has handed over to a successor. Any other value, including
         // null, is returned to the caller.
         if (result != QueueCore.MOVED) {
            return result;
         }
         QueueCore next = cur.next();
         UnsafeHolder.UNSAFE.compareAndSwapObject(this, CUR_OFFSET, cur, next);
      }
   }

   /**
    * Rethrows any Throwable without declaring it, which lets the static initializer propagate
    * checked exceptions.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
