package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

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
    /** The container binding closed by TypedRunnable kind 12: its closeables, listeners and host. */
    public final ArrayList pendingCloseables = new ArrayList();
    public final ArrayList listeners = new ArrayList();
    public FrameLayout container;
    public ChannelHost host;
    public Object insetsListener;
    public boolean ownsResource;
    public AutoCloseable resource;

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
