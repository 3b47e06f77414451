package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A dispatcher failed while dispatching a task (kotlinx DispatchException); cause is its failure.
 */
public final class JobCancelledException extends RuntimeException {
    public final Throwable cause;

    public JobCancelledException(Throwable cause, BaseDispatcher dispatcher, CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, cause);
        this.cause = cause;
    }
}
