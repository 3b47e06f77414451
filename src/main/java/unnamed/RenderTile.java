package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * One tile of the TileRenderer: the render buffers of a glass view's backdrop (bitmap at cell
 * scale, padded by offset cells), the blurred cell mask it shows through shader, and the
 * double-buffered cache of the last render. version is bumped whenever the buffers are replaced,
 * so results of older renders are dropped.
 */
public final class RenderTile {
    public int version;
    public boolean dirty = true;
    public boolean visible;
    public boolean rendering;
    public boolean busy;
    public boolean valid;
    public boolean ready;
    public boolean invertible;
    public long startTime;
    public float strength = 1.0f;
    public float lastStrength;
    public int scale;
    public int offset;
    public int columns;
    public int rows;
    public int bitmapWidth;
    public int bitmapHeight;
    public long memoryBytes;
    public long cachedBytes;
    public Bitmap bitmap;
    public Canvas canvas;
    public int[] pixels;
    public int[] pixelsCopy;
    public int[] cellData;
    public Bitmap shaderBitmap;
    public BitmapShader shader;
    public Bitmap cachedBitmap;
    public Canvas cachedCanvas;
    public int cachedScale;
    public int cachedOffset;
    public int cachedBlurSize;
    public int cachedPadX;
    public int cachedPadY;
    public final Matrix transform = new Matrix();
    public final Matrix pictureMatrix = new Matrix();
    public final RectF tileRect = new RectF();
    public final RectF lastBounds = new RectF();

    /**
     * Milliseconds until this tile may render again, at most one render per minInterval; a tile
     * that is not dirty wants no frame (Long.MAX_VALUE).
     */
    public final long nextDelay(long nowNanos, long minIntervalMillis) {
        if (!this.dirty) {
            return Long.MAX_VALUE;
        }
        long elapsedMillis = (nowNanos - this.startTime) / 1_000_000L;
        return this.startTime == 0L || elapsedMillis >= minIntervalMillis ? 0L : minIntervalMillis - elapsedMillis;
    }

    /**
     * Drops every buffer. The version bump makes results still in flight for them stale.
     */
    public final void release() {
        this.version++;
        this.valid = false;
        this.ready = false;
        if (this.bitmap != null) {
            this.bitmap.recycle();
        }
        if (this.shaderBitmap != null) {
            this.shaderBitmap.recycle();
        }
        if (this.cachedBitmap != null) {
            this.cachedBitmap.recycle();
        }
        this.bitmap = null;
        this.canvas = null;
        this.pixels = null;
        this.pixelsCopy = null;
        this.cellData = null;
        this.shaderBitmap = null;
        this.shader = null;
        this.cachedBitmap = null;
        this.cachedCanvas = null;
        this.memoryBytes = 0L;
        this.cachedBytes = 0L;
        this.bitmapWidth = 0;
        this.bitmapHeight = 0;
        this.columns = 0;
        this.rows = 0;
    }
}
