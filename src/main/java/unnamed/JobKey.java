package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

/**
 * Context keys of the coroutine copy; kind tells them apart (0 the Job, 1 the exception handler).
 */
public final class JobKey implements CoroutineContext.Key {
    public static final JobKey KEY = new JobKey((byte) 0);
    public static final JobKey JOB_KEY = KEY;
    public static final JobKey exceptionHandlerKey = new JobKey((byte) 1);
    /** Dispatchers sit in the context under the real interceptor key, so ContinuationImpl finds them. */
    public static final ContinuationInterceptor.Key INTERCEPTOR_KEY = ContinuationInterceptor.Key;

    /** Markers a JSON path stack (SlotTable.path) holds in place of a map key: debug info off, or no key. */
    public static final Object DEBUG_INFO_DISABLED = new Object();
    public static final Object HIDDEN_SENTINEL = new Object();

    public final byte kind;

    public JobKey(byte kind) {
        this.kind = kind;
    }
}
