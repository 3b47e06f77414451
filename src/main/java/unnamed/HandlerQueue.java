package unnamed;

import java.util.Set;

/**
 * SystemUI's splash work in flight: pendingCalls counts splash windows being built, tokens holds the
 * delayed starting-window removals not yet run. A hot reload waits until both are empty. open is
 * cleared to refuse further delayed removals.
 */
public final class HandlerQueue {
    public Object lock;
    public Set tokens;
    public boolean open;
    public int pendingCalls;
    public boolean reloadDeferred;
}
