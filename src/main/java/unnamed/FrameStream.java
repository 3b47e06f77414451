package unnamed;

/**
 * One owner's frame channel in a FrameLoop. While active, the loop requests a frame and hands it
 * to the channel; closing takes the stream out of the loop and runs its close listener.
 */
public final class FrameStream implements AutoCloseable {
    public FrameLoop loop;
    public ExecutionContext scope;
    public Object owner;
    public PostedActionRunner channel;
    public DispatchTask3 closeListener;
    public boolean active;
    /** Work queued for the stream's frame; flushed before a frame is sent. */
    public final PendingWork sink = new PendingWork();

    /** No frame is sent: the stream stops asking the loop for frames. */
    public final void advance() {
        active = false;
    }

    @Override
    public final void close() {
        scope.checkOwnerThread();
        if (channel == null) {
            return;
        }
        channel = null;
        active = false;
        loop.callbacks.remove(this);
        DispatchTask3 listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.run();
        }
    }
}
