/*
 * Continuation frame for ChannelSegment.receiveSuspend: it stores the resumed result in input and,
 * on resume, calls receiveSuspend again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DispatchContinuation extends ContinuationImpl {
    public Object input;
    public int labelBits;
    public final ChannelSegment owner;

    public DispatchContinuation(ChannelSegment owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        input = result;
        // The sign bit marks this frame as resuming. A suspension marker is passed straight back;
        // any other result is wrapped by ResultWrapper.wrap.
        labelBits |= Integer.MIN_VALUE;
        Object r = ChannelSegment.receiveSuspend(owner, this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return r;
        }
        return ResultWrapper.wrap(r);
    }
}
