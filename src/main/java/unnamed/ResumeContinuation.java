/*
 * Continuation frame for the suspending consumeEach call; its fields keep that call's values
 * across suspension points.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public ChannelReceiveSuspender callSite;
    public FlowSource flow;
    public Invoker owner;
    public Object result;
    public boolean started;
    public int label;

    public ResumeContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-enters consumeEach with only this frame, which resumes from label and result.
        return CoroutineUtilKt.consumeEach(null, null, false, this);
    }
}
