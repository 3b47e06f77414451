/*
 * Holds one highlight drawn over a view: the view, a gradient drawable in that view's overlay, an
 * animator and a posted task. Static helpers check whether a view is attached, shown and laid out
 * inside a focus scroller. clearState nulls all four fields before releasing them, so any callback
 * run during cancel already sees them empty.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import java.util.List;

public final class HighlightOverlay{
    public int state;
    public Flag scroller;
    public View view;
    public GradientDrawable highlight;
    public ValueAnimator animator;
    public DispatchTask pendingRunnable;

    /**
     * Walks up from the view's parent and stops before the scroller. It returns the first ancestor
     * that is a HorizontalScrollView or can scroll horizontally in either direction, and null if
     * none is found or the chain leaves the ViewGroup tree.
     */
    public static ViewGroup findScrollableParent(BaseFocusView scroller, View view) {
        ViewGroup parentGroup;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            parentGroup = (ViewGroup)parent;
        } else {
            parentGroup = null;
        }
        ViewGroup current = parentGroup;
        while (current!=null&&current!=scroller) {
            if ((current instanceof HorizontalScrollView)||current.canScrollHorizontally(1)||current.canScrollHorizontally(-1)) {
                return current;
            }
            ViewParent next = current.getParent();
            current = next instanceof ViewGroup ? (ViewGroup)next : null;
        }
        return null;
    }

    /**
     * Returns false while the scroller is not laid out, a layout is pending, or the view has zero
     * size. Each listed view must also have no pending layout, full alpha and no vertical
     * translation; an empty list leaves only the first checks.
     */
    public static boolean areViewsStable(BaseFocusView scroller, View view, List<? extends View> views) {

        if (!scroller.isLaidOut()||scroller.isLayoutRequested()||view.isLayoutRequested()||view.getWidth()<=0||view.getHeight()<=0) {
            return false;
        }
        int n = views.size();
        for (int i = 0; i<n; ++i) {
            View stableView = views.get(i);
            if (stableView.isLayoutRequested()||stableView.getAlpha()!=1.0f||stableView.getTranslationY()!=0.0f) {
                return false;
            }
        }
        return true;
    }

    public static void resetScrollPosition(BaseFocusView scroller) {
        // Scrolls by the negated offsets, so an offset of (40, 120) becomes a scroll of (-40,
        // -120) back to the origin.
        scroller.scrollByInternal(-scroller.getScrollX(), -scroller.getScrollY(), 0, false);
    }

    public static boolean isAttachedAndShown(BaseFocusView scroller, View view) {
        return scroller.isAttachedToWindow()&&view.isAttachedToWindow()&&view.isShown()&&CommonUtilKt.isDescendant(view, scroller);
    }

    public final void reset() {
        scroller.clearState(false);
        clearState();
    }

    public final void clearState() {
        View viewToClean = this.view;
        GradientDrawable drawableToClean = this.highlight;
        ValueAnimator animatorToClean = this.animator;
        DispatchTask runnableToClean = this.pendingRunnable;
        this.view = null;
        this.highlight = null;
        this.animator = null;
        this.pendingRunnable = null;
        // A posted runnable can only be removed through the view it was posted on, so without a
        // view it is simply dropped.
        if (runnableToClean!=null&&viewToClean!=null) {
            viewToClean.removeCallbacks(runnableToClean);
        }
        if (animatorToClean!=null) {
            animatorToClean.cancel();
        }
        if (drawableToClean!=null&&viewToClean!=null) {
            ViewOverlay overlay = viewToClean.getOverlay();
            if (overlay!=null) {
                overlay.remove(drawableToClean);
            }
        }
    }
}
