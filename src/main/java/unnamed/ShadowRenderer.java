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
 * ratio of the blur. Textures are kept per spec, so each is drawn once.
 */
public final class ShadowRenderer {
    public static final HashMap<String, Bitmap> textures = new HashMap<>();

    public static Bitmap render(ShadowSpec spec) {
        int size = spec.scaledSize;
        if (size <= 0) {
            return null;
        }
        String key = spec.type + "/" + size + "/" + spec.scaledPadding + "/" + spec.scaledCorner + "/" + spec.scaledSigma + "/" + spec.offsetRatio;
        synchronized (textures) {
            Bitmap cached = textures.get(key);
            if (cached != null) {
                return cached;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF000000);
        if (spec.scaledSigma > 0) {
            paint.setMaskFilter(new BlurMaskFilter(spec.scaledSigma * 2f, BlurMaskFilter.Blur.NORMAL));
        }
        float inset = spec.scaledPadding;
        float dy = spec.offsetRatio * spec.scaledSigma;
        RectF shape = new RectF(inset, inset + dy, size - inset, size - inset + dy);
        canvas.drawRoundRect(shape, spec.scaledCorner, spec.scaledCorner, paint);
        synchronized (textures) {
            textures.put(key, bitmap);
        }
        return bitmap;
    }
}
