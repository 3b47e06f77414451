package unnamed;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public LiquidCaptureController controller;

    public View anchor;

    @Override
    public final void onLayoutChange(final View anchorView,
                                                     final int left,
                                                     final int top,
                                                     final int right,
                                                     final int bottom,
                                                     final int oldLeft,
                                                     final int oldTop,
                                                     final int oldRight,
                                                     final int oldBottom) {
        final LiquidCaptureController controller = this.controller;
        final View anchor = this.anchor;
        // Only a change in width or height cancels and reschedules the refresh; a pure move does
        // not. For example, 0..100 moved to 20..120 keeps width 100.
        final boolean dimensionsChanged = (right - left != oldRight - oldLeft)
                || (bottom - top != oldBottom - oldTop);
        if (dimensionsChanged) {
            controller.cancelToken.cancel();
            controller.scheduleViewRefresh(anchor);
        }
        // The on-screen offset is re-read on every layout pass, whether the view moved or resized.
        anchor.getLocationOnScreen(controller.rootOffset);
    }
}
