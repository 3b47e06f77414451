package unnamed;

import android.view.View;

/**
 * Follows the renderer's host view: a new size needs a new backdrop, a move only a new offset.
 */
public final class SessionLayoutListener implements View.OnLayoutChangeListener {
    public LiquidRenderer renderer;
    public View view;

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LiquidRenderer renderer = this.renderer;
        if (renderer.closed || v != this.view) {
            return;
        }
        v.getLocationOnScreen(renderer.rootOffset);
        if (renderer.backdropPending || right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            renderer.captureBackdrop(v);
        } else {
            renderer.invalidatePanels();
        }
    }
}
