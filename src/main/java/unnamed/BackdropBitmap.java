package unnamed;

import android.graphics.Bitmap;

/**
 * Per-view session metadata: the backdrop bitmap captured for the view, recycled on release.
 */
public final class BackdropBitmap {
    public Bitmap bitmap;
    /** The holder's timestamp when this token was issued for a capture. */
    public long timestamp;

    public final void release() {
        Bitmap current = bitmap;
        bitmap = null;
        if (current != null) {
            current.recycle();
        }
    }
}
