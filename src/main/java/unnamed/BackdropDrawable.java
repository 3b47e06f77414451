package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Background of a LiquidRenderer's host view: the background colour, and the drawn backdrop sample
 * stretched over it once the renderer has one (a window capture would show the page behind itself).
 */
public final class BackdropDrawable extends Drawable {
    public LiquidRenderer renderer;
    public int color;
    public int[] location;
    public int alpha;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawColor(this.color);
        BackdropSource backdrop = this.renderer.drawnBackdrop;
        if (backdrop == null || backdrop.isClosed) {
            return;
        }
        this.paint.setAlpha(this.alpha);
        canvas.drawBitmap(backdrop.sourceBitmap, null, getBounds(), this.paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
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
