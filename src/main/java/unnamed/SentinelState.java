package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The latest values of two flows joined by transform (kotlinx combine): it emits each time either
 * side has a new value, once both have one.
 */
public final class SentinelState implements Flow {
    public final Flow upstream;
    public final Flow downstream;
    public final Function3 transform;

    public SentinelState(Flow upstream, Flow downstream, Function3 transform) {
        this.upstream = upstream;
        this.downstream = downstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return FlowKt.combine(upstream, downstream, transform).collect(collector, continuation);
    }
}
