package unnamed;

import java.util.ArrayList;

/** Reads an ArrayList element by element with one serializer (kotlinx ArrayListSerializer). */
public final class JsonElementDecoder {
    public final Serializer elementSerializer;
    public final JsonElementEncoder descriptor;

    public JsonElementDecoder(Serializer elementSerializer) {
        this.elementSerializer = elementSerializer;
        this.descriptor = new JsonElementEncoder(elementSerializer.getDescriptor());
    }

    /** Element indices come until -1; each element is inserted at its index. */
    public Object decode(ValueNode decoder) {
        ArrayList result = new ArrayList();
        ValueAccessor composite = decoder.resolve(this.descriptor);
        int index;
        while ((index = composite.getSize(this.descriptor)) != -1) {
            result.add(index, composite.getValueOrDefault(this.descriptor, index, this.elementSerializer, null));
        }
        composite.clear(this.descriptor);
        return result;
    }
}
