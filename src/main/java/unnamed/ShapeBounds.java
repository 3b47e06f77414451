package unnamed;

import android.os.SystemClock;

/**
 * Mutable holder for a rounded rectangle plus a validity flag, and when it was made (uptime ms),
 * after which ViewStateCache drops it.
 */
public final class ShapeBounds {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float cornerRadius;
    public boolean valid;
    public long timestamp = SystemClock.uptimeMillis();
}
