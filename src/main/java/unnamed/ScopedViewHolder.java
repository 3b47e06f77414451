package unnamed;

import android.view.View;

import java.util.ArrayList;

/**
 * A view scoped in a ChannelHost session: its registration scope, attach watcher, and the theme
 * resources it uses (owned when built for the view's own context).
 */
public final class ScopedViewHolder {
    public ArrayList pendingActions;
    public ArrayList registrations;
    public AttachStateWatcher attachWatcher;
    public ChannelHost session;
    public View view;
    public ProfileInstallHelper helper;
    public Errors logger;
    public RegistrationScope scope;
    public boolean ownsResources;
    public ThemeResourceCache resources;
    public boolean closed;

    public final void ensureOpen() {
        helper.checkOwnerThread();
        if (closed) {
            Errors.throwIllegalState("Scoped view closed");
        }
    }

    /** Enables the registration scope once the holder is fully wired. */
    public final void activate() {
        ensureOpen();
        scope.setEnabled(true);
    }
}
