/*
 * Maps a JSON object to a flat structure of 2n elements, with names at even indices and elements
 * at odd ones. StringSerializer handles the names and JsonElementSerializer the values. Writing
 * walks the map's entries in iteration order. Reading rebuilds them into a LinkedHashMap wrapped
 * in a ReadOnlyMap, so the input order survives.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Writes and reads a JSON object as alternating names and elements (kotlinx JsonObjectSerializer). */
public final class JsonObjectNodeSerializer implements Serializer {
    public static final JsonObjectNodeSerializer instance = new JsonObjectNodeSerializer();
    public static final MapDescriptor descriptor = new MapDescriptor("kotlinx.serialization.json.JsonObject",
            StringSerializer.descriptor, JsonElementSerializer.descriptor);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        CommonUtilKt.checkJsonEncoder(encoder);
        Encoder composite = encoder.beginCollection(descriptor);
        // Traced: {"a":1,"b":2} writes a at 0, 1 at 1, b at 2 and 2 at 3, since index advances
        // twice per entry.
        int index = 0;
        Iterator it = ((ReadOnlyMap) value).entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            composite.encodeElement(descriptor, index++, StringSerializer.INSTANCE, entry.getKey());
            composite.encodeElement(descriptor, index++, JsonElementSerializer.instance, entry.getValue());
        }
        composite.endStructure(descriptor);
    }

    /** A value must come right after its key; a repeated name keeps the last value. */
    @Override
    public final Object deserialize(ValueNode decoder) {
        CommonUtilKt.asJsonDecoder(decoder);
        LinkedHashMap content = new LinkedHashMap();
        ValueAccessor composite = decoder.resolve(descriptor);
        int index;
        // getSize yields the next element index and -1 ends the loop, so an empty object leaves
        // content empty.
        while ((index = composite.getSize(descriptor)) != -1) {
            Object key = composite.getValueOrDefault(descriptor, index, StringSerializer.INSTANCE, null);
            int valueIndex = composite.getSize(descriptor);
            // Example: a name read at index 2 must be followed by index 3; anything else fails
            // before the value is decoded.
            if (valueIndex != index + 1) {
                throw new IllegalArgumentException("Value must follow key in a map, index for key: " + index + ", returned index for value: " + valueIndex);
            }
            content.put(key, composite.getValueOrDefault(descriptor, valueIndex, JsonElementSerializer.instance, null));
        }
        composite.clear(descriptor);
        ReadOnlyMap result = new ReadOnlyMap();
        result.delegate = content;
        return result;
    }
}
