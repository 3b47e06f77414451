package unnamed;

public final class WaiterNode {

    public static final WaiterNode SENTINEL = new WaiterNode(0);

    public volatile Thread thread;

    public volatile WaiterNode next;

    /**
     * Records the creating thread, so the node must be built on the thread it stands for.
     */
    public WaiterNode() {
        WaitableFuture.ATOMIC_HELPER.setThread(this, Thread.currentThread());
    }

    // Leaves the thread unset; used for the sentinel.
    public WaiterNode(final int unused) {
    }
}
