package unnamed;

import android.graphics.Bitmap;

/**
 * A backdrop sample and its blurred copy. custom is true when the sample came from the user's
 * background image rather than the drawn gradient.
 */
public final class BlurredBackdrop {
    public final Bitmap bitmap;
    public final Bitmap blurredBitmap;
    public final boolean custom;

    public BlurredBackdrop(Bitmap bitmap, Bitmap blurredBitmap, boolean custom) {
        this.bitmap = bitmap;
        this.blurredBitmap = blurredBitmap;
        this.custom = custom;
    }
}
