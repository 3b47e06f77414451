package unnamed;

import android.graphics.Matrix;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Main-thread helper of the glass layers: posts capture passes, runs task builders without letting
 * a failure escape, and reads a view's matrix in window coordinates.
 */
public final class PositionTracker {
    public final Handler handler;
    public final float[] matrixValues = new float[9];
    public final float[] viewPoints = new float[8];
    public final float[] scratch = new float[9];
    public final Matrix matrix = new Matrix();

    public PositionTracker(Handler handler) {
        this.handler = handler;
    }

    public final void post(Function0 task) {
        this.handler.post(task::invoke);
    }

    /**
     * Returns the task's result, or null when it throws; the caller then stops the pass.
     */
    public final Object computeTasks(Function0 task) {
        try {
            return task.invoke();
        } catch (Throwable e) {
            Log.w("Lumen-SoftFrost", "task pass failed", e);
            return null;
        }
    }

    /**
     * Fills out (9 values) with the view's transform to window coordinates. A detached view has no
     * such transform and gives false.
     */
    public final boolean getMatrix(View view, float[] out) {
        if (!view.isAttachedToWindow()) {
            return false;
        }
        Matrix matrix = this.matrix;
        matrix.reset();
        view.transformMatrixToGlobal(matrix);
        matrix.getValues(out);
        return true;
    }
}
