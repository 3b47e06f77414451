package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * The pre-draw loop that brings a settings search hit into view. On each frame, while the tap is
 * still current (scrollTarget1) and the anchor is shown, it runs the scroll step (runnable, which
 * posts ScrollIntoViewTask); a failed step repaints (dispatch), giving the next frame. A stale tap
 * ends the loop; a hidden anchor also drops the highlight (scrollTarget2). The settled scroll
 * removes the listener through the tap's pending action (DeferredAction 2).
 */
public final class FocusScrollListener implements ViewTreeObserver.OnPreDrawListener {
    public HighlightOverlay highlight;
    public TapState tap;
    public BaseFocusView view;
    public View anchor;
    public StateHolder holder1;
    public List easing;
    public ScrollTarget scrollTarget1;
    public DispatchLambda dispatch;
    public ScrollTarget scrollTarget2;
    public Rect rect;
    public boolean active;
    public int offset;
    public StateHolder holder2;
    public DialogRunnable runnable;
    public StateHolder holder3;
    public StateHolder holder4;
    public ScrollValueState updater;

    @Override
    public final boolean onPreDraw() {
        if (!active) {
            return true;
        }
        if (!((Boolean) scrollTarget1.invoke()).booleanValue()) {
            stop();
            return true;
        }
        if (!HighlightOverlay.isAttachedAndShown(view, anchor)) {
            stop();
            scrollTarget2.invoke();
            return true;
        }
        runnable.invoke();
        return true;
    }

    private void stop() {
        active = false;
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
    }
}
