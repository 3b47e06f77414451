/*
 * Holds an array of JobSupport items and a volatile count that starts at the array's length; the
 * static field updater lets callers change that count atomically in place.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class PendingCounter {
  private volatile int notCompletedCount$volatile;

  public PendingCounter(JobSupport[] deferreds) {
    this.deferreds = deferreds;
    this.notCompletedCount$volatile = deferreds.length;
  }

  public final JobSupport[] deferreds;

  public static final AtomicIntegerFieldUpdater notCompletedCountUpdater =
      AtomicIntegerFieldUpdater.newUpdater(PendingCounter.class, "notCompletedCount$volatile");

}
