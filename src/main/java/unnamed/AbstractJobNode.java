/*
 * Removes a completion node from the JobSupport state it sits in. When this node alone is the
 * job's state, dispose swaps that state for EMPTY_ACTIVE with a compare-and-swap loop. When the
 * state is another ExpandableTarget with a non-null getSpec, dispose sets this node's next pointer
 * to the successor's RemovedMarker and then calls resumeJob on that successor. Any other state
 * makes dispose return without a change. parentJob must be set before dispose or toString runs,
 * because both go through getJob.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import java.lang.invoke.VarHandle;

import sun.misc.Unsafe;

/**
 * Completion node held in a job's state. dispose() detaches it.
 */
public abstract class AbstractJobNode extends ParentState implements DisposableHandle, ExpandableTarget {
    /**
     * Owning job, read by getJob; getJob reports it as uninitialized when it is still null.
     */
    public JobSupport parentJob;

    @Override
    public final void dispose() {
        JobSupport job = getJob();
        Object sampler;
        EmptyState sealedStateC;
        do {
            sampler = job.getState();
            if (!(sampler instanceof AbstractJobNode)) {
                // A state that is neither a node nor a target with a spec is left alone, and
                // dispose returns.
                if (sampler instanceof ExpandableTarget && ((ExpandableTarget) sampler).getSpec() != null) {
                    Object g;
                    ParentState successor;
                    Unsafe unsafe;
                    RemovedMarker meOrNull;
                    // Unlink this node by swinging its next pointer to a removal marker.
                    do {
                        g = nextNode();
                        // A next pointer that is already a RemovedMarker, or that points back at
                        // this node, ends the removal with nothing changed.
                        if (g instanceof RemovedMarker) {
                            return;
                        }
                        if (g == this) {
                            return;
                        }
                        g.getClass();
                        successor = (ParentState) g;
                        unsafe = UnsafeHolder.UNSAFE;
                        long offset = ParentState.REMOVED_REF_OFFSET;
                        // The marker already stored on the successor is reused; a new one is made
                        // and stored only when none is there yet.
                        meOrNull = (RemovedMarker) unsafe.getObjectVolatile(successor, offset);
                        if (meOrNull == null) {
                            meOrNull = new RemovedMarker();
                            meOrNull.item = successor;
                            // Makes the marker's item field visible before the marker itself is
                            // published on the successor.
                            VarHandle.storeStoreFence();
                            unsafe.putObjectVolatile(successor, offset, meOrNull);
                        }
                    } while (!unsafe.compareAndSwapObject(this, ParentState.NEXT_OFFSET, g, meOrNull));
                    successor.resumeJob();
                    return;
                }
                return;
            }
            // The state is some other single node, so this one is not held there and there is
            // nothing to detach.
            if (sampler != this) {
                return;
            }
            // This node is the whole state, so it is replaced with EMPTY_ACTIVE.
            sealedStateC = CommonUtilKt.EMPTY_ACTIVE;
        } while (!UnsafeHolder.UNSAFE.compareAndSwapObject(job, JobSupport.STATE_OFFSET, sampler, sealedStateC));
    }

    public final JobSupport getJob() {
        JobSupport parentJob2 = this.parentJob;
        if (parentJob2 != null) {
            return parentJob2;
        }
        ObjectUtils.throwUninitialized("job");
        throw null;
    }

    @Override
    public final TrueSingleton getSpec() {
        // Returns null, so a node never counts as a target whose spec must be unlinked.
        return null;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    public boolean isCancelling() {
        return false;
    }

    public abstract void onFailure(Throwable th);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '@' + CoroutineUtilKt.hexIdentity(this) + "[job@" + CoroutineUtilKt.hexIdentity(getJob()) + ']';
    }
}
