/*
 * Kotlin function reference to ChannelSegments.createSegment with arity two, usable wherever a
 * two-argument invoker is expected.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CreateSegmentFunction extends FunctionReferenceImpl implements BinaryInvoker {
    public static final CreateSegmentFunction instance = new CreateSegmentFunction(2, ChannelSegments.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    /**
     * Expects a Number id and the previous segment, which must be non-null because its channel is
     * read; the id is narrowed with longValue, and the new segment gets 0 as its last argument.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        ChannelSegment channelSegment = (ChannelSegment) obj2;
        ChannelSegment channelSegment2 = ChannelSegments.EMPTY;
        // The new segment belongs to the same channel as the previous one.
        return new ChannelSegment(longValue, channelSegment, channelSegment.getChannel(), 0);
    }
}
