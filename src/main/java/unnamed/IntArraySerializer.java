/*
 * Serializer for UIntArray values whose elements use UnsignedIntSerializer. Reading fills an
 * IntArrayBuffer from toBuilder one element at a time, and writing walks the backing int[] and
 * encodes each element inline as an int.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class IntArraySerializer extends ArraySerializer {
    public static final IntArraySerializer DEFAULT = new IntArraySerializer(UnsignedIntSerializer.INSTANCE);

    @Override
    public final int sizeOf(Object obj) {
        return ((UIntArray) obj).storage.length;
    }

    @Override
    public final void readElement(ValueAccessor accessor, int i, Object obj) {
        IntArrayBuffer intArrayBuilder = (IntArrayBuffer) obj;
        intArrayBuilder.getClass();
        // Reads element i under this serializer's descriptor and takes its int value. Capacity is
        // ensured before the append, so the write below stays in bounds.
        int asInt = accessor.getObject(this.descriptor, i).asInt();
        BufferBase.ensureCapacityForAppend(intArrayBuilder);
        // Appends at count, then increments it. data must already have room for the element.
        intArrayBuilder.buffer[intArrayBuilder.count++] = asInt;
    }

    @Override
    public final Object toBuilder(Object obj) {
        int[] iArr = ((UIntArray) obj).storage;
        IntArrayBuffer intArrayBuilder = new IntArrayBuffer();
        // The builder takes the UIntArray's own storage array as its buffer, with count at the
        // full length, and then asks for a capacity of at least 10.
        intArrayBuilder.buffer = iArr;
        intArrayBuilder.count = iArr.length;
        intArrayBuilder.ensureCapacity(10);
        return intArrayBuilder;
    }

    @Override
    public final Object empty() {
        int[] iArr = new int[0];
        UIntArray uIntArray = new UIntArray();
        uIntArray.storage = iArr;
        // The store-store fence makes the storage write visible before the new array can be seen
        // by another thread.
        VarHandle.storeStoreFence();
        return uIntArray;
    }

    @Override
    public final void writeContent(Encoder encoder, Object obj, int i) {
        int[] iArr = ((UIntArray) obj).storage;
        encoder.getClass();
        // Writes only the first i elements. i must not exceed the storage length, or indexing
        // throws ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeInlineElement(this.descriptor, i2).encodeInt(iArr[i2]);
        }
    }

    public IntArraySerializer(Serializer serializer) {
        super(serializer);
    }
}
