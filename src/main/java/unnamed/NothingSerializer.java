/*
 * Serializer for a type with no values. Its descriptor is the shared NothingDescriptor, and both
 * deserialize and serialize always throw SerializationException without using the decoder or
 * encoder.
 */
package unnamed;

public final class NothingSerializer implements Serializer {

    public static final NothingSerializer INSTANCE = new NothingSerializer();
    public static final NothingDescriptor descriptor = NothingDescriptor.INSTANCE;

    @Override
    public final Object deserialize(ValueNode decoder) {
        throw new kotlinx.serialization.SerializationException("'kotlin.Nothing' does not have instances");
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        throw new kotlinx.serialization.SerializationException("'kotlin.Nothing' cannot be serialized");
    }
}
