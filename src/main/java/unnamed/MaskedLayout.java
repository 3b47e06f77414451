/*
 * FrameLayout that draws its children masked by the transition image while a shared-element morph
 * runs. On every draw it reads morphRect, imageTransition and progress from the shared
 * SharedElementLayout. Outside the morph it draws normally. Inside, the children go into an
 * offscreen layer clipped to the morph rect, and a second DST_IN layer keeps only the child pixels
 * under the mask.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.FrameLayout;

public final class MaskedLayout extends FrameLayout {
    public final RectF maskBounds;
    public final Paint maskPaint;
    public final SharedElementLayout state;
    public final Paint tintPaint;

    public MaskedLayout(Context context, SharedElementLayout sharedElementLayout) {
        super(context);
        this.state = sharedElementLayout;
        this.maskBounds = new RectF();
        Paint paint = new Paint();
        // -1 is opaque white; the tint rectangle uses this colour, with its alpha set per frame.
        paint.setColor(-1);
        this.tintPaint = paint;
        Paint paint2 = new Paint();
        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = paint2;
    }

    /**
     * While the morph is running, masks the children with the transition image through a DST_IN layer.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        SharedElementLayout sharedElementLayout = this.state;
        RectF rectF = sharedElementLayout.morphRect;
        ImageTransition imageTransition = sharedElementLayout.imageTransition;
        // The value is inverted, so it shrinks as progress rises; reaching zero or below ends the
        // masked path.
        float smoothStep = 1.0f - CommonUtilKt.smoothStep(0.03f, 0.14f, sharedElementLayout.progress);
        // Falls back to a plain draw in four cases: the inverted ramp is spent, no transition is
        // active, the morph rect is empty, or the second ramp is not yet positive.
        if (smoothStep <= 0.0f || imageTransition == null || !imageTransition.isActive() || rectF.isEmpty() || CommonUtilKt.smoothStep(0.035f, 0.15f, sharedElementLayout.progress) <= 0.0f) {
            super.dispatchDraw(canvas);
            return;
        }
        RectF rectF2 = this.maskBounds;
        rectF2.set(rectF);
        // If the morph rect misses the view bounds, nothing is drawn, not even the children.
        if (rectF2.intersect(0.0f, 0.0f, (float) getWidth(), (float) getHeight())) {
            int saveLayer = canvas.saveLayer(rectF2, null);
            try {
                super.dispatchDraw(canvas);
                // When this layer is restored, it is composited with DST_IN onto the children
                // layer, so its alpha acts as their mask.
                int saveLayer2 = canvas.saveLayer(rectF2, this.maskPaint);
                float f = 1.0f - smoothStep;
                try {
                    // Tint alpha is the complement of the ramp; for example, a ramp of 0.25 gives
                    // f = 0.75 and alpha 191.
                    this.tintPaint.setAlpha((int) (f * 255.0f));
                    canvas.drawRect(rectF2, (Paint) this.tintPaint);
                    imageTransition.getClass();
                    imageTransition.draw(canvas, imageTransition.colorFilter, imageTransition.bounds);
                } finally {
                    // The inner mask layer is restored first so the mask applies before the outer
                    // layer is composited.
                    canvas.restoreToCount(saveLayer2);
                }
            } finally {
                canvas.restoreToCount(saveLayer);
            }
        }
    }
}
