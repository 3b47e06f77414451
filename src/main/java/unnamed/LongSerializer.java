/*
 * Stateless singleton serializer for long values, described as a primitive "kotlin.Long" of LONG
 * kind.
 */
package unnamed;

public final class LongSerializer implements Serializer {
    public static final LongSerializer INSTANCE = new LongSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Long", PrimitiveKind.LONG);

    @Override
    public final Object deserialize(ValueNode decoder) {
        return decoder.asLong();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Any Number is accepted and narrowed with longValue, so an Integer 5 becomes 5L and a
        // Double 2.7 becomes 2. A value that is not a Number fails the cast.
        encoder.encodeLong(((Number) value).longValue());
    }
}
