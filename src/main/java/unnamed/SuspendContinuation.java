/*
 * Holds the suspension frame for BufferedChannel.collectTo: the fields carry its saved state and
 * label between resumptions. When the coroutine resumes, the result is stored, the sign bit of
 * label is set, and collectTo is entered again with this same frame.
 */
package unnamed;

import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Invoker downstream;
    public BufferedChannel invokeSuspend;
    public final BufferedChannel outer;
    public int label;
    public Job task;
    public ResultState resultState;
    public Object result;

    public SuspendContinuation(BufferedChannel bufferedChannel, Continuation completion) {
        super(completion);
        this.outer = bufferedChannel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        BufferedChannel.collectTo(this.outer, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
