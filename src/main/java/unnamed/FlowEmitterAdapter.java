package unnamed;

public final class FlowEmitterAdapter implements Marker {
    public final ChannelBuffer delegate;
    private final JobHandle job;

    public FlowEmitterAdapter(ChannelBuffer delegate) {
        this.delegate = delegate;
        job = null;
    }

    /**
     * Forwards collection to the channel, ignores the channel's return value, and always reports
     * suspended to the caller.
     */
    @Override
    public final Object collect(Invoker collector, Continuation2 completion) {
        delegate.collect(collector, completion);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
