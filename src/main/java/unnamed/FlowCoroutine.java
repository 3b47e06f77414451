/*
 * Coroutine that carries on a completion in a given context; it reports cancellation causes as
 * handled and passes every other failure to finish.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class FlowCoroutine extends ChildContinuation {
    public FlowCoroutine(Continuation completion, CoroutineContext context) {
        super(completion, context);
    }

    @Override
    public final boolean handles(Throwable cause) {
        // A CancellationException returns true without cancelling this coroutine.
        if (cause instanceof CancellationException) {
            return true;
        }
        // The boolean from the inherited finish is what callers get as the handled answer.
        return finish(cause);
    }
}
