/*
 * Encodes a Byte by narrowing any Number to a byte, and decodes one by asking the decoder node for
 * a byte; descriptor names the kind as kotlin.Byte.
 */
package unnamed;

/**
 * kotlin.Byte serializer (copy of kotlinx ByteSerializer).
 */
public final class ByteSerializer implements Serializer {
    public static final ByteSerializer INSTANCE = new ByteSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Byte", PrimitiveKind.BYTE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Narrowing keeps the low eight bits, so a boxed Integer 300 is written as 44.
        encoder.encodeByte(((Number) value).byteValue());
    }

    @Override
    public final Object deserialize(ValueNode decoder) {
        return decoder.asByte();
    }
}
