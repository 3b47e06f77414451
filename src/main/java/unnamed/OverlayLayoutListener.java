package unnamed;

import android.view.View;

/**
 * Layout listener of the view holding a FrostOverlay's backdrop: a new size loads a backdrop of
 * that size.
 */
public final class OverlayLayoutListener implements View.OnLayoutChangeListener {
    public FrostOverlay overlay;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.overlay.updateSize(right - left, bottom - top);
    }
}
