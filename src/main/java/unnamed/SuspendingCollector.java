/*
 * Flow that delegates collection to a StateFlowImpl. It ignores what the delegate returns and
 * always reports COROUTINE_SUSPENDED to its caller.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendingCollector implements ExtendedMarker, Flow {
    public final StateFlowImpl delegate;
    private final Job job;

    public SuspendingCollector(StateFlowImpl stateFlow) {
        this.delegate = stateFlow;
        // job is always null in the code shown.
        this.job = null;
    }

    @Override
    public final Object collect(FlowCollector invoker, Continuation cont) {
        StateFlowImpl flow = this.delegate;
        flow.collect(invoker, cont);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
