/*
 * Resets SessionState's cache, count and initialized flag together under its lock, so code holding
 * that lock never sees a partial reset.
 */
package unnamed;

public final class ResetOnStartup implements RegisteredListener {
    @Override
    public final void reset() {
        synchronized (SessionState.lock) {
            SessionState.cache.clear();
            SessionState.count = 0;
            SessionState.initialized = false;
        }
    }
}
