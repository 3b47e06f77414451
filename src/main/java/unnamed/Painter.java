package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws into a canvas over given bounds. Kind 0 paints the glass of layer behind target.
 */
public final class Painter implements Function2 {
    public final byte kind;
    public BackgroundLayer layer;
    public View target;

    public Painter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object canvas, Object bounds) {
        switch (this.kind) {
            default:
                this.layer.drawGradient((Canvas) canvas, this.target, (RectF) bounds, null, 1.0f);
                return Unit.INSTANCE;
        }
    }
}
