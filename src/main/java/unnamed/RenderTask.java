package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.PorterDuff;

import java.lang.ref.WeakReference;

/**
 * Off-thread render of one tile: plays the recorded picture into the tile bitmap at cell scale,
 * blurs it, and cuts the mask (the columns x rows cells inside the padding) that applyResults
 * writes into the tile's shader bitmap. Tasks recorded from the same picture share it as key.
 */
public final class RenderTask {
    public final RenderTile tile;
    public final int version;
    public final Picture picture;
    public final Object key;
    public final Matrix pictureMatrix;
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final Bitmap cachedBitmap;
    public final int scale;
    public final int[] pixels;
    public final int[] pixelsCopy;
    public final int[] mask;
    public final int width;
    public final int height;
    public final int offset;
    public final int columns;
    public final int rows;
    public final int blurSize;
    public final float strength;
    public final int padX;
    public final int padY;
    public final Bitmap resultBitmap;
    public final WeakReference holder;
    public boolean keepValid;

    public RenderTask(RenderTile tile, int version, Picture picture, Matrix pictureMatrix, Bitmap bitmap, Canvas canvas, Bitmap cachedBitmap, int scale, int[] pixels, int[] pixelsCopy, int[] mask, int width, int height, int offset, int columns, int rows, int blurSize, float strength, int padX, int padY, Bitmap resultBitmap, WeakReference holder) {
        this.tile = tile;
        this.version = version;
        this.picture = picture;
        this.key = picture;
        // The matrix is copied: the tile's own one is rewritten by the next frame's recording.
        this.pictureMatrix = pictureMatrix != null ? new Matrix(pictureMatrix) : null;
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.cachedBitmap = cachedBitmap;
        this.scale = scale;
        this.pixels = pixels;
        this.pixelsCopy = pixelsCopy;
        this.mask = mask;
        this.width = width;
        this.height = height;
        this.offset = offset;
        this.columns = columns;
        this.rows = rows;
        this.blurSize = blurSize;
        this.strength = strength;
        this.padX = padX;
        this.padY = padY;
        this.resultBitmap = resultBitmap;
        this.holder = holder;
    }

    /**
     * A task handed the tile's cached render (nothing changed since) keeps the current mask.
     * Otherwise the picture is played, blurred by blurSize cells and cut into the mask.
     */
    public final void render() {
        if (this.cachedBitmap != null) {
            this.keepValid = true;
            return;
        }
        Bitmap target = this.resultBitmap != null ? this.resultBitmap : this.bitmap;
        Canvas canvas = this.resultBitmap != null ? new Canvas(target) : this.canvas;
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int count = canvas.save();
        try {
            if (this.pictureMatrix != null) {
                canvas.concat(this.pictureMatrix);
            }
            canvas.drawPicture(this.picture);
        } finally {
            canvas.restoreToCount(count);
        }
        int width = this.width;
        int height = this.height;
        target.getPixels(this.pixels, 0, width, 0, 0, width, height);
        if (this.blurSize > 0) {
            GaussianBlur.blur(width, height, this.blurSize, this.pixels, this.pixelsCopy);
        }
        int offsetX = this.offset + this.padX;
        int offsetY = this.offset + this.padY;
        for (int row = 0; row < this.rows; row++) {
            int source = (offsetY + row) * width + offsetX;
            System.arraycopy(this.pixels, source, this.mask, row * this.columns, Math.min(this.columns, width - offsetX));
        }
    }
}
