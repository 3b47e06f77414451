package unnamed;

import android.view.View;

/**
 * Debounced refresh of a FrostOverlay, posted 150 ms after scheduleRefresh. Redraws the attached
 * views once the strengths stopped changing.
 */
public final class RefreshRunnable implements Runnable {
    public FrostOverlay overlay;

    @Override
    public final void run() {
        FrostOverlay overlay = this.overlay;
        overlay.frameScheduled = false;
        if (overlay.lifecycle.closed) {
            return;
        }
        View view = overlay.attachedView;
        if (view != null) {
            view.invalidate();
        }
        for (Object sampled : overlay.samplesByView.keySet()) {
            ((View) sampled).invalidate();
        }
    }
}
