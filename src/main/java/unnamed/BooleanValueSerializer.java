package unnamed;

/**
 * Stateless singleton pairing a Boolean value with its primitive descriptor.
 */
public final class BooleanValueSerializer implements Serializer {

    public static final BooleanValueSerializer INSTANCE;
    public static final PrimitiveDescriptor descriptor;

    static {
        INSTANCE = new BooleanValueSerializer();
        descriptor = new PrimitiveDescriptor("kotlin.Boolean", MatrixOps.BOOLEAN);
    }

    @Override
    public final Object deserialize(ValueNode valueNode) {
        return valueNode.asBoolean();
    }

    @Override
    public final TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(OutputEncoder encoder, Object obj) {
        // obj must be a Boolean, or the cast throws ClassCastException.
        encoder.writeBoolean((Boolean) obj);
    }
}
