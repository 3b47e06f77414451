/*
 * Lays its children out side by side, each one pager width apart, and scrolls horizontally to
 * pagePosition times that width. Both touch entry points feed trackTouch. A move past touch slop
 * starts a drag that sets the position directly. Release or cancel rounds to the nearest page and
 * animates there through selectPage. Every change of position goes through setPagePosition, which
 * updates scrollX and then calls onScroll.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

/**
 * Horizontal pager of the settings screen: child i is page i, laid side by side; the scroll
 * position in pages is pagePosition. A horizontal drag moves it, and release settles on the
 * nearest page. onScroll runs after each change of position.
 */
public class PagerLayout extends FrameLayout {
    public static final int FLAGS = 0;

    /** The fade of the layout's state (FadeEndListener commits it). */
    public static final class Transition {
        public boolean animating;
    }

    public final StateTimeline timeline = new StateTimeline();
    public final Transition transitionState = new Transition();
    public Animator runningAnimator;
    public int currentState;
    public Function0 onStateChanged;
    public Function0 onScroll;
    public float pagePosition;
    public int selectedPage;
    public boolean dragging;
    public float motionAnchorY = Float.NaN;
    private float downX;
    private float downPosition;
    private ValueAnimator settleAnimator;

    public PagerLayout(Context context) {
        super(context);
    }

    public float getPagePosition() {
        return pagePosition;
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    public boolean isDragging() {
        return dragging;
    }

    /** Y of the last touch, NaN when there is none. */
    public float getMotionAnchorY() {
        return motionAnchorY;
    }

    public boolean isReady() {
        return getChildCount() > 0 && getWidth() > 0;
    }

    /** No drag and no settle animation running, and the position on the selected page. */
    public boolean isSettled() {
        // The float position is compared exactly with the int page. So a pager resting partway,
        // such as at 1.4, counts as unsettled even with nothing moving.
        return !dragging && (settleAnimator == null || !settleAnimator.isRunning()) && pagePosition == selectedPage;
    }

    public void select(int page, boolean animate) {
        selectPage(page, animate);
    }

    public void selectPage(int page, boolean animate) {
        // Clamps the request into 0..childCount-1: page 5 with three children selects 2. With no
        // children the upper bound is -1, and the max turns it into 0.
        int target = Math.max(0, Math.min(page, getChildCount() - 1));
        selectedPage = target;
        // Cancelling first stops an older settle animation from writing positions over the new
        // one.
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // When animators are turned off system-wide, the position jumps at once instead of waiting
        // on an animation that would not play.
        if (!animate || !ValueAnimator.areAnimatorsEnabled()) {
            setPagePosition(target);
            return;
        }
        // Starts from the current, possibly fractional, position so a released drag glides on from
        // where the finger left it.
        settleAnimator = ValueAnimator.ofFloat(pagePosition, target);
        settleAnimator.addUpdateListener(animator -> setPagePosition((Float) animator.getAnimatedValue()));
        settleAnimator.start();
    }

    public void setPagePosition(float position) {
        pagePosition = position;
        // Scroll is rounded to whole pixels: position 1.5 on a 400-pixel-wide pager scrolls to
        // 600.
        setScrollX(Math.round(position * getWidth()));
        if (onScroll != null) {
            onScroll.invoke();
        }
    }

    public void updateLayout() {
        requestLayout();
    }

    public void dispatchState() {
        if (onStateChanged != null) {
            onStateChanged.invoke();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            // Each child keeps its measured size but starts at index times width, so page 2 of a
            // 400-pixel pager begins at x 800.
            child.layout(index * width, 0, index * width + child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        // Re-applies the scroll for the new width so the same pagePosition stays on screen after a
        // resize.
        setScrollX(Math.round(pagePosition * width));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackTouch(event);
        // Intercepts only once a drag has begun, so taps and short moves still reach the child
        // page.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackTouch(event);
        // Consumes every event that reaches here so that the following move and up events keep
        // arriving at this view.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        motionAnchorY = event.getY();
        // Kept at least 1 so the division below cannot divide by zero before the first layout.
        int width = Math.max(getWidth(), 1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                downX = event.getX();
                downPosition = pagePosition;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved left, which advances toward higher
                // pages.
                float delta = downX - event.getX();
                if (!dragging && Math.abs(delta) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    // Once the pager owns the drag, this stops ancestors from intercepting the
                    // rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The new position is downPosition plus finger travel measured in page widths,
                    // clamped to the existing pages. A 200-pixel leftward drag from page 1 on a
                    // 400-pixel pager gives 1.5.
                    setPagePosition(Math.max(0f, Math.min(downPosition + delta / width, getChildCount() - 1)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionAnchorY = Float.NaN;
                if (dragging) {
                    dragging = false;
                    // Rounding picks the nearest page: 1.5 goes to 2 and 1.49 goes to 1.
                    selectPage(Math.round(pagePosition), true);
                } else if (pagePosition != selectedPage) {
                    // A tap during a settle cancelled that animation at ACTION_DOWN. This restarts
                    // the animation toward the page that is still selected.
                    selectPage(selectedPage, true);
                }
                break;
        }
    }
}
