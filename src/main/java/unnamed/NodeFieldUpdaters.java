/*
 * Implements node and holder operations with atomic field updaters. Next and thread links are
 * written with lazySet, and state, result and child swaps use compareAndSet. All five updater
 * fields must be assigned before any method is called.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class NodeFieldUpdaters extends BaseDialog {

    public AtomicReferenceFieldUpdater threadUpdater;

    public AtomicReferenceFieldUpdater nextUpdater;

    public AtomicReferenceFieldUpdater childUpdater;

    public AtomicReferenceFieldUpdater stateUpdater;

    public AtomicReferenceFieldUpdater resultUpdater;

    @Override
    public final void setNext(Node node, Node node2) {
        // lazySet makes an ordered write without a full fence, so other threads may see the new
        // link only after a delay.
        this.nextUpdater.lazySet(node, node2);
    }

    @Override
    public final void setThread(Node node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casState(Holder holder, NodeState nodeState) {
        // nodeState is the expected current value. On success the state is always set to
        // NodeState.DONE.
        return this.stateUpdater.compareAndSet(holder, nodeState, NodeState.DONE);
    }

    @Override
    public final boolean casResult(Holder holder, Object obj, Object obj2) {
        return this.resultUpdater.compareAndSet(holder, obj, obj2);
    }

    @Override
    public final boolean casChild(Holder holder, Node node, Node node2) {
        return this.childUpdater.compareAndSet(holder, node, node2);
    }
}
