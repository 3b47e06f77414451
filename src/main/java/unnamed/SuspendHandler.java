/*
 * Suspend callback taking a result and a continuation, plus a helper that closes a channel with no
 * cause.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface SuspendHandler {
    public static void cancelChannel(ChannelSegment channel) {
        channel.closeOrCancel(null, false);
    }

    public abstract Object suspendWith(Object result, ContinuationImpl cont);
}
