/*
 * Continuation for a channel receive that suspended with no waiter. When resumed, it records the
 * result, sets the label's top bit and calls the channel's receive path again. An outcome that
 * does not suspend is boxed as a ChannelResult.
 */
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCall extends ContinuationImpl {
    public Object result;
    public int label;
    public final BufferedChannel channel;

    public SuspendCall(BufferedChannel channel, ContinuationImpl continuation) {
        super(continuation);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        Object receive = this.channel.receiveCatchingOnNoWaiterSuspend(null, 0, 0L, this);
        if (receive == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return receive;
        }
        return ChannelResult.box(receive);
    }
}
