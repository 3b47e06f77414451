/*
 * Collects an upstream stream for a downstream collector and picks the route from the capacity
 * field and the operator's context. Only when capacity is -3 does collect try shortcuts. It merges
 * the operator's context into the caller's. If the merge changes nothing, it collects in place
 * through collectInternal. If the merged context keeps the same Job, it runs under the merged
 * context through GlassUtils.callSuspending. Every other case goes through runSuspend with a
 * FlowCollectTask.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Unit;
import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class BufferedFlowOperator implements AsyncStream {
    /**
     * Context merged into the caller's context in collect; describe() leaves it out when it is
     * EmptyCoroutineContext.
     */
    public CoroutineContext context;
    /**
     * -3 is the only value that enables the context shortcuts in collect, and the only value
     * describe() omits.
     */
    public int capacity;
    public OverflowStrategy onBufferOverflow;
    public AsyncStream flow;
    public FlowSink sink;

    @Override
    public final Object collect(StreamCollector flow, Continuation completion) {
        int cap = this.capacity;
        Unit unitInstance = Unit.INSTANCE;

        if (cap == -3) {
            CoroutineContext ctx = ((ContinuationImpl) completion).context;
            ctx.getClass();

            Boolean booleanObj = Boolean.FALSE;
            CoroutineContext combinedCtx;

            // The Boolean fold result picks the merge: false uses plain plus, true goes through
            // QueueNodeBase.combineContexts.
            Object foldResult = this.context.fold(booleanObj, new ByteTag((byte) 4));
            if (!((Boolean) foldResult).booleanValue()) {
                combinedCtx = ctx.plus(this.context);
            } else {
                combinedCtx = QueueNodeBase.combineContexts(ctx, this.context, false);
            }

            // The merge changed nothing, so the collection runs in the caller's own context with
            // no switch.
            if (ObjectUtils.areEqual(combinedCtx, ctx)) {
                Object result = this.collectInternal(flow, (ContinuationImpl) completion);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unitInstance;
            } else {
                CoroutineContext.Key key = JobKey.KEY;
                // The switch path needs the same Job element in both contexts; a different Job
                // falls through to the general path at the end.
                if (ObjectUtils.areEqual(combinedCtx.get(key), ctx.get(key))) {
                    ctx.getClass();

                    StreamCollector collectFlow = flow;
                    // Collectors of these two types are passed on as they are; any other is
                    // wrapped together with the caller's context and that context's
                    // fetchInitialState value.
                    if (!(collectFlow instanceof SuspendDelegate) && !(collectFlow instanceof NoOpHandler)) {
                        UndispatchedContextCollector wrapper = new UndispatchedContextCollector();
                        wrapper.block = ctx;
                        wrapper.payload = QueueNodeBase.fetchInitialState(ctx);
                        wrapper.scope = new UriActionTask(collectFlow, null);
                        // Orders the stores into the wrapper's fields before the wrapper is used
                        // as the collector.
                        VarHandle.storeStoreFence();
                        collectFlow = wrapper;
                    }

                    CollectLambda collectLambda = new CollectLambda(this, null, (byte) 1);
                    Object continuation = QueueNodeBase.fetchInitialState(combinedCtx);

                    // Runs collectLambda under the merged context, handing it the collector and
                    // the initial state fetched for that context.
                    Object result = GlassUtils.callSuspending(
                            combinedCtx,
                            collectFlow,
                            continuation,
                            collectLambda,
                            (ContinuationImpl) completion
                    );
                    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unitInstance;
                }
            }
        }

        // Reached when capacity is not -3, or when the merged context carries a different Job.
        Object result = CommonUtilKt.runSuspend(
                new FlowCollectTask(flow, this, null),
                (ContinuationImpl) completion
        );
        // COROUTINE_SUSPENDED is passed up unchanged, and any other result becomes Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : unitInstance;
    }

    /**
     * Direct path taken when the merged context equals the caller's; it creates the same
     * FlowCollectTask as the general path.
     */
    public final Object collectInternal(StreamCollector flow, ContinuationImpl completion) {
        Object result = CommonUtilKt.runSuspend(
                new FlowCollectTask(flow, this, null),
                completion
        );
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final String describe() {
        ArrayList<String> parts = new ArrayList<>(4);
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

        if (this.context != emptyContext) {
            parts.add("context=" + this.context);
        }

        int cap = this.capacity;
        if (cap != -3) {
            parts.add("capacity=" + cap);
        }

        OverflowStrategy defaultOverflow = OverflowStrategy.SUSPEND;
        if (this.onBufferOverflow != defaultOverflow) {
            parts.add("onBufferOverflow=" + this.onBufferOverflow);
        }

        // Joins only the non-default parts with ", ", so capacity 8 with every other field at its
        // default gives BufferedFlowOperator[capacity=8].
        String joined = CollectionUtils.joinToString(parts, ", ", null, null, null, 62);
        return new StringBuilder(getClass().getSimpleName()).append('[').append(joined).append(']').toString();
    }

    @Override
    public final String toString() {
        // With every field at its default, the bracket is empty: "<flow> ->
        // BufferedFlowOperator[]".
        return this.flow + " -> " + this.describe();
    }
}
