/*
 * Runnable queued for a WrappedDrawable that runs its task only when it is still scheduled and the
 * host still matches what it captured. Otherwise the host drops the entry.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.IdentityHashMap;

public final class ScheduledDrawableTask implements Runnable {
    public WeakReference callbackRef;
    public WrappedDrawable host;
    public Drawable drawable;
    public Runnable task;
    public boolean scheduled;

    @Override
    public final void run() {
        Runnable action = this.task;
        WrappedDrawable host = this.host;
        IdentityHashMap scheduledActions = host.scheduledActions;
        host.checkOwnerThread();
        if (this.scheduled) {
            WeakReference callbackRef = this.callbackRef;
            Drawable.Callback callback = (Drawable.Callback) callbackRef.get();
            // Runs only if the drawable is still an active child, the host is visible and the
            // weakly held callback is still the host's current callback; failing any of these,
            // removeScheduled discards this entry.
            if (host.isActiveChild(this.drawable) && host.isVisible() && callback != null && callback == host.getCallback()) {
                ArrayList list = (ArrayList) scheduledActions.get(action);
                // Bookkeeping comes first: this entry leaves its action's list, the count drops,
                // an empty list is removed, and only then does the action run.
                if (list != null && list.remove(this)) {
                    host.scheduledCount--;
                    if (list.isEmpty()) {
                        scheduledActions.remove(action);
                    }
                    this.scheduled = false;
                    action.run();
                }
            } else {
                host.removeScheduled(this);
            }
        }
    }
}
