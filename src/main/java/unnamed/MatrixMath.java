package unnamed;

import android.graphics.Matrix;
import android.view.View;

/**
 * Maps between a layout and a view inside it through their corners in window coordinates, so
 * translation, scale and rotation of either side are all followed.
 */
public final class MatrixMath {
    private static final Matrix MATRIX = new Matrix();
    private static final Matrix OTHER = new Matrix();

    /**
     * Writes the view's four corners (top-left, top-right, bottom-right, bottom-left) in window
     * coordinates into points (8 floats). A detached or empty view gives false.
     */
    public static boolean readCorners(View view, float[] points) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (!view.isAttachedToWindow() || width <= 0 || height <= 0) {
            return false;
        }
        setCorners(points, width, height);
        synchronized (MATRIX) {
            MATRIX.reset();
            view.transformMatrixToGlobal(MATRIX);
            MATRIX.mapPoints(points);
        }
        return true;
    }

    /**
     * Computes into out (9 values) the matrix from layout coordinates to view coordinates, given the
     * window corners of both (8 floats each); the view side is scaled by scaleX and scaleY. scratch
     * (8 floats) receives the local corners. False when either side is degenerate.
     */
    public static boolean computeMapping(float[] layoutCorners, float[] viewCorners, float scaleX, float scaleY, float[] out, float[] scratch) {
        synchronized (MATRIX) {
            if (!toWindow(layoutCorners, 1.0f, 1.0f, MATRIX, scratch) || !toWindow(viewCorners, scaleX, scaleY, OTHER, scratch) || !OTHER.invert(OTHER)) {
                return false;
            }
            // layout -> window, then window -> view.
            MATRIX.postConcat(OTHER);
            MATRIX.getValues(out);
            return true;
        }
    }

    private static boolean toWindow(float[] corners, float scaleX, float scaleY, Matrix into, float[] local) {
        float width = (float) Math.hypot(corners[2] - corners[0], corners[3] - corners[1]) * scaleX;
        float height = (float) Math.hypot(corners[6] - corners[0], corners[7] - corners[1]) * scaleY;
        if (!(width > 0.0f) || !(height > 0.0f)) {
            return false;
        }
        setCorners(local, width, height);
        return into.setPolyToPoly(local, 0, corners, 0, 4);
    }

    /** The corners of a width x height rectangle at the origin, in readCorners' order. */
    private static void setCorners(float[] points, float width, float height) {
        points[0] = 0.0f;
        points[1] = 0.0f;
        points[2] = width;
        points[3] = 0.0f;
        points[4] = width;
        points[5] = height;
        points[6] = 0.0f;
        points[7] = height;
    }
}
