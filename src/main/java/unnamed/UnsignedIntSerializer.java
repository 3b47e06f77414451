/*
 * Encodes and decodes an unsigned int through an inline descriptor over the int serializer, so the
 * stored form is the int holding the same 32 bits.
 */
package unnamed;

/**
 * kotlin.UInt serializer (copy of kotlinx UIntSerializer): the int is written inline as is.
 */
public final class UnsignedIntSerializer implements Serializer {
    public static final UnsignedIntSerializer INSTANCE = new UnsignedIntSerializer();
    public static final TaggedDescriptor descriptor = ModuleUtils.newTaggedDescriptor(IntSerializer.INSTANCE, "kotlin.UInt");

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        encoder.encodeInline(descriptor).encodeInt(((UnsignedInt) value).value);
    }

    @Override
    public final Object deserialize(ValueNode decoder) {
        UnsignedInt result = new UnsignedInt();
        // Each decode builds a new UnsignedInt holding the int read through the inline descriptor,
        // with its bits unchanged.
        result.value = decoder.withKey(descriptor).asInt();
        return result;
    }
}
