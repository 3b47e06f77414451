/*
 * Adapts a byte array held in ByteArrayHolder to the ArraySerializer contract. Writing encodes the
 * first size bytes of the held array as inline elements. Reading decodes element by element into a
 * ByteBufferWriter builder, which toBuilder can start from an existing holder's bytes. The shared
 * INSTANCE passes UnsignedByteSerializer to the superclass as the element serializer.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class ByteArrayValueSerializer extends ArraySerializer {
    public static final ByteArrayValueSerializer INSTANCE = new ByteArrayValueSerializer(UnsignedByteSerializer.INSTANCE);

    public ByteArrayValueSerializer(Serializer serializer) {
        super(serializer);
    }

    @Override // unnamed.ArraySerializer
    public final int sizeOf(Object obj) {
        return ((ByteArrayHolder) obj).bytes.length;
    }

    @Override // unnamed.ArraySerializer
    public final void readElement(ValueAccessor valueAccessor, int i, Object obj) {
        ByteBufferWriter byteBufferWriter = (ByteBufferWriter) obj;
        // Element i is decoded through the array descriptor and narrowed to a byte before it is
        // appended.
        byte object = valueAccessor.getObject(this.descriptor, i).asByte();
        // The buffer field is read only after this call, so if the call swaps in a larger array,
        // the byte lands in the new one.
        BufferBase.ensureCapacityForAppend(byteBufferWriter);
        byte[] buffer = byteBufferWriter.buffer;
        int position = byteBufferWriter.length;
        // Length is bumped first, so position still holds the old end: a writer holding 3 bytes
        // stores the new byte at index 3 and ends with length 4.
        byteBufferWriter.length = position + 1;
        buffer[position] = object;
    }

    @Override // unnamed.ArraySerializer
    public final Object toBuilder(Object obj) {
        byte[] bytes = ((ByteArrayHolder) obj).bytes;
        ByteBufferWriter byteBufferWriter = new ByteBufferWriter();
        // The builder wraps the holder's own array with length set to its full size, so decoded
        // elements are appended after the existing bytes.
        byteBufferWriter.buffer = bytes;
        byteBufferWriter.length = bytes.length;
        byteBufferWriter.ensureCapacity(10);
        return byteBufferWriter;
    }

    @Override // unnamed.ArraySerializer
    public final Object empty() {
        byte[] bytes = new byte[0];
        ByteArrayHolder byteArrayHolder = new ByteArrayHolder();
        byteArrayHolder.bytes = bytes;
        // Orders the write of the bytes field before the holder is handed out to other threads.
        VarHandle.storeStoreFence();
        return byteArrayHolder;
    }

    @Override // unnamed.ArraySerializer
    public final void writeContent(Encoder encoder, Object arg, int size) {
        byte[] content = ((ByteArrayHolder) arg).bytes;
        // size must not exceed the held array's length, or content[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < size; i++) {
            encoder.encodeInlineElement(this.descriptor, i).encodeByte(content[i]);
        }
    }
}
