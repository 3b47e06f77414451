/*
 * Serializer that moves ShortArrayBox values in and out of a growable UShortArrayBuilder.
 * toBuilder starts the builder from the box's array, readElement appends one decoded short at a
 * time, and writeContent encodes the first i shorts as inline elements of descriptor.
 */
package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Serializer for ShortArrayBox. Reading appends elements one by one to a UShortArrayBuilder.
 */
public final class ShortArrayAdapter extends ArraySerializer {
    /**
     * Shared instance whose element serializer is UShortSerializer.
     */
    public static final ShortArrayAdapter INSTANCE = new ShortArrayAdapter(UShortSerializer.INSTANCE);

    @Override
    public final int sizeOf(Object obj) {
        // Size is the full length of the box's array.
        return ((ShortArrayBox) obj).elements.length;
    }

    @Override
    public final Object empty() {
        // A zero-length array makes an empty box; the fence publishes it before the box is
        // returned.
        short[] elements = new short[0];
        ShortArrayBox box = new ShortArrayBox();
        box.elements = elements;
        VarHandle.storeStoreFence();
        return box;
    }

    @Override
    public final void readElement(ValueAccessor reader, int i, Object obj) {
        UShortArrayBuilder shortListBuilder = (UShortArrayBuilder) obj;
        shortListBuilder.getClass();
        short value = reader.getObject(descriptor, i).asShort();
        // Makes room first, then writes at count and moves count forward by one.
        BufferBase.ensureCapacityForAppend(shortListBuilder);
        shortListBuilder.samples[shortListBuilder.count++] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        short[] array = ((ShortArrayBox) obj).elements;
        UShortArrayBuilder shortListBuilder = new UShortArrayBuilder();
        // The builder is given the box's array itself, with count equal to its length.
        shortListBuilder.samples = array;
        shortListBuilder.count = array.length;
        shortListBuilder.ensureCapacity(10);
        return shortListBuilder;
    }

    @Override
    public final void writeContent(Encoder encoder, Object obj, int i) {
        short[] array = ((ShortArrayBox) obj).elements;
        encoder.getClass();
        // Writes only the first i elements, so i must not exceed the array's length.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeInlineElement(this.descriptor, i2).encodeShort(array[i2]);
        }
    }

    public ShortArrayAdapter(Serializer kindSerializer) {
        super(kindSerializer);
    }
}
