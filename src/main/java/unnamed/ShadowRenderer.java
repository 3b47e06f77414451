package unnamed;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.HashMap;

/**
 * Renders the nine-patch texture of a shadow spec: a black rounded square of the scaled corner
 * radius, inset by the scaled padding and blurred by the scaled sigma, moved down by the offset
 * ratio of the blur. Textures are kept per spec (equal specs share one), so each is drawn once.
 */
public final class ShadowRenderer {
    public static final HashMap<TextureMetrics, Bitmap> textures = new HashMap<>();

    public static Bitmap render(TextureMetrics spec) {
        int size = spec.textureSidePx;
        if (size <= 0) {
            return null;
        }
        synchronized (textures) {
            Bitmap cached = textures.get(spec);
            if (cached != null) {
                return cached;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000);
        if (spec.textureBlurPx > 0) {
            paint.setMaskFilter(new BlurMaskFilter(spec.textureBlurPx * 2f, BlurMaskFilter.Blur.NORMAL));
        }
        float inset = spec.texturePadPx;
        float dy = spec.offsetBias * spec.textureBlurPx;
        RectF shape = new RectF(inset, inset + dy, size - inset, size - inset + dy);
        canvas.drawRoundRect(shape, spec.textureCornerPx, spec.textureCornerPx, paint);
        synchronized (textures) {
            textures.put(spec, bitmap);
        }
        return bitmap;
    }
}
