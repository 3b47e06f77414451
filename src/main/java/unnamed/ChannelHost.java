package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * Hosts the frame channels of a window: the subscriptions it has open (each removes itself when
 * it closes).
 */
public final class ChannelHost implements AutoCloseable {
    /** The host bound to each window, as WeakReference values; closing removes its own entry. */
    public static final WeakHashMap registry = new WeakHashMap();
    public final ArrayList subscriptions = new ArrayList();
    public final ArrayList pendingInstall = new ArrayList();
    public final HostFlag activeState = new HostFlag();
    public final HostFlag gate = new HostFlag();
    public final PendingWork frames = new PendingWork();
    public View rootView;
    public Window rootWindow;
    public Object insetsListener;
    public Object frameListener;
    public View.OnAttachStateChangeListener listener;
    public DetachListener detachListener;
    public FrameLoop loop;
    public boolean hasLoop;
    public int state;
    /** The session's owner-thread context and the helper built on its Handler. */
    public final ExecutionContext scope;
    public final ProfileInstallHelper helper;
    public final Errors logger;
    public final Context context;
    public final ThemeResourceCache resources;
    public final ArrayList scopedViews = new ArrayList();
    public boolean closed;

    /** Binds the session to the window, which refers back to it through the registry (state 3). */
    public ChannelHost(ExecutionContext scope, FrameLoop loop, Window window, HostActivity host, String packageName, Errors logger) {
        scope.checkOwnerThread();
        this.scope = scope;
        this.loop = loop;
        hasLoop = true;
        helper = new ProfileInstallHelper((byte) 9);
        helper.state = scope.data;
        this.logger = logger;
        context = host;
        resources = new ThemeResourceCache(helper, host, packageName);
        rootWindow = window;
        rootView = window.getDecorView();
        registry.put(window, new WeakReference<>(this));
        state = 3;
    }

    public final void ensureOpen() {
        scope.checkOwnerThread();
        if (closed) {
            Errors.throwIllegalState("Session closed");
        }
    }

    /** Runs the work queued for the host's frames. */
    public final void pump() {
        frames.flush();
    }

    /** Called before a new subscription is made, so it starts after the queued work. */
    public final void attach() {
        pump();
    }

    @Override
    public final void close() {
        closed = true;
        TypedRunnable closer = new TypedRunnable((byte) 13);
        closer.target = this;
        closer.run();
    }
}
