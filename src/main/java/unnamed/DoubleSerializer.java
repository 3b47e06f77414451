/*
 * Serializes Double values: decoding reads a double from the value node, and encoding unboxes any
 * Number and writes it as a double.
 */
package unnamed;

public final class DoubleSerializer implements Serializer {
    public static final DoubleSerializer INSTANCE = new DoubleSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Double", PrimitiveKind.DOUBLE);

    @Override
    public final Object deserialize(final ValueNode valueNode) {
        return valueNode.asDouble();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        // Any Number is accepted, so Integer 3 is written as 3.0; a non-Number fails the cast.
        encoder.encodeDouble(((Number) value).doubleValue());
    }
}
