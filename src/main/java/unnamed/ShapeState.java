package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.Arrays;

/**
 * A rounded-rect shape: bounds with one corner radius, or, when per-corner radii are given, a path
 * (usePath) that views clip to.
 */
public final class ShapeState {
    public final RectF bounds = new RectF();
    public final Path path = new Path();
    public final float[] radii = new float[8];
    public float cornerRadius;
    public boolean usePath;

    /**
     * Stores the shape and rebuilds the path; cornerRadii, when not null, holds the 8 x/y corner
     * radii. Returns false when nothing changed.
     */
    public final boolean update(float left, float top, float right, float bottom, float radius, float[] cornerRadii) {
        boolean withPath = cornerRadii != null;
        if (bounds.left == left && bounds.top == top && bounds.right == right && bounds.bottom == bottom
                && cornerRadius == radius && usePath == withPath && (!withPath || Arrays.equals(radii, cornerRadii))) {
            return false;
        }
        bounds.set(left, top, right, bottom);
        cornerRadius = radius;
        usePath = withPath;
        path.rewind();
        if (withPath) {
            System.arraycopy(cornerRadii, 0, radii, 0, Math.min(cornerRadii.length, radii.length));
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        } else {
            Arrays.fill(radii, radius);
        }
        return true;
    }
}
