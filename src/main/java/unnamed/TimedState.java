package unnamed;

import android.os.SystemClock;

/**
 * A view's saved animation state: the values it started from, whether the hook still has to run
 * on it, and when it was saved (uptime ms), after which ViewStateCache drops it.
 */
public final class TimedState {
    public float left;
    public float top;
    public float cornerRadius;
    public boolean isNeedHook;
    public long timestamp = SystemClock.uptimeMillis();
}
