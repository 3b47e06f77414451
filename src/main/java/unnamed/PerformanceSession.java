/*
 * Closable wrapper around a performance hint session.
 */
package unnamed;

import android.os.PerformanceHintManager;

public final class PerformanceSession implements AutoCloseable {
    public PerformanceHintManager.Session session;
    public long timestamp;

    @Override
    public final void close() {
        PerformanceHintManager.Session session = this.session;
        if (session == null) {
            return;
        }
        // Cleared before closing, so a second close does nothing; failures from the session's
        // close are swallowed.
        this.session = null;
        try {
            session.close();
        } catch (Throwable th) {
            CoreUtils.wrapThrowable(th);
        }
    }
}
