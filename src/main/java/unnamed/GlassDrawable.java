package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Rounded glass panel. Over a background layer whose backdrop is ready, the layer paints the glass
 * behind its view and the panel tints it with its colour at the sheet's alpha; otherwise it is
 * filled with its colour. A thin rim is drawn along the edge either way.
 */
public final class GlassDrawable extends Drawable {
    public final BackgroundLayer owner;
    public final int color;
    public final float radius;
    public final float density;
    public final SheetParams params;
    public final ShapeType type;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public final Path path = new Path();
    public int alpha = 255;

    /**
     * flags is the Kotlin default mask of the callers; it selects nothing here.
     */
    public GlassDrawable(BackgroundLayer owner, int color, float radius, float density, SheetParams params, ShapeType type, int flags) {
        this.owner = owner;
        this.color = color;
        this.radius = Math.max(radius, 0.0f);
        this.density = density;
        this.params = params;
        this.type = type;
        this.rimPaint.setStyle(Paint.Style.STROKE);
        this.rimPaint.setStrokeWidth(Math.max(1.0f, density));
    }

    @Override
    public final void draw(Canvas canvas) {
        if (getBounds().isEmpty()) {
            return;
        }
        RectF rect = this.rect;
        rect.set(getBounds());
        float radius = Math.min(this.radius, Math.min(rect.width(), rect.height()) / 2.0f);
        // A wrapping drawable sits between the panel and its view; the view is its last callback.
        Object callback = getCallback();
        while (callback instanceof Drawable) {
            callback = ((Drawable) callback).getCallback();
        }
        View view = callback instanceof View ? (View) callback : null;
        BackgroundLayer owner = this.owner;
        float weight = owner != null && view != null ? owner.getCoverage(this.type) : 0.0f;
        if (weight > 0.0f) {
            Path path = this.path;
            path.rewind();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            int count = canvas.save();
            try {
                canvas.clipPath(path);
                owner.drawGradient(canvas, view, rect, null, weight * this.alpha / 255.0f);
            } finally {
                canvas.restoreToCount(count);
            }
        }
        // The tint thins out only as far as the backdrop shows: weight 0 leaves a solid panel. Over
        // the frost fallback the panel keeps the more opaque fallback alpha.
        float glassAlpha = owner instanceof FrostOverlay ? this.params.fallbackAlpha : this.params.alpha;
        float tint = 1.0f - (1.0f - glassAlpha) * weight;
        Paint fill = this.fillPaint;
        fill.setColor(this.color);
        fill.setAlpha(Math.round(Color.alpha(this.color) * tint * this.alpha / 255.0f));
        canvas.drawRoundRect(rect, radius, radius, fill);
        Paint rim = this.rimPaint;
        rim.setColor(Color.WHITE);
        rim.setAlpha(Math.round(255 * this.params.rimAlpha * this.alpha / 255.0f));
        float inset = rim.getStrokeWidth() / 2.0f;
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, radius, radius, rim);
    }

    @Override
    public final void getOutline(Outline outline) {
        outline.setRoundRect(getBounds(), this.radius);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
