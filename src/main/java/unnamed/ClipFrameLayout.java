/*
 * Clips its children to the shape held in clipState. Normally this goes through the view outline;
 * when usePath is set, dispatchDraw clips the canvas to clipState.path instead. updateClipShape
 * feeds in new geometry and picks the mode, and reset empties the state.
 */
package unnamed;

import android.graphics.Canvas;
import android.widget.FrameLayout;

import java.util.Arrays;

public final class ClipFrameLayout extends FrameLayout {
    public final ShapeState clipState = new ShapeState();

    public ClipFrameLayout(HostActivity host) {
        super(host);
        setOutlineProvider(new ShapeOutlineProvider(this, (byte) 1));
    }

    /**
     * Turns outline clipping off and zeroes every part of the state, so nothing clips until the
     * next updateClipShape.
     */
    public final void reset() {
        setClipToOutline(false);
        ShapeState state = clipState;
        state.bounds.setEmpty();
        state.path.rewind();
        float[] radii = state.radii;
        Arrays.fill(radii, 0, radii.length, 0.0F);
        state.cornerRadius = 0.0F;
        state.usePath = false;
        invalidate();
    }

    // Outline clipping is used unless the shape needs clipping by path.
    public final void updateClipShape(float left, float top, float right, float bottom, float cornerRadius, float[] radii) {
        // Even when update returns false, a stale outline flag still forces the switch below.
        if (!clipState.update(left, top, right, bottom, cornerRadius, radii) && getClipToOutline() == !clipState.usePath) {
            return;
        }
        setClipToOutline(!clipState.usePath);
        invalidateOutline();
        invalidate();
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (!clipState.usePath) {
            super.dispatchDraw(canvas);
            return;
        }
        // The finally block drops the path clip even if a child throws.
        int save = canvas.save();
        try {
            canvas.clipPath(clipState.path);
            super.dispatchDraw(canvas);
        } finally {
            canvas.restoreToCount(save);
        }
    }
}
