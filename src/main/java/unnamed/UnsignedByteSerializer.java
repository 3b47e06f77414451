/*
 * Encodes and decodes an unsigned byte through an inline descriptor wrapping the plain byte
 * serializer, so the stored form is the signed byte with the same bits.
 */
package unnamed;

/**
 * kotlin.UByte serializer (copy of kotlinx UByteSerializer): the byte is written inline as is.
 */
public final class UnsignedByteSerializer implements Serializer {
    public static final UnsignedByteSerializer INSTANCE = new UnsignedByteSerializer();
    public static final TaggedDescriptor descriptor = ModuleUtils.newTaggedDescriptor(ByteSerializer.INSTANCE, "kotlin.UByte");

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The value must be an UnsignedByte; any other type fails here with a ClassCastException.
        encoder.encodeInline(descriptor).encodeByte(((UnsignedByte) value).data);
    }

    @Override
    public final Object deserialize(ValueNode decoder) {
        return UnsignedByte.fromByte(decoder.withKey(descriptor).asByte());
    }
}
