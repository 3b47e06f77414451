/*
 * Checks whether a scroll meant to bring a target view into place has finished, then schedules the
 * highlight step. It returns at once if the tap token is stale, resets the overlay when the
 * container, target or helper view is no longer shown, and calls onFailure when the views are
 * unstable or either axis has not settled. When both axes have settled and the scroller flag is
 * still current with no pending action, it posts a DispatchTask on the target view after 240 ms.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.lang.invoke.VarHandle;
import java.util.List;

public final class ScrollIntoViewTask implements Runnable {
    public HighlightOverlay host;
    public TapState tracker;
    public BooleanBox touchHelper;
    public BaseFocusView scrollContainer;
    public View view;
    public StateHolder state;
    public List candidates;
    public DispatchLambda onFailure;
    public boolean vertical;
    public int offset;
    public Rect rect;

    @Override
    public void run() {
        HighlightOverlay overlay = host;
        TapState tap = tracker;
        BooleanBox pendingBox = touchHelper;
        BaseFocusView container = scrollContainer;
        View targetView = view;
        StateHolder holder = state;
        List views = candidates;
        DispatchLambda failure = onFailure;
        boolean isVertical = vertical;
        int topOffset = offset;
        Rect bounds = rect;
        Flag scrollFlag = overlay.scroller;
        // A newer tap has replaced this one; return without resetting or reporting failure.
        if (!scrollFlag.isCurrent(tap.token)) {
            return;
        }
        pendingBox.value = false;
        if (!HighlightOverlay.isAttachedAndShown(container, targetView)) {
            overlay.reset();
            return;
        }

        FocusScrollHelper helper = (FocusScrollHelper) holder.value;
        if ((helper != null) && (!CommonUtilKt.isViewVisible(helper.host,
                helper.parent, helper.target))) {
            overlay.reset();
            return;
        }

        // An unstable layout is reported through onFailure instead of resetting the overlay.
        if (!HighlightOverlay.areViewsStable(container, targetView, views)) {
            failure.invoke();
            return;
        }

        boolean verticalSettled = false;
        ViewGroup scrollParent = HighlightOverlay.findScrollableParent(container, targetView);
        FocusScrollHelper current = (FocusScrollHelper) holder.value;
        boolean horizontalSettled;
        // Horizontal scrolling is unsettled when a scrollable parent other than the helper's own
        // exists; with no helper and no such parent there is nothing to wait for.
        if (scrollParent != null && scrollParent != (current != null ? current.parent : null)) {
            horizontalSettled = false;
        } else if (current == null) {
            horizontalSettled = true;
        } else {
            ViewGroup parent = current.parent;
            if (!current.attached || !CommonUtilKt.isViewVisible(current.host, parent, current.target)
                    || !current.ready) {
                horizontalSettled = false;
            } else {
                HorizontalScrollAnimation transition = current.listener;
                ValueAnimator animator;
                // A running horizontal animation means the scroll is still in progress.
                if (transition != null && (animator = transition.animator) != null && animator.isRunning()) {
                    horizontalSettled = false;
                } else {
                    int delta = current.computeScrollOffset();
                    // Settled when the remaining offset is within 1 px or the parent cannot scroll
                    // further that way: delta 5 with no room to scroll right counts as settled.
                    horizontalSettled = !(Math.abs(delta) > 1 && (delta <= 0 || parent.canScrollHorizontally(1))
                            && (delta >= 0 || parent.canScrollHorizontally(-1)));
                }
            }
        }
        targetView.getDrawingRect(bounds);
        // Converts the target's bounds into the container's coordinates before comparing them with
        // its scroll position.
        container.offsetDescendantRectToMyCoords(targetView, bounds);
        if (!isVertical) {
            // Example: top 500, scrollY 380 and offset 100 give distance 20, which counts as
            // settled only if the container cannot scroll down.
            int distance = bounds.top - container.getScrollY() - topOffset;
            if ((Math.abs(distance) <= 1) || (distance > 0 && !container.canScrollVertically(1))
                    || (distance < 0 && !container.canScrollVertically(-1))) {
                verticalSettled = true;
            }

        } else if (container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams = null;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            }
            int childHeight = child.getHeight() + (marginParams != null ? marginParams.topMargin : 0) + (marginParams != null ? marginParams.bottomMargin : 0);
            // Example: a 1000 px child with no margins in a 600 px container without padding gives
            // maxScroll 400; top 700 with offset 100 asks for 600, clamped to 400, so the axis is
            // settled only when scrollY is exactly 400.
            int maxScroll = childHeight - (container.getHeight() - container.getPaddingTop() - container.getPaddingBottom());
            if (maxScroll < 0) {
                maxScroll = 0;
            }

            int wantedScroll = NumberUtils.coerceIn(bounds.top - topOffset, 0, maxScroll >= 0 ? maxScroll : 0);
            if (container.getScrollY() == wantedScroll) {
                verticalSettled = true;
            }
        }


        if (verticalSettled && horizontalSettled) {
            long currentToken = tap.token;
            if (verticalSettled && horizontalSettled && scrollFlag.isCurrent(currentToken)) {
                scrollFlag.setActive(true);
                long token = tap.token;
                // setActive(true) runs first; the task is posted only if the flag stayed active
                // for this token and has no pending action.
                if (scrollFlag.active && scrollFlag.activeToken == token && scrollFlag.pendingAction == null) {
                    overlay.clearState();
                    overlay.view = targetView;
                    DispatchTask task = new DispatchTask();
                    task.overlay = overlay;
                    task.target = targetView;
                    // The fence orders the task's field writes before the task is published
                    // through pendingRunnable.
                    VarHandle.storeStoreFence();
                    overlay.pendingRunnable = task;
                    targetView.postDelayed(task, 240);
                }
            }
        } else {
            failure.invoke();
        }
    }
}
