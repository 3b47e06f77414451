package unnamed;

import java.lang.invoke.VarHandle;

/**
 * Serializes a UIntArray through its int[] storage, one int per element.
 */
public final class IntArraySerializer extends ArraySerializer {
    public static final IntArraySerializer DEFAULT = new IntArraySerializer(IntSerializerObject.INSTANCE);

    @Override
    public final int getSize(Object obj) {
        return ((UIntArray) obj).storage.length;
    }

    @Override
    public final void writeElement(ValueAccessor accessor, int i, Object obj) {
        IntArrayBuilder intArrayBuilder = (IntArrayBuilder) obj;
        intArrayBuilder.getClass();
        int asInt = accessor.getObject(this.descriptor, i).asInt();
        BufferBase.checkBuilder(intArrayBuilder);
        // Appends at size, then increments it. data must already have room for the element.
        intArrayBuilder.data[intArrayBuilder.size++] = asInt;
    }

    @Override
    public final Object toBuilder(Object obj) {
        int[] iArr = ((UIntArray) obj).storage;
        IntArrayBuilder intArrayBuilder = new IntArrayBuilder();
        // The builder starts on the UIntArray's own storage array, not a copy, with size equal to
        // its length.
        intArrayBuilder.data = iArr;
        intArrayBuilder.size = iArr.length;
        intArrayBuilder.ensureCapacity(10);
        return intArrayBuilder;
    }

    @Override
    public final Object empty() {
        int[] iArr = new int[0];
        UIntArray uIntArray = new UIntArray();
        uIntArray.storage = iArr;
        // Orders the storage write before the new object is returned and published.
        VarHandle.storeStoreFence();
        return uIntArray;
    }

    @Override
    public final void readElements(Encoder encoder, Object obj, int i) {
        int[] iArr = ((UIntArray) obj).storage;
        encoder.getClass();
        // Writes the first i elements only. An i larger than the storage length throws.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeElement(this.descriptor, i2).encodeInt(iArr[i2]);
        }
    }

    public IntArraySerializer(Serializer serializer) {
        super(serializer);
    }
}
