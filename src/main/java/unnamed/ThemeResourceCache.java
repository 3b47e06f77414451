package unnamed;

import android.content.Context;

/**
 * Theme resources of one context, bound to the owner thread of the session's helper.
 */
public final class ThemeResourceCache implements AutoCloseable {
    public final Guard guard;
    public final ThemeState state = new ThemeState();
    public Context context;

    public ThemeResourceCache(ProfileInstallHelper helper, Context context, String snapshotId) {
        guard = new Guard(helper);
        this.context = context;
        state.snapshotId = snapshotId;
    }

    @Override
    public final void close() {
        guard.check();
        context = null;
    }

    /** Every read of the cache happens on the helper's owner thread. */
    public static final class Guard {
        public final ProfileInstallHelper owner;

        public Guard(ProfileInstallHelper owner) {
            this.owner = owner;
        }

        public final void check() {
            owner.checkOwnerThread();
        }
    }
}
