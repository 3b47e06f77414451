/*
 * Shares one in-flight computation per key. The first caller for a key runs the loader and
 * completes a future, while later callers wait up to two seconds on that future. Keys stay only
 * while they are being computed, so a call after completion runs the loader again. A waits-for map
 * links each waiting thread to the thread computing its key and is used to refuse waits that would
 * loop back to the caller.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SingleFlightCache {
  public Object cache;
  public Object waiters;
  /**
   * Limit on keys computed at once; reaching it rejects new keys but still lets callers join keys
   * already in flight.
   */
  public int capacity;
  public boolean closed;

  public final Object getOrCompute(Object key, BindingResolver loader)
    throws InterruptedException, TimeoutException
  {
    Thread current = Thread.currentThread();
    ThreadFuturePair entry;
    boolean isCreator;
    synchronized (this) {
      if (closed)
        throw new CancellationException("scope closed");
      entry = (ThreadFuturePair)((HashMap)cache).get(key);
      isCreator = entry == null;
      if (isCreator) {
        if (((HashMap)cache).size() >= capacity)
          throw new RejectedExecutionException("single-flight capacity");
        entry = new ThreadFuturePair();
        entry.future = new CompletableFuture();
        entry.thread = current;
        VarHandle.storeStoreFence();
        ((HashMap)cache).put(key, entry);
      } else {
        // follow the chain of threads being waited on to detect cycles
        Thread owner = entry.thread;
        HashSet seen = new HashSet();
        // Example: A computes k1 and waits on B's k2. If B then asks for k1, the walk visits A,
        // then waiters[A] = B, which is the current thread, so it throws.
        while ((owner != null) && (seen.add(owner))) {
          if (owner == current)
            throw new IllegalStateException("recursive or cyclic query");
          owner = (Thread)((HashMap)waiters).get(owner);
        }
        ((HashMap)waiters).put(current, entry.thread);
      }
    }
    if (isCreator) {
      try {
        Object value = loader.get();
        entry.future.complete(value);
        return value;
      } catch (Throwable th) {
        entry.future.completeExceptionally(th);
        throw th;
      } finally {
        synchronized (this) {
          // Removes the key only if it still maps to this entry.
          if (((HashMap)cache).get(key) == entry)
            ((HashMap)cache).remove(key);
        }
      }
    }
    try {
      return entry.future.get(2000L, TimeUnit.MILLISECONDS);
    } catch (ExecutionException e) {
      // Unchecked loader failures are rethrown as is, and checked causes are wrapped.
      Throwable cause = e.getCause();
      if ((cause instanceof RuntimeException))
        throw ((RuntimeException)cause);
      if ((cause instanceof Error))
        throw ((Error)cause);
      throw new IllegalStateException(cause);
    } finally {
      synchronized (this) {
        ((HashMap)waiters).remove(current);
      }
    }
  }

  public final void release()
  {
    synchronized (cache) {
      capacity--;
    }
  }
}
