/*
 * Resumption frame for ScopedFlowCollector.invoke: on resume it stores the result, sets its
 * sign-bit flag, and re-enters invoke with a null first argument and this frame.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InvokeContinuation extends ContinuationImpl {
    public Object input;
    public Object inputValue;
    public int labelBits;
    public final ScopedFlowCollector owner;

    public InvokeContinuation(ScopedFlowCollector owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        inputValue = result;
        labelBits |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
