/*
 * Runs before each draw of the root view to size and place popupView at the screen rectangle in
 * bounds, offset from the anchor view's on-screen position. It requests a new layout whenever a
 * layout param changes. It holds back the frame by returning false until a pass changes nothing
 * and no layout is pending. Then it unregisters itself and, if the dialog still shows and the
 * presenter is not closing, either prepares the entry animation from the anchor geometry or resets
 * to expanded. anchorLocation is reused as output for the anchor's screen position.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.invoke.VarHandle;

/**
 * Keeps {@link #popupView} aligned with {@link #bounds} relative to {@link #anchorView} before each draw.
 * Once no further layout is pending, the listener removes itself and either starts the entry animation
 * from the anchor geometry or jumps straight to the final state.
 */
public final class PopupPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public Dialog dialog;
    public ContentView rootView;
    public ExpandAnimationController presenter;
    public MotionRect bounds;
    public ClippedFrameLayout anchorView;
    public int[] anchorLocation;
    public View popupView;

    @Override
    public final boolean onPreDraw() {
        var dialog = this.dialog;
        var rootView = this.rootView;
        var presenter = this.presenter;
        var bounds = this.bounds;
        var anchorView = this.anchorView;
        var anchorLocation = this.anchorLocation;
        var popupView = this.popupView;
        var changed = false;
        if (bounds != null) {
            var topSnapshot = (float) bounds.top;
            // An anchor with zero width or height has not been laid out yet, so nothing is moved
            // and changed stays false.
            if (anchorView.getWidth() > 0 && anchorView.getHeight() > 0) {
                anchorView.getLocationOnScreen(anchorLocation);
                var l = popupView.getLayoutParams();
                var params = l instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) l : null;
                if (params != null) {
                    // Margins are the bounds' offset from the anchor's screen position, truncated
                    // toward zero. Example: bounds left 300 and top 500 with the anchor at (100,
                    // 200) give leftMargin 200 and topMargin 300.
                    var dx = (int) ((float) bounds.left - (float) anchorLocation[0]);
                    var dy = (int) (topSnapshot - (float) anchorLocation[1]);
                    var measuredWidth = (int) ((float) bounds.right - (float) bounds.left);
                    popupView.measure(
                            View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // The popup is first measured at exactly the bounds width with unconstrained
                    // height. Its height is then the larger of the bounds height and that measured
                    // height, so it is never made shorter than its content measures.
                    var measuredHeight = Math.max((int) ((float) bounds.bottom - topSnapshot), popupView.getMeasuredHeight());
                    if (params.width != measuredWidth) {
                        params.width = measuredWidth;
                        changed = true;
                    }
                    if (params.height != measuredHeight) {
                        params.height = measuredHeight;
                        changed = true;
                    }
                    if (params.leftMargin != dx) {
                        params.leftMargin = dx;
                        changed = true;
                    }
                    if (params.topMargin != dy) {
                        params.topMargin = dy;
                        changed = true;
                    }
                    if (changed) {
                        popupView.requestLayout();
                    }
                }
            }
        }
        // Finishes only when this pass changed nothing and, where bounds exist, the popup has no
        // layout still pending. Otherwise it returns false to skip this frame and try again on the
        // next pre-draw.
        if (!changed && !(bounds != null && popupView.isLayoutRequested())) {
            rootView.getViewTreeObserver().removeOnPreDrawListener(this);
            // A dismissed dialog or a closing or finished presenter still lets the frame draw, but
            // starts no animation.
            if (!dialog.isShowing() || presenter.isClosingOrFinished())
                return true;
            var surface = presenter.surface;
            var anchor = presenter.anchor;
            // Only the PREPARING_ENTRY state gets an animated entry. Any other state, or an
            // anchorProvider that yields null, jumps to the expanded end state.
            if (presenter.state != SheetState.PREPARING_ENTRY) {
                presenter.resetToExpanded();
                return true;
            }
            var geometry = (IconAnchoredMotionGeometry) presenter.anchorProvider.invoke();
            if (geometry == null) {
                presenter.resetToExpanded();
                return true;
            }
            presenter.anchoredGeometry = geometry;
            presenter.motionStyle = BackPhase.TIMED;
            presenter.savedElevation = anchor.getElevation();
            // The anchor's elevation is saved in savedElevation before being zeroed. The surface
            // gets the presenter's background unless it uses a persistent surface, in which case
            // its background is cleared.
            anchor.setElevation(0f);
            surface.setBackground(!surface.getUsesPersistentSurface() ? presenter.background : null);
            var scrim = presenter.scrim;
            if (scrim != null)
                scrim.setAlpha(0);
            surface.setBlockInteraction(true);
            var expandable = presenter.expandable;
            if (expandable != null)
                expandable.cachePositions();
            // Progress 0 places the motion at its start before this frame draws. The run itself is
            // posted to the root view as DispatchTask3 kind 8, with the dialog and presenter, so
            // it starts after this callback returns.
            presenter.applyProgress(0f);
            var task = new DispatchTask3((byte) 8);
            task.target = dialog;
            task.argument = presenter;
            VarHandle.storeStoreFence();
            rootView.post(task);
            return true;
        }
        return false;
    }
}
