/*
 * Serializer for short values, described as the primitive kind kotlin.Short and shared through
 * INSTANCE.
 */
package unnamed;

public final class ShortSerializer implements Serializer {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Short", PrimitiveKind.SHORT);

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Object deserialize(ValueNode element) {
        return element.asShort();
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // Any Number is accepted and narrowed with shortValue, so out-of-range ints wrap, e.g.
        // 70000 becomes 4464.
        encoder.encodeShort(((Number) obj).shortValue());
    }
}
