/*
 * A Drawable callback that ignores invalidation and unscheduling but throws on scheduling, so a
 * drawable being prepared cannot queue delayed work.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class EmptyDrawableCallback implements Drawable.Callback {
    @Override
    public final void invalidateDrawable(Drawable who) {
        // no-op
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        throw new IllegalStateException("child scheduling during preparation is unsupported");
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        // no-op
    }
}
