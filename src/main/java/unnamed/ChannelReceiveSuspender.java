/*
 * Implements a has-next style receive on a segmented channel: it answers true when an element is
 * available, caching that element in result, or false once the channel is closed without a cause.
 * Each attempt claims a receiver ticket from the channel's RECEIVERS counter, maps it to a cell of
 * a BufferSegment and asks updateCellReceive what the cell holds. When nothing is ready, it parks
 * a CancellableContinuation, reached through accept, and completes it from the same retry logic.
 * result and continuation are the state shared across these calls.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ChannelReceiveSuspender implements IndexedConsumer {
    /**
     * Set only while receive is waiting; accept forwards to it, and it is cleared before cc is
     * resumed.
     */
    public CancellableContinuation continuation;
    public ChannelSegment channel;
    /**
     * Compared against ChannelSymbols.NO_RESULT and CLOSED; any other value is a received element.
     */
    public Object result;

    @Override
    public final void accept(Segment segment, int index) {
        CancellableContinuation c = this.continuation;
        if (c != null) {
            c.accept(segment, index);
        }
    }

    public final Object receive(ResumeContinuation cont) {
        ChannelSegment channel = this.channel;
        Object result = this.result;
        Outcome waiting = ChannelSymbols.NO_RESULT;
        // An element already cached by an earlier call answers true without touching the channel.
        if (result != waiting && result != ChannelSymbols.CLOSED) {
            return Boolean.TRUE;
        }

        BufferSegment segment = (BufferSegment) ChannelSegment.RECEIVE_SEGMENT.get(channel);

        while (true) {
            // Closure is checked before each new ticket; with no close cause the receive ends with
            // false, otherwise the cause is rethrown unchecked.
            if (channel.isClosedForReceive()) {
                this.result = ChannelSymbols.CLOSED;

                Throwable closeCause = channel.receiveCloseCause();
                if (closeCause == null) {
                    return false;
                }
                int recoveryMode = StackRecovery.mode;
                // sneakyThrow never returns normally; the outer throw exists only for the
                // compiler's flow analysis.
                throw ChannelReceiveSuspender.<RuntimeException>sneakyThrow(closeCause);
            }

            // getAndIncrement gives each ticket to exactly one receiver; for example, ticket
            // 2*SEGMENT_SIZE + 5 maps to segment 2, cell 5.
            long ticket = ChannelSegment.RECEIVERS.getAndIncrement(channel);
            long segmentId = ticket / ChannelSymbols.SEGMENT_SIZE;
            int cellIndex = (int) (ticket % ChannelSymbols.SEGMENT_SIZE);

            BufferSegment segWithId;
            if (segment.id == segmentId) {
                segWithId = segment;
            } else {
                segWithId = channel.findSegment(segmentId, segment);
                // A null segment sends the loop back for a fresh ticket, still starting from the
                // same segment.
                if (segWithId == null) continue;
                segment = segWithId;
            }

            // This first attempt passes no waiter; a SUSPEND answer is treated as impossible and
            // ends at the unreachable error below.
            Object state = channel.updateCellReceive(segWithId, cellIndex, ticket, null);
            Outcome s0send = ChannelSymbols.SUSPEND;

            if (state != s0send) {
                Outcome broken = ChannelSymbols.FAILED;
                // FAILED means the cell cannot be used; the segment is cleaned only when the
                // ticket is below sendersCount, and then a new ticket is tried.
                if (state == broken) {
                    if (ticket < channel.sendersCount()) {
                        segWithId.cleanPrevious();
                    }
                    continue;
                }
                if (state == ChannelSymbols.SUSPEND_NO_WAITER) {
                    // Stored in continuation before the retry that passes this as waiter, so
                    // accept can reach it if the cell parks the receiver.
                    CancellableContinuation cc = new CancellableContinuation(IntrinsicsKt.intercepted(cont), 1);
                    try {
                        continuation = cc;
                        Object result2 = channel.updateCellReceive(segWithId, cellIndex, ticket, this);
                        if (result2 == s0send) {
                            // Parked: accept passes the cell position on, and the answer comes
                            // through cc.
                            accept(segWithId, cellIndex);
                        } else if (result2 == broken) {
                            if (ticket < channel.sendersCount()) {
                                segWithId.cleanPrevious();
                            }
                            // Mirrors the outer loop, but it completes cc instead of returning,
                            // because the caller reads the answer from cc.getResult.
                            BufferSegment s = (BufferSegment) ChannelSegment.RECEIVE_SEGMENT.get(channel);
                            while (true) {
                                if (channel.isClosedForReceive()) {
                                    CancellableContinuation c = this.continuation;

                                    this.continuation = null;
                                    this.result = ChannelSymbols.CLOSED;

                                    Throwable closeCause = channel.receiveCloseCause();
                                    // Closed: resume with false, or with the close cause wrapped
                                    // as a failure.
                                    if (closeCause == null) {
                                        c.resumeWith(Boolean.FALSE);
                                    } else {
                                        c.resumeWith(CoreUtils.wrapThrowable(closeCause));
                                    }
                                    break;
                                }

                                long ticket2 = ChannelSegment.RECEIVERS.getAndIncrement(channel);
                                long segmentId2 = ticket2 / ChannelSymbols.SEGMENT_SIZE;
                                int cellIndex2 = (int) (ticket2 % ChannelSymbols.SEGMENT_SIZE);

                                BufferSegment segWithId2;
                                if (s.id == segmentId2) {
                                    segWithId2 = s;
                                } else {
                                    segWithId2 = channel.findSegment(segmentId2, s);
                                    if (segWithId2 == null) continue;
                                }

                                Object state2 = channel.updateCellReceive(segWithId2, cellIndex2, ticket2, this);
                                if (state2 == s0send) {
                                    accept(segWithId2, cellIndex2);
                                    break;
                                }
                                if (state2 == broken) {
                                    if (ticket2 < channel.sendersCount()) {
                                        segWithId2.cleanPrevious();
                                    }
                                    s = segWithId2;
                                } else {
                                    if (state2 == ChannelSymbols.SUSPEND_NO_WAITER) {
                                        // A waiter was supplied here, so SUSPEND_NO_WAITER should
                                        // not occur.
                                        throw new IllegalStateException("unexpected");
                                    }
                                    // Element taken: clean the segment, cache the element, drop
                                    // the waiter and resume with true.
                                    segWithId2.cleanPrevious();
                                    this.result = state2;
                                    this.continuation = null;
                                    cc.resume(Boolean.TRUE, null);
                                    break;
                                }
                            }
                        } else {
                            segWithId.cleanPrevious();
                            this.result = result2;
                            this.continuation = null;
                            cc.resume(Boolean.TRUE, null);
                        }
                    } catch (Throwable ex) {
                        // cc.releaseClaim runs before the exception propagates out of receive.
                        cc.releaseClaim();
                        throw ex;
                    }
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    return cc.getResult();
                }
                // An element was available at once, so it is cached and true is returned without
                // suspending.
                segWithId.cleanPrevious();
                this.result = state;
                return Boolean.TRUE;
            }

            Errors.throwIllegalState("unreachable");
            return null;
        }
    }

    // Rethrows the close cause without declaring it as a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
