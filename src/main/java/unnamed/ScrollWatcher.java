package unnamed;

import android.view.ViewTreeObserver;

/**
 * Scroll listener of a renderer's host view (kind 1): scrolled panels show another part of the
 * backdrop, so they are redrawn.
 */
public final class ScrollWatcher implements ViewTreeObserver.OnScrollChangedListener {
    public final byte kind;
    public LiquidRenderer renderer;

    public ScrollWatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onScrollChanged() {
        LiquidRenderer renderer = this.renderer;
        if (!renderer.closed) {
            renderer.invalidatePanels();
        }
    }
}
