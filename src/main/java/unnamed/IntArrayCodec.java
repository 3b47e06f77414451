/*
 * Fits int arrays into ArraySerializer. sizeOf and writeContent encode the first count ints as
 * indexed elements. Decoding runs through an IntArrayBuffer: toBuilder wraps an existing array,
 * readElement appends each decoded int, and empty supplies a zero-length array to start from.
 */
package unnamed;

/**
 * Serializes int[] values element by element (copy of kotlinx IntArraySerializer).
 */
public final class IntArrayCodec extends ArraySerializer {
    public static final IntArrayCodec INSTANCE = new IntArrayCodec(IntSerializer.INSTANCE);

    public IntArrayCodec(Serializer serializer) {
        super(serializer);
    }

    @Override
    public final int sizeOf(Object array) {
        return ((int[]) array).length;
    }

    @Override
    public final void readElement(ValueAccessor accessor, int index, Object target) {
        IntArrayBuffer builder = (IntArrayBuffer) target;
        int value = accessor.getInt(this.descriptor, index);
        // The buffer may be exactly full, so capacity is grown before the write. The count++ then
        // records the new length.
        BufferBase.ensureCapacityForAppend(builder);
        builder.buffer[builder.count++] = value;
    }

    @Override
    public final Object toBuilder(Object source) {
        int[] ints = (int[]) source;
        IntArrayBuffer builder = new IntArrayBuffer();
        // The builder starts from the source array and its full length, so decoded ints are
        // appended after the existing ones.
        builder.buffer = ints;
        builder.count = ints.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new int[0];
    }

    @Override
    public final void writeContent(Encoder encoder, Object array, int count) {
        int[] ints = (int[]) array;
        // Only the first count entries are written, each tagged with its position as the element
        // index.
        for (int index = 0; index < count; index++) {
            encoder.encodeIntElement(this.descriptor, index, ints[index]);
        }
    }
}
