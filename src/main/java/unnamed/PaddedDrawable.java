/*
 * Wraps another drawable and reports a square size as its intrinsic size. When its bounds change,
 * it scales the wrapped drawable's own width and height to fit the shorter side and centres the
 * result. Drawing, alpha and colour filter are passed straight through to the wrapped drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Centres a non-square drawable in a size x size square, keeping its own width and height in
 * proportion, so a wide or tall large icon is not stretched.
 */
public final class PaddedDrawable extends Drawable {
    public final Drawable wrapped;
    public final int width;
    public final int size;
    public final int height;

    public PaddedDrawable(Drawable wrapped, int width, int size, int height) {
        this.wrapped = wrapped;
        this.width = width;
        this.size = size;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Scaling by the shorter side keeps the whole drawable inside non-square bounds. Example:
        // size 100, width 100, height 50 and bounds 200x200 give scale 2. The child becomes
        // 200x100, placed at left 0 and top 50, leaving 50 pixels above and below.
        float scale = Math.min(bounds.width(), bounds.height()) / (float) size;
        int w = Math.round(width * scale);
        int h = Math.round(height * scale);
        int left = bounds.left + (bounds.width() - w) / 2;
        int top = bounds.top + (bounds.height() - h) / 2;
        wrapped.setBounds(left, top, left + w, top + h);
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The margins left around the wrapped drawable stay transparent, so it reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
