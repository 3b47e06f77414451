package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/**
 * A snapshot of an icon (view) that flies from startRect into a morphing popup. The popup takes
 * the snapshot once (requested), sizes it (sourceWidth, sourceHeight, sourceScale) and moves it
 * through targetRect; the icon view fades out while imagePaint fades the copy in. fillPaint and
 * strokePaint draw the same image as the popup's fill and edge at fillLevel and strokeLevel.
 */
public final class ImageTransition {
    public final ImageView view;
    public final RectF startRect = new RectF();
    public final RectF targetRect = new RectF();
    public final RectF bounds = new RectF();
    public final Rect visibleRect = new Rect();
    public final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public ColorFilter colorFilter;
    public boolean hasFade;
    public float alpha = 1f;
    public boolean requested;
    public boolean started;
    public boolean finished;
    public Object owner;
    public float sourceWidth;
    public float sourceHeight;
    public float sourceScale;
    public Bitmap bitmap;
    public float fillLevel;
    public float strokeLevel;

    public ImageTransition(ImageView view) {
        this.view = view;
    }

    public final boolean isReady() {
        return !finished && bitmap != null;
    }

    public final boolean isActive() {
        return isReady() && started;
    }

    public final boolean isStartValid(RectF start) {
        return hasArea(start) && Math.abs(start.left) <= Float.MAX_VALUE && Math.abs(start.top) <= Float.MAX_VALUE
                && Math.abs(start.right) <= Float.MAX_VALUE && Math.abs(start.bottom) <= Float.MAX_VALUE;
    }

    public static boolean hasArea(RectF rect) {
        return rect.width() > 0f && rect.height() > 0f;
    }

    public static boolean isLaidOut(View view) {
        return view.isLaidOut() && !view.isLayoutRequested();
    }

    /**
     * Follows the popup's fade: the fill and edge show at progress, over the current target rect.
     */
    public final void applyProgress(float progress) {
        fillLevel = progress;
        strokeLevel = progress;
        bounds.set(targetRect);
    }

    /**
     * Drops the snapshot and gives the icon back its own alpha.
     */
    public final void reset() {
        bitmap = null;
        started = false;
        targetRect.setEmpty();
        bounds.setEmpty();
        view.setAlpha(alpha);
    }

    public final void finish() {
        reset();
        finished = true;
    }

    public final void draw(Canvas canvas, ColorFilter filter, RectF destination) {
        Bitmap image = bitmap;
        if (image == null || destination.isEmpty()) {
            return;
        }
        imagePaint.setColorFilter(filter);
        canvas.drawBitmap(image, null, destination, imagePaint);
    }

    public final void drawWithPaint(Canvas canvas, Paint paint, float level) {
        Bitmap image = bitmap;
        if (image == null || targetRect.isEmpty() || !(level > 0f)) {
            return;
        }
        int base = paint.getAlpha();
        paint.setAlpha(Math.round(base * Math.min(level, 1f)));
        canvas.drawBitmap(image, null, targetRect, paint);
        paint.setAlpha(base);
    }
}
