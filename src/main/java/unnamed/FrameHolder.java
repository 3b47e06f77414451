package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A frame with no state of its own: the result passes straight through.
 */
public final class FrameHolder extends ContinuationImpl {
    public FrameHolder(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }

    /** Passes the result on to the completion unchanged. */
    @Override
    public final Object invokeSuspend(Object result) {
        return result;
    }
}
