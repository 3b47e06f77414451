/*
 * Window.Callback that places itself in front of a delegate. Every callback except
 * dispatchTouchEvent goes straight to delegate, with null checks on menu and menu-item arguments.
 * Touch events go to touchCallback by way of an ElasticGestureHandler. All three fields are set
 * from outside and must be non-null before the window calls in. When the handler is detached the
 * event skips it; otherwise the handler gets the event plus a forwarding step, and a throw cancels
 * its gesture.
 */
package unnamed;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.lang.invoke.VarHandle;

/**
 * Forwards every window callback to a delegate, except touch events, which are routed
 * through a gesture handler unless it is detached.
 */
public final class WindowCallbackWrapper implements Window.Callback {

    /**
     * Receives all non-touch callbacks; each forward dereferences it.
     */
    public Window.Callback delegate;

    /**
     * Kept separate from delegate; only touch events reach it.
     */
    public Window.Callback touchCallback;

    public ElasticGestureHandler gestureHandler;

    @Override
    public final boolean dispatchGenericMotionEvent(final MotionEvent event) {
        return this.delegate.dispatchGenericMotionEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        return this.delegate.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(final KeyEvent event) {
        return this.delegate.dispatchKeyShortcutEvent(event);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        return this.delegate.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event) {
        // A null event fails before any field is read.
        if (event == null) {
            throw new NullPointerException();
        }
        final ElasticGestureHandler handler = this.gestureHandler;
        final Window.Callback touchCb = this.touchCallback;
        // Wraps touchCallback as the forwarding step. When the handler is detached it is called
        // directly and its Boolean result returned; otherwise it is passed to handler.onTouchEvent
        // with the event.
        final ModuleHooks callTouch = new ModuleHooks((byte) 6);
        callTouch.state = touchCb;
        // Orders the write of state before callTouch is handed to the handler.
        VarHandle.storeStoreFence();
        if (handler.detached) {
            return ((Boolean) callTouch.invoke(event)).booleanValue();
        }
        try {
            return handler.onTouchEvent(event, callTouch);
        } catch (final Throwable throwable) {
            // A failing dispatch cancels the handler's gesture before the same error propagates.
            handler.cancelGesture();
            throw throwable;
        }
    }

    @Override
    public final boolean dispatchTrackballEvent(final MotionEvent event) {
        return this.delegate.dispatchTrackballEvent(event);
    }

    @Override
    public final void onActionModeFinished(final ActionMode mode) {
        this.delegate.onActionModeFinished(mode);
    }

    @Override
    public final void onActionModeStarted(final ActionMode mode) {
        this.delegate.onActionModeStarted(mode);
    }

    @Override
    public final void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public final void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public final boolean onCreatePanelMenu(final int featureId, final Menu menu) {
        // A null menu or item fails here with NullPointerException instead of reaching the
        // delegate; the same check guards the other menu callbacks below.
        if (menu == null) {
            throw new NullPointerException();
        }
        return this.delegate.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public final View onCreatePanelView(final int featureId) {
        return this.delegate.onCreatePanelView(featureId);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public final boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        if (item == null) {
            throw new NullPointerException();
        }
        return this.delegate.onMenuItemSelected(featureId, item);
    }

    @Override
    public final boolean onMenuOpened(final int featureId, final Menu menu) {
        if (menu == null) {
            throw new NullPointerException();
        }
        return this.delegate.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onPanelClosed(final int featureId, final Menu menu) {
        if (menu == null) {
            throw new NullPointerException();
        }
        this.delegate.onPanelClosed(featureId, menu);
    }

    @Override
    public final boolean onPreparePanel(final int featureId, final View view, final Menu menu) {
        if (menu == null) {
            throw new NullPointerException();
        }
        return this.delegate.onPreparePanel(featureId, view, menu);
    }

    @Override
    public final boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    public final void onWindowAttributesChanged(final WindowManager.LayoutParams attrs) {
        this.delegate.onWindowAttributesChanged(attrs);
    }

    @Override
    public final void onWindowFocusChanged(final boolean hasFocus) {
        this.delegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(final ActionMode.Callback callback) {
        return this.delegate.onWindowStartingActionMode(callback);
    }

    /**
     * The SearchEvent overload forwards to the matching delegate overload, not to the no-argument
     * one.
     */
    @Override
    public final boolean onSearchRequested(final SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    /**
     * The typed overload passes the action mode type through to the delegate unchanged.
     */
    @Override
    public final ActionMode onWindowStartingActionMode(final ActionMode.Callback callback,
                                                                     final int type) {
        return this.delegate.onWindowStartingActionMode(callback, type);
    }
}
