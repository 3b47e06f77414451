package unnamed;

import android.view.View;

/**
 * One class serves four listeners picked by kind; target must be set to the type that kind
 * expects before attaching, or the cast fails. Kind 3 also reads anchor.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public Object target;

    public View anchor;

    public LayoutChangeListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Passes the new size, e.g. l=10, r=110, t=0, b=50 resizes to 100 by 50.
            case 0: ((FrostOverlay) target).updateSize(r - l, b - t);
                return;
            case 1: {
                GlowController host = (GlowController) target;
                if (!host.detached) {
                    host.refreshLayers();
                }
                return;
            }
            case 3: {
                final LiquidCaptureController controller = (LiquidCaptureController) target;
                final View anchor = this.anchor;
                // Only a change in width or height cancels and reschedules the refresh; a pure move does
                // not. For example, 0..100 moved to 20..120 keeps width 100.
                final boolean dimensionsChanged = (r - l != or - ol)
                        || (b - t != ob - ot);
                if (dimensionsChanged) {
                    controller.cancelToken.cancel();
                    controller.scheduleViewRefresh(anchor);
                }
                // The on-screen offset is re-read on every layout pass, whether the view moved or resized.
                anchor.getLocationOnScreen(controller.rootOffset);
                return;
            }
            default: {
                ExpandAnimationController controller = (ExpandAnimationController) target;
                int oldWidth = or - ol;
                // Only react when an already laid-out view really changed its size.
                if (oldWidth > 0 && ob - ot > 0 && (r - l != oldWidth || b - t != ob - ot)
                        && controller != null && controller.state != SheetState.EXPANDED) {
                    // A running animation restarts from progress 0 so it follows the new size;
                    // otherwise the anchored geometry is cleared before the expanded state is
                    // reapplied.
                    if (controller.animator != null) {
                        controller.cancelAnimator();
                        controller.applyProgress(0.0F);
                        controller.animateTo(1.0F, 245L, controller.expandInterpolator, false,
                                new DispatchingFunction(0, controller, ExpandAnimationController.class, "settleExpanded", "settleExpanded()V", 0, (byte) 13));
                    } else {
                        controller.cancelAnimator();
                        controller.anchoredGeometry = null;
                        controller.resetToExpanded();
                    }
                }
                return;
            }
        }
    }

}
