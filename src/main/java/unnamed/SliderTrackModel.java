package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Opaque drawable for the filled part of a slider track: a pill in the primary colour with a thin
 * outline, sized for a track of width by height pixels. The track view sets its bounds to the
 * filled span before each draw.
 */
public final class SliderTrackModel extends Drawable {
    public final int width;
    public final int height;
    public final float density;
    public final int surfaceColor;
    public final int primaryColor;
    public final int onPrimaryColor;
    public final int outlineColor;
    public final int maxSize;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public SliderTrackModel(int width, int height, float density, int surfaceColor, int primaryColor, int onPrimaryColor, int outlineColor, int maxSize) {
        this.width = width;
        this.height = height;
        this.density = density;
        this.surfaceColor = surfaceColor;
        this.primaryColor = primaryColor;
        this.onPrimaryColor = onPrimaryColor;
        this.outlineColor = outlineColor;
        this.maxSize = maxSize;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        float radius = rect.height() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(primaryColor | 0xFF000000);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(outlineColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
