/*
 * Serializes kotlin strings by handing them to the encoder's encodeString and reads them back with
 * the value node's asString. One shared INSTANCE and one static descriptor named kotlin.String
 * serve every use.
 */
package unnamed;

/**
 * kotlin.String serializer (copy of kotlinx StringSerializer).
 */
public final class StringSerializer implements Serializer {
    public static final StringSerializer INSTANCE = new StringSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.String", PrimitiveKind.STRING);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        encoder.encodeString((String) value);
    }

    @Override
    public final Object deserialize(ValueNode decoder) {
        return decoder.asString();
    }
}
