package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Serializer for ShortArrayBox. Reading appends elements one by one to a ShortListBuilder.
 */
public final class ShortArrayAdapter extends ArraySerializer {
    public static final ShortArrayAdapter INSTANCE = new ShortArrayAdapter(ShortElementSerializer.INSTANCE);

    @Override
    public final int sizeOf(Object obj) {
        return ((ShortArrayBox) obj).elements.length;
    }

    @Override
    public final Object empty() {
        short[] elements = new short[0];
        ShortArrayBox box = new ShortArrayBox();
        box.elements = elements;
        VarHandle.storeStoreFence();
        return box;
    }

    @Override
    public final void readItem(ValueAccessor reader, int i, Object obj) {
        ShortListBuilder shortListBuilder = (ShortListBuilder) obj;
        shortListBuilder.getClass();
        short value = reader.getObject(elementDescriptor, i).readShort();
        ArrayBuilderBase.ensureCapacityDefault(shortListBuilder);
        // Capacity is ensured before the write at count, and count then advances by one.
        shortListBuilder.samples[shortListBuilder.count++] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        short[] array = ((ShortArrayBox) obj).elements;
        ShortListBuilder shortListBuilder = new ShortListBuilder();
        // The builder takes the box's own array as storage, with every element already counted.
        shortListBuilder.samples = array;
        shortListBuilder.count = array.length;
        shortListBuilder.ensureCapacity(10);
        return shortListBuilder;
    }

    @Override
    public final void writeContents(Encoder encoder, Object obj, int i) {
        short[] array = ((ShortArrayBox) obj).elements;
        encoder.getClass();
        // Writes only the first i elements, so i must not exceed the array length.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.element(this.elementDescriptor, i2).writeShort(array[i2]);
        }
    }

    public ShortArrayAdapter(KindSerializer kindSerializer) {
        super(kindSerializer);
    }
}
