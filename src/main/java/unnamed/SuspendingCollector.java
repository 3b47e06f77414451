package unnamed;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendingCollector implements ExtendedMarker, Flow {
    public final MutableStateFlow2 delegate;
    private final Job job;

    public SuspendingCollector(MutableStateFlow2 stateFlow) {
        this.delegate = stateFlow;
        this.job = null;
    }

    /**
     * Forwards collection to the state flow and always reports suspension, never a value.
     */
    @Override
    public final Object collect(FlowCollector invoker, Continuation cont) {
        MutableStateFlow2 flow = this.delegate;
        flow.collect(invoker, cont);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
