package unnamed;

/**
 * Serializer of a primitive array (copy of kotlinx PrimitiveArraySerializer). Reading fills a
 * BufferBase builder element by element; writing writes the first size elements.
 */
public abstract class ArraySerializer implements Serializer {
    public final SerialDescriptor descriptor;

    public ArraySerializer(Serializer elementSerializer) {
        SerialDescriptor elementDescriptor = elementSerializer.getDescriptor();
        this.descriptor = new ArrayDescriptor(elementDescriptor.getSerialName() + "Array", elementDescriptor);
    }

    public abstract int sizeOf(Object array);

    /**
     * A BufferBase builder holding the elements of array.
     */
    public abstract Object toBuilder(Object array);

    public abstract Object empty();

    public abstract void readElement(ValueAccessor decoder, int index, Object builder);

    public abstract void writeContent(Encoder encoder, Object array, int size);

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        int size = sizeOf(value);
        Encoder composite = encoder.beginStructure(this.descriptor);
        writeContent(composite, value, size);
        composite.endStructure(this.descriptor);
    }

    @Override
    public final Object deserialize(ValueNode decoder) {
        BufferBase builder = (BufferBase) toBuilder(empty());
        int startIndex = builder.size();
        ValueAccessor composite = decoder.resolve(this.descriptor);
        int index;
        // Element indices come until -1; each element lands at startIndex plus its index.
        while ((index = composite.getSize(this.descriptor)) != -1) {
            readElement(composite, startIndex + index, builder);
        }
        composite.clear(this.descriptor);
        return builder.snapshot();
    }
}
