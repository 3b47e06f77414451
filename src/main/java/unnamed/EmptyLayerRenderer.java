/*
 * LiquidLayer that does nothing: it is never ready, draws nothing, has nothing to release on close
 * and only null-checks the source it is bound to. Its one piece of state is the BackdropMode that
 * getShaderState returns.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public final class EmptyLayerRenderer implements LiquidLayer {
    /**
     * Null until assigned from outside, and returned by getShaderState as is.
     */
    public BackdropMode state;

    @Override // unnamed.LiquidLayer
    public final boolean isReady() {
        return false;
    }

    @Override // unnamed.LiquidLayer
    public final void bindSource(BackdropSource backdropSource) {
        backdropSource.getClass();
    }

    @Override // unnamed.LiquidLayer, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // unnamed.LiquidLayer
    public final void draw(Canvas canvas, Rect rect, float f, int i, int i2, float f2, float f3, float f4, boolean z, Matrix matrix, float[] fArr) {
    }

    @Override // unnamed.LiquidLayer
    public final BackdropMode getShaderState() {
        return this.state;
    }
}
