/*
 * Runs the block as a suspending call with the given value, state and scope, reporting only
 * whether that call suspended.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.Unit;

public final class UndispatchedContextCollector implements Invoker {
    public Object state;
    public UriActionTask scope;
    public CoroutineContext block;

    @Override
    public final Object invoke(Object obj, ContinuationImpl continuationHolder) {
        // A result other than COROUTINE_SUSPENDED means the call completed at once, and its value
        // is dropped.
        Object coroutine = GlassUtils.callSuspending(this.block, obj, this.state, this.scope, continuationHolder);
        // The suspension marker is passed through unchanged; any other result becomes Unit.INSTANCE.
        return coroutine == CoroutineSingletons.COROUTINE_SUSPENDED ? coroutine : Unit.INSTANCE;
    }
}
