/*
 * Invoker that runs delegate.suspendWith and reports only whether it suspended.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Unit;

public final class SuspendDelegate implements Invoker {
    public BaseJob delegate;

    @Override
    public final Object invoke(Object input, ContinuationImpl continuation) {
        Object result = delegate.suspendWith(input, continuation);
        // The suspension marker passes through; any completed result is discarded and replaced by
        // Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
