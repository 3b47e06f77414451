/*
 * A scrolling view on BaseFocusView that reports user-driven scrolling through onInteraction, each
 * touch-down through onTouchDown and position changes through onScrollPositionChanged. Touches are
 * only observed in dispatchTouchEvent before normal dispatch, so tracking never changes where they
 * go. Key presses, wheel scrolls and accessibility scroll actions count as interaction only when
 * the base class handled them. handleKeyEvent and scrollInDirection share keyFlags. The first
 * marks a navigation key in flight, the second records a scroll made during it, and the flags are
 * cleared when the key call ends.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;

public final class TouchScrollView extends BaseFocusView {
    public Transform onScrollPositionChanged;
    public final Function0 onInteraction;
    public final Function0 onTouchDown;
    public final InteractionFlags keyFlags;
    /**
     * Scaled minimum vertical travel, in pixels, before a move counts as a drag.
     */
    public final int touchSlop;
    /**
     * -1 means no pointer is tracked. findPointerIndex then returns -1, so moves are ignored.
     */
    public int activePointerId;
    public float downX;
    public float downY;
    /**
     * Set on the first qualifying move, so onInteraction fires once per gesture.
     */
    public boolean dragStarted;

    public TouchScrollView(Context context, Function0 invokable, Function0 invokable2) {
        super(context);
        this.onInteraction = invokable;
        this.onTouchDown = invokable2;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.activePointerId = -1;
        this.keyFlags = new InteractionFlags();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        // Tracking runs before dispatch and has no effect on the result, which is the base
        // dispatch's.
        this.handleTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public final Transform getOnScrollPositionChanged() {
        return this.onScrollPositionChanged;
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        boolean navigationKey;
        // Action 0 is ACTION_DOWN, so key releases never count as navigation.
        if (keyEvent.getAction() == 0) {
            int keyCode = keyEvent.getKeyCode();
            // D-pad up/down, space, page up/down, move home and move end
            navigationKey = keyCode == 19 || keyCode == 20 || keyCode == 62 || keyCode == 92 || keyCode == 93 || keyCode == 122 || keyCode == 123;
        } else {
            navigationKey = false;
        }
        InteractionFlags interactionFlags = this.keyFlags;
        interactionFlags.navigationKey = navigationKey;
        interactionFlags.consumed = false;
        boolean handled;
        try {
            handled = super.handleKeyEvent(keyEvent);
        } catch (Throwable th) {
            interactionFlags.navigationKey = false;
            interactionFlags.consumed = false;
            throw th;
        }
        // Example: on page down, the base may return false while scrollInDirection did scroll.
        // consumed is then set, so onInteraction still runs.
        boolean scrolled = interactionFlags.navigationKey && (handled || interactionFlags.consumed);
        interactionFlags.navigationKey = false;
        interactionFlags.consumed = false;
        if (scrolled) {
            this.onInteraction.invoke();
        }
        return handled;
    }

    public final void handleTouch(MotionEvent motionEvent) {
        // Masked actions are 0 down, 1 up, 2 move, 3 cancel and 6 secondary pointer up. Up and
        // cancel both fall through to clearing the tracked pointer.
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    // A drag starts once vertical movement exceeds the touch slop and clearly dominates horizontal movement
                    int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                    if (!this.dragStarted && findPointerIndex >= 0) {
                        float abs = Math.abs(motionEvent.getX(findPointerIndex) - this.downX);
                        float abs2 = Math.abs(motionEvent.getY(findPointerIndex) - this.downY);
                        // With a slop of 8, dx 5 and dy 10 start a drag, since 10 > 8 and 10 > 6.
                        // dx 10 and dy 10 do not, because 10 is not above 12.
                        if (abs2 > this.touchSlop && abs2 > abs * 1.2f) {
                            this.dragStarted = true;
                            this.onInteraction.invoke();
                        }
                    }
                    return;
                }
                if (actionMasked != 3) {
                    // Tracking ends only when the tracked pointer lifts; other pointers' releases
                    // are ignored.
                    if (actionMasked == 6 && motionEvent.getPointerId(motionEvent.getActionIndex()) == this.activePointerId) {
                        this.activePointerId = -1;
                        return;
                    }
                    return;
                }
            }
            this.activePointerId = -1;
            return;
        }
        // onTouchDown runs on every first-finger down, before the new gesture state is recorded
        // from pointer index 0.
        this.onTouchDown.invoke();
        this.activePointerId = motionEvent.getPointerId(0);
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        this.dragStarted = false;
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        motionEvent.getClass();
        boolean onGenericMotionEvent = super.onGenericMotionEvent(motionEvent);
        // 8 is ACTION_SCROLL, as from a mouse wheel. It counts only when the base class handled
        // it.
        if (onGenericMotionEvent && motionEvent.getActionMasked() == 8) {
            this.onInteraction.invoke();
        }
        return onGenericMotionEvent;
    }

    @Override
    public final void onScrollChanged(int i, int i2, int i3, int i4) {
        super.onScrollChanged(i, i2, i3, i4);
        // Calls with unchanged coordinates are ignored, so the listener sees only real moves.
        if (i == i3 && i2 == i4) {
            return;
        }
        Transform transform = this.onScrollPositionChanged;
        if (transform != null) {
            transform.invoke(this);
        }
    }

    @Override
    public final boolean performAccessibilityAction(int i, Bundle bundle) {
        boolean performAccessibilityAction = super.performAccessibilityAction(i, bundle);
        // 4096 and 8192 are the scroll forward and scroll backward actions
        boolean scrollAction = i == 4096 || i == 8192 || i == AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP.getId() || i == AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN.getId();
        if (performAccessibilityAction && scrollAction) {
            this.onInteraction.invoke();
        }
        return performAccessibilityAction;
    }

    @Override
    public final boolean scrollInDirection(int i) {
        boolean q = super.scrollInDirection(i);
        InteractionFlags interactionFlags = this.keyFlags;
        // Only scrolls made while a navigation key is being handled are recorded.
        if (interactionFlags.navigationKey && q) {
            interactionFlags.consumed = true;
        }
        return q;
    }

    public final void setOnScrollPositionChanged(Transform transform) {
        this.onScrollPositionChanged = transform;
    }
}
