/*
 * Draws the backdrop behind a FrostOverlay: first the blur engine's background colour, then the
 * overlay's cached bitmap, stretched to the drawable's bounds at the overlay's fade alpha. All
 * three values are read from the owner on every draw, so a change takes effect at the next
 * invalidate.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Background of the view holding a FrostOverlay's backdrop: the scheme's background colour, with
 * the backdrop sample stretched over it as it fades in.
 */
public final class GlassBackgroundDrawable extends Drawable {
    public final FrostOverlay owner;
    public final View view;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public final Rect source = new Rect();

    public GlassBackgroundDrawable(FrostOverlay owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void draw(Canvas canvas) {
        FrostOverlay owner = this.owner;
        canvas.drawColor(owner.blurEngine.background);
        Bitmap bitmap = owner.cachedBitmap;
        // A missing or recycled bitmap, or a fade of zero or below, leaves only the plain colour.
        if (bitmap == null || bitmap.isRecycled() || owner.fadeAlpha <= 0.0f) {
            return;
        }
        // The whole bitmap is the source rectangle, so it scales to any bounds.
        this.source.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The fade is clamped to 1 before scaling: 0.5 gives round(127.5) = 128, and 1.4 gives
        // 255.
        this.paint.setAlpha(Math.round(255 * Math.min(owner.fadeAlpha, 1.0f)));
        canvas.drawBitmap(bitmap, this.source, getBounds(), this.paint);
    }

    /**
     * The paint's alpha comes only from fadeAlpha, so this setter leaves it unchanged.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
