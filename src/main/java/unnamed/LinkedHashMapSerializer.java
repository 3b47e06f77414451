/*
 * Serializes a map as a flat run of key and value elements under the two given serializers.
 * Reading goes through the CollectionReader base, which creates the map with createEmptyList,
 * fills it through readItem and returns the result of finishList. The descriptor is built once,
 * from the descriptors of the two serializers.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Writes and reads a LinkedHashMap as alternating keys and values (kotlinx LinkedHashMapSerializer). */
public final class LinkedHashMapSerializer extends CollectionReader {
    public final Serializer keySerializer;
    public final Serializer valueSerializer;
    public final MapDescriptor descriptor;

    public LinkedHashMapSerializer(Serializer keySerializer, Serializer valueSerializer) {
        this.keySerializer = keySerializer;
        this.valueSerializer = valueSerializer;
        this.descriptor = new MapDescriptor("kotlin.collections.LinkedHashMap", keySerializer.getDescriptor(), valueSerializer.getDescriptor());
    }

    @Override
    public Object createEmptyList() {
        // A LinkedHashMap keeps decoded keys in input order, and a repeated key stays at its first
        // position.
        return new LinkedHashMap();
    }

    @Override
    public int sizeOf(Object collection) {
        // Counts elements, not entries: each entry takes a key slot and a value slot, so a map
        // with 3 entries gives 6.
        return ((Map) collection).size() * 2;
    }

    /** A value must come right after its key; a repeated key keeps the last value. */
    @Override
    public void readItem(ValueAccessor out, int index, Object collection) {
        Object key = out.getValueOrDefault(this.descriptor, index, this.keySerializer, null);
        int valueIndex = out.getSize(this.descriptor);
        if (valueIndex != index + 1) {
            throw new IllegalArgumentException("Value must follow key in a map, index for key: " + index + ", returned index for value: " + valueIndex);
        }
        ((Map) collection).put(key, out.getValueOrDefault(this.descriptor, valueIndex, this.valueSerializer, null));
    }

    @Override
    public Object finishList(Object collection) {
        // The map already is the result type, so no conversion is needed.
        return collection;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Encoder composite = encoder.beginCollection(this.descriptor);
        // Keys land on even indices and values on odd ones, the layout that readItem checks.
        int index = 0;
        for (Iterator it = ((Map) value).entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            composite.encodeElement(this.descriptor, index++, this.keySerializer, entry.getKey());
            composite.encodeElement(this.descriptor, index++, this.valueSerializer, entry.getValue());
        }
        composite.endStructure(this.descriptor);
    }
}
