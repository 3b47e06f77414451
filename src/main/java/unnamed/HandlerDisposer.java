package unnamed;

/**
 * Detaches the completion handlers an awaitAll installed, once it has its answer.
 */
public final class HandlerDisposer {
    public final ChildCompletionHandler[] nodes;

    public HandlerDisposer(ChildCompletionHandler[] nodes) {
        this.nodes = nodes;
    }

    public final void disposeAll() {
        for (ChildCompletionHandler node : this.nodes) {
            node.pendingHandle.dispose();
        }
    }
}
