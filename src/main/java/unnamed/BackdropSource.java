package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * A prepared liquid backdrop: the sample the glass shows (sourceBitmap) and, for a custom image,
 * its blurred copy (backdropBitmap; the sample itself for the drawn gradient). The output size is
 * the view size the sample stands for. close() recycles both bitmaps; later draws must check
 * isClosed.
 */
public final class BackdropSource implements AutoCloseable {
    public final Bitmap sourceBitmap;
    public final Bitmap backdropBitmap;
    public final String assetId;
    public final int outputWidth;
    public final int outputHeight;
    public final boolean luminanceCompensated;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final SynchronizedLazy backdropShader;
    public final SynchronizedLazy sourceShader;
    public volatile boolean isClosed;

    public BackdropSource(Bitmap sourceBitmap, String assetId, boolean isClosed, int outputWidth, int outputHeight, Bitmap backdropBitmap, boolean luminanceCompensated) {
        this.sourceBitmap = sourceBitmap;
        this.assetId = assetId;
        this.isClosed = isClosed;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.backdropBitmap = backdropBitmap != null ? backdropBitmap : sourceBitmap;
        this.luminanceCompensated = luminanceCompensated;
        ShaderFactory backdrop = new ShaderFactory((byte) 0);
        backdrop.owner = this;
        this.backdropShader = new SynchronizedLazy(backdrop);
        ShaderFactory source = new ShaderFactory((byte) 2);
        source.owner = this;
        this.sourceShader = new SynchronizedLazy(source);
    }

    public BackdropSource(Bitmap bitmap, boolean isClosed, int outputWidth, int outputHeight) {
        this(bitmap, null, isClosed, outputWidth, outputHeight, null, false);
    }

    /**
     * Draws the sample into canvas, stretched over bounds and clipped to path.
     */
    public final void drawInto(Canvas canvas, Path path, Rect bounds) {
        if (this.isClosed) {
            return;
        }
        int count = canvas.save();
        try {
            canvas.clipPath(path);
            canvas.drawBitmap(this.sourceBitmap, null, bounds, this.paint);
        } finally {
            canvas.restoreToCount(count);
        }
    }

    @Override
    public final void close() {
        if (this.isClosed) {
            return;
        }
        this.isClosed = true;
        if (this.backdropBitmap != this.sourceBitmap) {
            this.backdropBitmap.recycle();
        }
        this.sourceBitmap.recycle();
    }
}
