package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.Objects;

/**
 * Adapts ChannelSegments.createSegment to a two-argument invoker.
 */
public final class CreateSegmentFunction extends FunctionReferenceImpl implements BinaryInvoker {
    public static final CreateSegmentFunction instance = new CreateSegmentFunction(2, ChannelSegments.class, "createSegment",
            "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long longValue = ((Number) obj).longValue();
        ChannelSegment channelSegment = (ChannelSegment) obj2;
        ChannelSegment channelSegment2 = ChannelSegments.EMPTY;
        // The previous segment's next must be non-null, or requireNonNull throws
        // NullPointerException.
        return new ChannelSegment(longValue, channelSegment, Objects.requireNonNull(channelSegment.next), 0);
    }
}
