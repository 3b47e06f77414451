/*
 * Presents a receive channel as a Flow by sending each collect call straight to emitAll. Each
 * received element therefore reaches only the collector that received it, rather than being copied
 * to every collector.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowEmitterAdapter implements Flow {
    public final ReceiveChannel delegate;
    private final Job job;

    public FlowEmitterAdapter(ReceiveChannel delegate) {
        this.delegate = delegate;
        job = null;
    }

    /**
     * Emits every element received from the channel to collector until the channel is closed.
     */
    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        return FlowKt.emitAll(collector, delegate, completion);
    }
}
