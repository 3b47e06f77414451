package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

/**
 * Geometry checks the elastic stretch makes before it draws a view into its clip overlay.
 */
public final class RatingView {
    /**
     * Whether view covers a plain axis-aligned rect (no rotation, unit scale) with some area;
     * rect receives its drawing rect.
     */
    public static boolean fitsRect(Rect rect, View view) {
        if (view.getRotation() != 0f || view.getRotationX() != 0f || view.getRotationY() != 0f
                || view.getScaleX() != 1f || view.getScaleY() != 1f) {
            return false;
        }
        view.getDrawingRect(rect);
        return !rect.isEmpty();
    }

    /**
     * Whether view and its children can be drawn again into an overlay: no surface or texture
     * views, at most 16 levels and 512 views in all (count holds the running total).
     */
    public static boolean collectFlags(IntBox count, View view, int depth) {
        if (depth > 16 || view instanceof SurfaceView || view instanceof TextureView || ++count.value > 512) {
            return false;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!collectFlags(count, group.getChildAt(i), depth + 1)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The outline view clips to, as a path in its own coordinates; null when it does not clip to
     * an outline. An outline that is not a (rounded) rect clears ok.
     */
    public static Path outlinePath(Outline outline, BooleanBox ok, Rect rect, View view) {
        ViewOutlineProvider provider = view.getOutlineProvider();
        if (!view.getClipToOutline() || provider == null) {
            return null;
        }
        outline.setEmpty();
        provider.getOutline(view, outline);
        if (outline.isEmpty()) {
            return null;
        }
        if (!outline.getRect(rect)) {
            ok.value = false;
            return null;
        }
        Path path = new Path();
        float radius = Math.max(outline.getRadius(), 0f);
        path.addRoundRect(rect.left, rect.top, rect.right, rect.bottom, radius, radius, Path.Direction.CW);
        return path;
    }
}
