/*
 * Links a child job to its parent. Cancellation coming up from the child goes to the job returned
 * by getJob. A failure tells parentJob2 that this job was cancelled.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.Job;

public final class ChildCancelHandler extends AbstractJobNode implements ChildHandle {
    public ChildJob parentJob2;

    @Override
    public final boolean childCancelled(Throwable cause) {
        return getJob().cancelFromChild(cause);
    }

    @Override
    public final Job getParent() {
        return getJob();
    }

    @Override
    public final boolean isCancelling() {
        // Always reports true, whatever the job's state.
        return true;
    }

    @Override
    public final void onFailure(Throwable cause) {
        this.parentJob2.parentCancelled(getJob());
    }
}
