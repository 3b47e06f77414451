package unnamed;

import kotlin.Unit;

/**
 * Serializer of a Kotlin object (copy of kotlinx ObjectSerializer): written as an empty structure,
 * read back as the one instance.
 */
public final class ObjectInstanceSerializer implements Serializer {
    public final Object objectInstance;
    public final SerialDescriptor descriptor;

    public ObjectInstanceSerializer(Object objectInstance, String serialName) {
        this.objectInstance = objectInstance;
        this.descriptor = CoreUtils.buildSerialDescriptor(serialName, InsetsSide.BOTTOM, new SerialDescriptor[0], (Transform) builder -> Unit.INSTANCE);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        encoder.beginStructure(this.descriptor).endStructure(this.descriptor);
    }

    /**
     * The structure must have no elements; any element index is an error.
     */
    @Override
    public final Object deserialize(ValueNode decoder) {
        ValueAccessor composite = decoder.resolve(this.descriptor);
        int index = composite.getSize(this.descriptor);
        if (index != -1) {
            throw new kotlinx.serialization.SerializationException("Unexpected index " + index);
        }
        composite.clear(this.descriptor);
        return this.objectInstance;
    }
}
