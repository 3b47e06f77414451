/*
 * Adapts long arrays to ArraySerializer, with LongSerializer for the elements. Encoding writes the
 * first count entries through the encoder. Decoding works on a LongArrayBuilder, either new or
 * seeded from an existing array by toBuilder, and readElement appends each decoded long to it.
 */
package unnamed;

public final class LongArrayCodec extends ArraySerializer {
    public static final LongArrayCodec INSTANCE = new LongArrayCodec(LongSerializer.INSTANCE);

    public LongArrayCodec(Serializer serializer) {
        super(serializer);
    }

    @Override
    public final int sizeOf(Object array) {
        long[] longs = (long[]) array;
        // getClass() here only forces a NullPointerException when the array is null.
        longs.getClass();
        return longs.length;
    }

    @Override
    public final void readElement(ValueAccessor accessor, int index, Object target) {
        LongArrayBuilder builder = (LongArrayBuilder) target;
        builder.getClass();
        long value = accessor.getLong(this.descriptor, index);
        // Capacity is ensured first, then the value is written at index size and size grows by
        // one.
        BufferBase.ensureCapacityForAppend(builder);
        builder.data[builder.size++] = value;
    }

    @Override
    public final Object toBuilder(Object source) {
        long[] longs = (long[]) source;
        longs.getClass();
        LongArrayBuilder builder = new LongArrayBuilder();
        // The builder adopts the given array itself as its backing store, with size set to its
        // full length, before ensureCapacity(10) is called.
        builder.data = longs;
        builder.size = longs.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new long[0];
    }

    @Override
    public final void writeContent(Encoder encoder, Object array, int count) {
        long[] longs = (long[]) array;
        encoder.getClass();
        longs.getClass();
        for (int index = 0; index < count; index++) {
            long value = longs[index];
            encoder.encodeLongElement(this.descriptor, index, value);
        }
    }
}
