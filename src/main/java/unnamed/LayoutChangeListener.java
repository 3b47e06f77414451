package unnamed;

import android.view.View;

/**
 * One class serves three listeners picked by kind; target must be set to the type that kind
 * expects before attaching, or the cast fails.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final byte kind;
    public Object target;

    public LayoutChangeListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onLayoutChange(View view, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Passes the new size, e.g. l=10, r=110, t=0, b=50 resizes to 100 by 50.
            case 0: ((FrostOverlay) target).resize(r - l, b - t);
                return;
            case 1: {
                ExpandableHost host = (ExpandableHost) target;
                if (!host.detached) {
                    host.refresh();
                }
                return;
            }
            default: {
                ExpandAnimationController controller = (ExpandAnimationController) target;
                int oldWidth = or - ol;
                // Only react when an already laid-out view really changed its size.
                if (oldWidth > 0 && ob - ot > 0 && (r - l != oldWidth || b - t != ob - ot)
                        && controller != null && controller.state != ExpansionState.EXPANDED) {
                    // A running animation restarts from progress 0 so it follows the new size;
                    // otherwise target bounds are cleared and scale reset before the state is
                    // reapplied.
                    if (controller.isAnimating()) {
                        controller.stopAnimation();
                        controller.setProgress(0.0F);
                        controller.startAnimation();
                    } else {
                        controller.stopAnimation();
                        controller.targetBounds = null;
                        controller.stopAnimation();
                        controller.scale = 1.0F;
                        controller.applyState();
                    }
                }
                return;
            }
        }
    }

}
