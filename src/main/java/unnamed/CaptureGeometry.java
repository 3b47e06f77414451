package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/** Maps tracked views into the capture target's coordinates. */
public final class CaptureGeometry {
    public final RectF rect = new RectF();
    public final int[] location = new int[2];
    public final int[] targetLocation = new int[2];

    /** out = source offset from target in window pixels (x, y) and the source's rotation. */
    public final void computeRelative(View source, View target, float[] out) {
        source.getLocationInWindow(location);
        target.getLocationInWindow(targetLocation);
        out[0] = location[0] - targetLocation[0];
        out[1] = location[1] - targetLocation[1];
        out[2] = source.getRotation();
    }

    /** out = the window matrix values, then shifted to the target's origin. */
    public final boolean computeMatrix(float[] values, View target, Matrix out) {
        if (values == null || values.length < 9) {
            return false;
        }
        target.getLocationInWindow(targetLocation);
        out.setValues(values);
        out.postTranslate(-targetLocation[0], -targetLocation[1]);
        return true;
    }
}
