/*
 * Draws its children twice while clipping is enabled and clipFraction is above 0: once fully
 * outside clipPath, then inside clipPath through an alpha layer bounded by clipBounds that fades
 * as clipFraction grows. After each layout it passes itself to
 * clipController.applyRadiusRecursive.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public final class ClippedFrameLayout extends FrameLayout {
    public Path clipPath;
    public RectF clipBounds;
    public int[] layerOffsets;
    public int[] layerIds;
    public ProfileInstallHelper clipController;
    public float clipFraction;
    public boolean clipEnabled;

    public ClippedFrameLayout(Context context) {
        super(context);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        Path clipPath = this.clipPath;
        if (clipEnabled && !(clipFraction <= 0.0f)) {
            int count = canvas.save();
            canvas.clipOutPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(count);
            // Inner alpha is (1 - fraction) scaled to 0..255, e.g. fraction 0.25 gives 191.25
            // before conversion; at fraction 1 or more it is at most 0, leaving the inside of the
            // path undrawn.
            int alpha = GlassUtils.safeFloatToInt((1.0f - clipFraction) * 255.0f);
            if (alpha > 0) {
                int count2 = canvas.save();
                canvas.clipPath(clipPath);
                canvas.saveLayerAlpha(clipBounds, alpha);
                super.dispatchDraw(canvas);
                // Restoring to count2 also pops the alpha layer, compositing it into the clipped
                // area.
                canvas.restoreToCount(count2);
                return;
            }
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        ProfileInstallHelper helper = clipController;
        android.view.View child = this;
        helper.applyRadiusRecursive(child);
    }
}
