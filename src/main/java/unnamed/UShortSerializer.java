/*
 * Serializer for UShort that writes and reads the wrapped short through an inline descriptor named
 * "kotlin.UShort" built on ShortSerializer.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class UShortSerializer implements Serializer
{
    public static final UShortSerializer INSTANCE;
    public static final TaggedDescriptor descriptor;

    static {
        INSTANCE = new UShortSerializer();
        descriptor = ModuleUtils.newTaggedDescriptor(ShortSerializer.INSTANCE, "kotlin.UShort");
    }

    @Override
    public Object deserialize(final ValueNode decoder) {
        // The raw 16 bits are kept without sign conversion, so values above 32767 travel as
        // negative shorts.
        final short value = decoder.withKey(UShortSerializer.descriptor).asShort();
        final UShort uShort = new UShort();
        uShort.data = value;
        // The fence makes data visible before the object is returned.
        VarHandle.storeStoreFence();
        return uShort;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return UShortSerializer.descriptor;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        final short data = ((UShort) value).data;
        encoder.encodeInline(UShortSerializer.descriptor).encodeShort(data);
    }
}
