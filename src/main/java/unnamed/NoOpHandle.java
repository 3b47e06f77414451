/*
 * Child handle linked to no job: getParent returns null and the handle prints as
 * "NonDisposableHandle". It holds no state, so one shared instance serves every caller.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;

/**
 * Shared singleton. dispose does nothing, and childCancelled always returns false.
 */
public final class NoOpHandle implements ChildHandle {
    public static final NoOpHandle INSTANCE = new NoOpHandle();

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        return false;
    }

    @Override
    public final Job getParent() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonDisposableHandle";
    }
}
