package unnamed;

public final class SuspendingCollector implements ExtendedMarker, Marker {
    public final StateFlowImpl delegate;
    private final Job job;

    public SuspendingCollector(StateFlowImpl stateFlow) {
        this.delegate = stateFlow;
        this.job = null;
    }

    /**
     * Forwards collection to the state flow and always reports suspension, never a value.
     */
    @Override
    public final Object emit(Invoker invoker, Continuation2 cont) {
        StateFlowImpl flow = this.delegate;
        flow.collect(invoker, cont);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
