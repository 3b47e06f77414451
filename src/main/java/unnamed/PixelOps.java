/*
 * Static helpers for turning a drawable into a square raster of packed ARGB ints, resizing such a
 * raster bilinearly, and mixing three pixels for a blur. rasterize paints into a temporary bitmap
 * and copies its pixels out. resize and blend3 work on each of the four bytes of a pixel the same
 * way, so alpha is blended just like colour.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Pixel helpers of the CPU resample path. Pixels are packed ARGB ints.
 */
public abstract class PixelOps {
    /**
     * Draws the drawable into a size-by-size ARGB raster; null when the size is not positive or
     * drawing fails.
     */
    public static int[] rasterize(Drawable drawable, int size) {
        if (size <= 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Rect bounds = drawable.copyBounds();
            drawable.setBounds(0, 0, size, size);
            drawable.draw(new Canvas(bitmap));
            // The drawable's earlier bounds are put back after drawing, so a normal return leaves
            // its bounds as the caller had them.
            drawable.setBounds(bounds);
            int[] pixels = new int[size * size];
            bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
            bitmap.recycle();
            return pixels;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Bilinear resize of every channel, sampling at pixel centres with edges clamped.
     */
    public static int[] resize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, int[] pixels) {
        int[] out = new int[dstWidth * dstHeight];
        float scaleX = (float) srcWidth / dstWidth;
        float scaleY = (float) srcHeight / dstHeight;
        for (int y = 0; y < dstHeight; y++) {
            // Maps the centre of the destination pixel into source space. Example: source height 4
            // and destination height 2 give scale 2, so y 0 samples at 0.5, halfway between rows 0
            // and 1. The clamp to 0..srcHeight-1 keeps edge samples inside the raster.
            float sy = Math.max(0.0F, Math.min(srcHeight - 1, (y + 0.5F) * scaleY - 0.5F));
            int y0 = (int) sy;
            // On the last source row, y1 equals y0, so that row is reused instead of reading past
            // the end.
            int y1 = Math.min(y0 + 1, srcHeight - 1);
            float fy = sy - y0;
            for (int x = 0; x < dstWidth; x++) {
                float sx = Math.max(0.0F, Math.min(srcWidth - 1, (x + 0.5F) * scaleX - 0.5F));
                int x0 = (int) sx;
                int x1 = Math.min(x0 + 1, srcWidth - 1);
                float fx = sx - x0;
                int p00 = pixels[y0 * srcWidth + x0];
                int p01 = pixels[y0 * srcWidth + x1];
                int p10 = pixels[y1 * srcWidth + x0];
                int p11 = pixels[y1 * srcWidth + x1];
                int result = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    float top = (p00 >>> shift & 255) * (1.0F - fx) + (p01 >>> shift & 255) * fx;
                    float bottom = (p10 >>> shift & 255) * (1.0F - fx) + (p11 >>> shift & 255) * fx;
                    // clampChannel keeps each result to 8 bits before the shift, so no channel
                    // spills into the next byte.
                    result |= clampChannel(top * (1.0F - fy) + bottom * fy) << shift;
                }
                out[y * dstWidth + x] = result;
            }
        }
        return out;
    }

    /**
     * One tap of the 1-2-1 blur: each channel is (a + 2b + c) / 4.
     */
    public static int blend3(int a, int b, int c) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            // Adding 2 before dividing by 4 rounds to the nearest value. Example: 1, 2, 2 gives
            // (1+4+2+2)/4 = 2. The largest sum is 1022, which divides to 255, so the result stays
            // within one byte.
            result |= (((a >>> shift & 255) + 2 * (b >>> shift & 255) + (c >>> shift & 255) + 2) / 4) << shift;
        }
        return result;
    }

    public static int clampChannel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
