/*
 * Kotlin coroutine frame that saves the value it is resumed with and re-enters
 * GlassUtils.callSuspending, passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class RetryingContinuation extends ContinuationImpl {
    public Object input;
    public int stateFlags;
    public Object firstArg;
    public CoroutineContext owner;
    public Object result;

    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sets the sign bit (Integer.MIN_VALUE) in stateFlags, leaving the other bits unchanged,
        // before re-entering the call.
        this.stateFlags |= Integer.MIN_VALUE;
        return GlassUtils.callSuspending(null, null, null, null, this);
    }

    public RetryingContinuation(Continuation completion) {
        super(completion);
    }
}
