package unnamed;

import android.graphics.RectF;

/**
 * A glass backdrop drawn behind a surface, kept in the surface's rounded shape.
 */
public interface SurfaceBackdrop {
    int flags = 0;

    void updateShape(RectF bounds, float radius, float alpha, float[] cornerRadii);
}
