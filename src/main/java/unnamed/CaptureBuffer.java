package unnamed;

import android.graphics.Bitmap;

/** One realtime capture bitmap and the size of the view it was captured from. */
public final class CaptureBuffer {
    public final Bitmap bitmap;
    public final boolean owned;
    public final int sourceWidth;
    public final int sourceHeight;
    public boolean closed;

    public CaptureBuffer(Bitmap bitmap, boolean owned, int sourceWidth, int sourceHeight) {
        this.bitmap = bitmap;
        this.owned = owned;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    public final void close() {
        closed = true;
    }
}
