package unnamed;

import android.graphics.RectF;

/**
 * Bounds of a shape that morphs between two corner radii: cornerRadius at rest, morphRadius while
 * morphing.
 */
public final class MorphingShape {
    public final RectF bounds = new RectF();
    public boolean morphing;
    public float morphRadius;
    public float cornerRadius;
}
