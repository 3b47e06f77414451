/*
 * Serializer for Kotlin Float values. serialize writes any Number as a float through the encoder,
 * and deserialize reads a float from a parsed value node; both share one primitive descriptor.
 */
package unnamed;

public final class FloatSerializer implements Serializer {
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Float", PrimitiveKind.FLOAT);

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // Any Number is accepted, and doubles or longs are narrowed to float with possible loss of
        // precision.
        float floatValue = ((Number) obj).floatValue();
        encoder.encodeFloat(floatValue);
    }

    @Override
    public final Object deserialize(ValueNode jsonElement) {
        return jsonElement.asFloat();
    }
}
