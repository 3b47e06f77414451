/*
 * Encodes a value with Encoder.encodeInt and decodes it with ValueNode.asInt. Both directions
 * share one static PrimitiveDescriptor named kotlin.Int.
 */
package unnamed;

/**
 * kotlin.Int serializer (copy of kotlinx IntSerializer).
 */
public final class IntSerializer implements Serializer {
    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveKind.INT);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Any Number is narrowed by intValue, so a Long outside int range wraps. A non-Number
        // throws ClassCastException.
        encoder.encodeInt(((Number) value).intValue());
    }

    @Override
    public final Object deserialize(ValueNode decoder) {
        return decoder.asInt();
    }
}
