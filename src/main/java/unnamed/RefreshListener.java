package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Who a RefreshRateController reports its frame interval to, with the priority (0..6, the thermal
 * status scale) that caps the refresh rate.
 */
public final class RefreshListener {
    public int priority;
    public Function1 intervalCallback;

    public final void onIntervalChanged(long frameIntervalNanos) {
        Function1 callback = this.intervalCallback;
        if (callback != null) {
            callback.invoke(frameIntervalNanos);
        }
    }
}
