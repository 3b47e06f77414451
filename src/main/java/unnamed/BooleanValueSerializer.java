/*
 * Shared serializer for booleans: deserialize reads a ValueNode as a boolean, serialize casts the
 * value to Boolean and passes it to the encoder, and both report one primitive descriptor.
 */
package unnamed;

public final class BooleanValueSerializer implements Serializer {

    public static final BooleanValueSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    static {
        INSTANCE = new BooleanValueSerializer();
        // Built once in the static initializer, so every getDescriptor call returns the same
        // instance.
        descriptor = new PrimitiveDescriptor("kotlin.Boolean", PrimitiveKind.BOOLEAN);
    }

    @Override
    public final Object deserialize(ValueNode valueNode) {
        return valueNode.asBoolean();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        encoder.encodeBoolean((Boolean) obj);
    }
}
