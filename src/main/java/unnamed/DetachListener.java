package unnamed;

import android.view.View;

/**
 * Ties a view's insets binding to its glass session: the view and the attach listener to take off
 * it when the binding closes, the session whose closing ends the binding, and the logger failures
 * are reported to.
 */
public final class DetachListener implements AutoCloseable {
    public View view;
    public View.OnAttachStateChangeListener listener;
    public ViewSessionManager state;
    public AbstractLogger logger;

    public final boolean isAttached() {
        return view != null && view.isAttachedToWindow();
    }

    @Override
    public final void close() {
        View bound = view;
        if (bound != null && listener != null) {
            bound.removeOnAttachStateChangeListener(listener);
        }
    }
}
