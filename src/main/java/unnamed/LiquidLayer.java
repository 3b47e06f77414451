/*
 * Contract for a closeable layer that binds a backdrop source, reports readiness and shader state,
 * and draws into a canvas area. The frame callback setter does nothing by default.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public interface LiquidLayer extends AutoCloseable {

    default void setCallback(AnimationFrame callback) {
    }

    boolean isReady();

    void bindSource(BackdropSource backdropSource);

    void draw(Canvas canvas, Rect rect, float scale, int offsetX, int offsetY, float previewIndicatorX,
            float previewIndicatorY, float lineHeightMultiplier, boolean mask, Matrix bendingShapeMatrix,
            float[] bendingShapeData);

    BackdropMode getShaderState();
}
